/*
 * Decodes a scanner configuration sent as fourteen text fields separated by commas or hyphens, and
 * re-emits them hyphen-joined under index 0. The inner EventParser checks the declared length
 * against the bytes left and reads that many bytes as characters. It splits them, parses fields 0
 * to 7 and 10 to 13 as integers, and keeps fields 8 and 9 as text.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.apache.log4j.Logger;

public class ScannerConfigEventParser extends ParseableEvent {
	private static final Logger LOGGER = Logger.getLogger(ScannerConfigEventParser.class);

	public ScannerConfigEventParser(short index) {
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

			// A negative length, or one larger than the bytes remaining, is rejected before
			// anything is read.
			if (payloadLength < 0 || payloadLength > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}
			final char[] completeDataString = new char[payloadLength];
			for (int i = 0; i < payloadLength; i++) {
				completeDataString[i] = (char) chunk.get();
			}
			LOGGER.debug("completeDataString: " + Arrays.toString(completeDataString));

			String[] data = String.copyValueOf(completeDataString).replace(",", "-").split("-");
			// Each Integer.valueOf throws NumberFormatException on non-numeric text, and fewer
			// than fourteen entries throws ArrayIndexOutOfBoundsException, so the whole record
			// fails rather than yielding a partial value.
			int functionSelect = Integer.valueOf(data[0]);
			int pinTap = Integer.valueOf(data[1]);
			int entryData = Integer.valueOf(data[2]);
			int entryOrder = Integer.valueOf(data[3]);
			int exitData = Integer.valueOf(data[4]);
			int exitOrder = Integer.valueOf(data[5]);
			int allowedIDScan = Integer.valueOf(data[6]);
			int allowedIDManual = Integer.valueOf(data[7]);
			String entryDetailsString = data[8];
			String exitDetailsString = data[9];
			int autoLogout = Integer.valueOf(data[10]);
			int minutes = Integer.valueOf(data[11]);
			int connectVia = Integer.valueOf(data[12]);
			int loginUsing = Integer.valueOf(data[13]);

			value.setIndex((short) 0);
			// Parsing normalises numbers, so a field "007" is written back as "7". Fields after
			// the fourteenth are dropped.
			value.setValue(functionSelect + "-" + pinTap + "-" + entryData + "-" + entryOrder + "-" + exitData + "-" + exitOrder + "-" + allowedIDScan + "-" + allowedIDManual + "-" + entryDetailsString + "-" + exitDetailsString + "-" + autoLogout + "-" + minutes
					+ "-" + connectVia + "-" + loginUsing);

			return value;
		}
	}
}
