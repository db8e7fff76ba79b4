package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

/**
 * Treats the entire payload as one ASCII string.
 */
public class IncomingCommsEventParser extends ParseableEvent {

	public IncomingCommsEventParser(short index) {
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
			ParsedValue<Short, String> value = new ParsedValue<Short, String>();
			// No index byte here; the index is fixed at 0.
			value.setIndex((short) 0);
			// grab the whole payload to convert into the string payload in the parsed event
			if (payloadLength < 0 || payloadLength > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}
			// payloadLength covers the whole text, unlike the index-prefixed parsers; 0 yields an
			// empty string.
			byte[] valueString = new byte[payloadLength];
			chunk.get(valueString);
			// convert from bytes of ascii to a string
			String paramString = new String(valueString).trim();
			// return the value that we want and the associated index
			value.setValue(paramString);
			return value;
		}
	}

}
