/*
 * Decodes a text payload whose fields are separated by commas or hyphens, and keeps its first
 * three fields. The inner EventParser checks the declared length against the bytes left and reads
 * that many bytes as characters. It then splits them and rejoins three parts with hyphens under
 * index 0.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class OrganisationGroupEventParser extends ParseableEvent {
	private static final Logger LOGGER = Logger.getLogger(OrganisationGroupEventParser.class);

	public OrganisationGroupEventParser(short index) {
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
			LOGGER.debug("payloadLength: " + payloadLength);
			if (payloadLength < 0 || payloadLength > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}
			final char[] completeDataString = new char[payloadLength];
			for (int i = 0; i < payloadLength; i++) {
				completeDataString[i] = (char) chunk.get();
			}

			// Commas become hyphens first, so both act as field separators; for example "4,7-9"
			// splits into 4, 7 and 9.
			final String[] data = String.copyValueOf(completeDataString).replace(",", "-").split("-");

			LOGGER.debug("data: " + Arrays.toString(data));
			value.setIndex((short) 0);



			// Fewer than three fields throws ArrayIndexOutOfBoundsException, and fields past the
			// third are dropped.
			value.setValue(data[0]+ "-" + data[1] + "-" + data[2]);

			return value;
		}
	}

}
