package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

/**
 * Each parameter is one index byte followed by ASCII text.
 */
public class DeviceStaticticEventParser extends ParseableEvent {

	public DeviceStaticticEventParser(short index) {
		super(index);
	}

	@Override
	public short getIndex() {
		return this.index;
	}

	@Override
	public TokenParser getParser() {
		return new EventParser();
	}

	class EventParser implements TokenParser {

		@Override
		public ParsedValue<Short, String> getParameterValue(ByteBuffer chunk, int payloadLength) throws Exception {
			// grab the index, required to discover how to parse the internal content
			ParsedValue<Short, String> value = new ParsedValue<Short, String>();
			// Signed byte, so values 0x80-0xFF give negative indexes.
			value.setIndex((short) chunk.get());
			// now grab the rest to convert into the string payload in the parsed event
			if (payloadLength < 1 || payloadLength - 1 > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}
			// payloadLength includes the index byte just read: 5 yields 4 value bytes, 1 yields an
			// empty string.
			byte[] valueString = new byte[(payloadLength) - 1];
			chunk.get(valueString);
			// convert from bytes of ascii to a string
			String paramString = new String(valueString).trim();
			// return the value that we want and the associated index
			value.setValue(paramString);
			return value;
		}
	}

}
