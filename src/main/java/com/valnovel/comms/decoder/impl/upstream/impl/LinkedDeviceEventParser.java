/*
 * Decodes an 11-byte linked-device record into "orgId-TYPEserial" with index 0. The inner
 * EventParser reads a two-byte organisation number and skips one separator byte. It then takes
 * four bytes as characters and four more as lowercase hex, so type and serial are joined with no
 * separator between them.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Hex;

public class LinkedDeviceEventParser extends ParseableEvent {

	public LinkedDeviceEventParser(short index) {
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

    public int hex2decimal(String s) {
        String digits = "0123456789ABCDEF";
        s = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int d = digits.indexOf(c);
            val = 16 * val + d;
        }
        return val;
    }

	class EventParser implements TokenParser {

		@Override
		public ParsedValue<Short, String> getParameterValue(ByteBuffer chunk, int payloadLength) throws Exception {

			ParsedValue<Short, String> value = new ParsedValue<Short, String>();
			value.setIndex((short) 0);

			byte[] orgIdBytes = new byte[2];
			orgIdBytes[0] = chunk.get();
			orgIdBytes[1] = chunk.get();
			// Two bytes become four hex digits, so 0x01 0x2C gives "012c" and then 300.
			int orgId = hex2decimal(Hex.encodeHexString(orgIdBytes));

			chunk.get();

			char[] deviceType = new char[4];
			deviceType[0] = (char) chunk.get();
			deviceType[1] = (char) chunk.get();
			deviceType[2] = (char) chunk.get();
			deviceType[3] = (char) chunk.get();
			String deviceTypeString = new String(deviceType);


			byte[] serial = new byte[4];
			serial[0] = chunk.get();
			serial[1] = chunk.get();
			serial[2] = chunk.get();
			serial[3] = chunk.get();
			String hexSerial = Hex.encodeHexString(serial);


			// For example, org 300, type bytes "ABCD" and serial 0A0B0C0D give "300-ABCD0a0b0c0d".
			value.setValue(orgId + "-" + deviceTypeString + hexSerial);
			return value;
		}
	}

}
