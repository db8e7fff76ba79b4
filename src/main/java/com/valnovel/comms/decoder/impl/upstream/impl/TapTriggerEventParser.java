/*
 * Decodes a 44-byte credential trigger record into a hyphen-joined string under index 0. The inner
 * EventParser reads the fields in a fixed order with one separator byte after each field except
 * the last. The fields are three two-byte ids, a one-byte credential type, five characters of
 * secret text, two twelve-character dates and a one-byte maximum access count. The two-byte ids go
 * through the outer hex2decimal, while the one-byte fields are used as signed values.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

import org.apache.commons.codec.binary.Hex;

public class TapTriggerEventParser extends ParseableEvent {
	public TapTriggerEventParser(short index) {
		super(index);
	}

    /**
     * Folds s as base-16 digits, most significant first; bytes 0x00 0xFF encode to "00ff" and
     * yield 255.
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
            char[] effectiveDate = new char[12];
            char[] expiryDate = new char[12];
			char[] secret = new char[5];

            byte[] groupIdBytes = new byte[2];
            byte[] userIdBytes = new byte[2];


            byte[] idBytes = new byte[2];
            idBytes[0] = chunk.get();
            idBytes[1] = chunk.get();
			// Each separator byte is skipped, not checked, so any value there is accepted.
			chunk.get();

            groupIdBytes[0] = chunk.get();
            groupIdBytes[1] = chunk.get();
			chunk.get();

            userIdBytes[0] = chunk.get();
            userIdBytes[1] = chunk.get();
            chunk.get();

            // get returns a signed byte, so 0x80 to 0xFF come out as -128 to -1; the same holds
            // for maxAccessCount.
            int credentialType = chunk.get();
            chunk.get();

            int id = hex2decimal(Hex.encodeHexString(idBytes));
            int userId = hex2decimal(Hex.encodeHexString(userIdBytes));
            int groupId = hex2decimal(Hex.encodeHexString(groupIdBytes));


            for(int i = 0; i < 5; i += 1){
                secret[i] = (char) chunk.get();
            }
            String secretString = String.copyValueOf(secret);
            chunk.get();

            for(int i = 0; i < 12; i += 1){
                effectiveDate[i] = (char) chunk.get();
            }
            String effectiveDateString = String.copyValueOf(effectiveDate);
            chunk.get();

			for(int i = 0; i < 12; i += 1){
				expiryDate[i] = (char) chunk.get();
			}
			String expiryDateString = String.copyValueOf(expiryDate);
			chunk.get();

			int maxAccessCount = chunk.get();

            value.setIndex((short) 0);
            // Output keeps the read order: id, group, user, credential type, secret, effective
            // date, expiry date, count.
            value.setValue(id + "-" + groupId + "-" + userId + "-" + credentialType + "-" +  secretString + "-" + effectiveDateString + "-" + expiryDateString + "-" + maxAccessCount);
			return value;
		}
	}

}
