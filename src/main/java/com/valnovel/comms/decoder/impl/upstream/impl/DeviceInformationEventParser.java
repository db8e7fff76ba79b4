package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Hex;

public class DeviceInformationEventParser extends ParseableEvent {

	public DeviceInformationEventParser(short index) {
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
			// Event 9 with parameter 19 reads three fixed bytes and ignores payloadLength; the
			// value is four lowercase hex digits.
			if ((DeviceInformationEventParser.this.index == 9)
					&& (value.getIndex().shortValue() == 19)) {
					byte[] orgID = new byte[2];
					// the first byte is skipped, the next two form the organisation id
					chunk.get();
					orgID[0] = chunk.get();
					orgID[1] = chunk.get();
					value.setValue(Hex.encodeHexString(orgID).trim());
				}
			else{
				// now grab the rest to convert into the string payload in the parsed event
					if (payloadLength < 1 || payloadLength - 1 > chunk.remaining()) {
						throw new IllegalArgumentException("payload length out of range: " + payloadLength);
					}
					// payloadLength counts the index byte already read, so 5 reads 4 value bytes
					// and 1 gives an empty string.
					byte[] valueString = new byte[(payloadLength) - 1];
					chunk.get(valueString);
					// convert from bytes of ascii to a string
					String paramString = new String(valueString).trim();


					// return the value that we want and the associated index
					value.setValue(paramString);
			}


			return value;
		}
	}

}
