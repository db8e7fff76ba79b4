/*
 * Decodes a 42-byte authorisation record into "timestamp-permission-group-user-credentialType"
 * under index 0. The inner EventParser reads a twelve-character timestamp, then three eight-byte
 * ids and a two-byte type, skipping one separator byte before each.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

public class TriggerAuthorizedEventParser extends ParseableEvent {

	public TriggerAuthorizedEventParser(short index) {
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

            char[] dateTime = new char[12];

            // Bytes are cast to chars one at a time, so the timestamp is taken as single-byte
            // text.
            for (int i = 0; i < 12; i++) {
                dateTime[i] = (char) chunk.get();
            }
            String timeStamp = String.copyValueOf(dateTime);
            chunk.get();
            // getLong and getShort use the buffer's byte order. The short is signed, so 0xFFFF
            // gives -1.
            long permissionId = chunk.getLong();
            chunk.get();
            long groupId = chunk.getLong();
            chunk.get();

            long userId = chunk.getLong();

            chunk.get();
            int credentialTypeID = chunk.getShort();

            value.setIndex((short) 0);
            value.setValue(timeStamp+ "-"+ permissionId + "-" + groupId + "-" + userId + "-" + credentialTypeID);

			return value;
		}
	}

}
