/*
 * Decodes a fixed-layout billing record from the buffer into one hyphen-joined string with index
 * 0. getParser returns an inner EventParser that reads a user id, a phone number field and a
 * two-byte count in turn, skipping one separator byte between them. It uses the outer hex2decimal
 * to turn the user id bytes into a number.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Hex;

public class GsmBillingEventParser extends ParseableEvent {

	public GsmBillingEventParser(short index) {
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


    /**
     * Reads s as base-16 digits, most significant first; for example "0a1f" is upper-cased to
     * "0A1F" and folds through 0, 10, 161, 2591.
     */
    public int  hex2decimal(String s) {
        String digits = "0123456789ABCDEF";
        s = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int d = digits.indexOf(c);
            val = 16*val + d;
        }
        return val;
    }

	class EventParser implements TokenParser {

		@Override
		public ParsedValue<Short, String> getParameterValue(ByteBuffer chunk, int payloadLength) throws Exception {

			ParsedValue<Short, String> value = new ParsedValue<Short, String>();
            StringBuilder response = new StringBuilder();
            value.setIndex((short) 0);


            int userIDByteLength = 8;
            int msisdnByteLength = 10;


            byte[] userIdBytes = new byte[userIDByteLength];
            for(int x = 0; x < userIDByteLength; x += 1){
                 userIdBytes[x] = chunk.get();
            }
            int userId = hex2decimal(Hex.encodeHexString(userIdBytes));


            // Skips the separator byte. The record takes 22 bytes (8 + 1 + 10 + 1 + 2), and if
            // fewer remain, get throws BufferUnderflowException.
            chunk.get();

            byte[] msisdn = new byte[msisdnByteLength];
            chunk.get(msisdn);
            String msisdnString = new String(msisdn).trim();

			chunk.get();

			int seconds = chunk.getShort();

            // Builds "userId-msisdn-seconds", for example "300-0123456789-60".
            response.append(userId);
            response.append("-");
            response.append(msisdnString);
            response.append("-");
            response.append(seconds);

			value.setValue(response.toString());
			return value;
		}
	}

}
