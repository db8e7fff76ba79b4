/*
 * Consumes an unlink event payload from the buffer and always reports the value "0" at index 0.
 * getParser returns a new inner EventParser on each call. That parser reads payloadLength bytes as
 * chars, splits them only for debug logging, and leaves the buffer positioned just after the
 * payload.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class UnlinkEventParser extends ParseableEvent {

	private static final Logger LOGGER = Logger.getLogger(UnlinkEventParser.class);
	
	public UnlinkEventParser(short index) {
		super(index);
	}


	@Override
	public short getIndex() {
		return index;
	}


	@Override
	public TokenParser getParser() {

		return new EventParser();
	}

	class EventParser implements TokenParser{

		public EventParser() {}

		@Override
		public ParsedValue<Short, String> getParameterValue(
				ByteBuffer chunk, int payloadLength) throws Exception{

			ParsedValue<Short, String> value = new ParsedValue<Short, String>();

			//get the data and split it on ',' and '-' for logging.
			LOGGER.debug("payloadLength: "+payloadLength);

			// A length of zero is accepted and reads nothing, while the remaining() check stops
			// reads past the end of the buffer.
			if(payloadLength < 0 || payloadLength > chunk.remaining()){

				throw new Exception("Invalid payload length: " + payloadLength);
			}

			char[] completeDataString = new char[payloadLength];

			for(int i = 0; i < payloadLength; i++){

				completeDataString[i] = (char)chunk.get();
			}

			// Commas are turned into dashes before the split, so "a,b-c" logs as [a, b, c]. The
			// parts are only logged and never returned.
			String[] data = String.copyValueOf(completeDataString).replace(",", "-").split("-");

			LOGGER.debug("data: "+ Arrays.toString((data)));

			value.setIndex((short)0);
			// The result is the constant "0" no matter what the payload contains.
			value.setValue("0");


			return value;
		}

	}

}
