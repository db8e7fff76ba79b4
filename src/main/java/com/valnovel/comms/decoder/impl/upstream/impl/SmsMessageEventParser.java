/*
 * Decodes an SMS record laid out as a ten-byte phone number, a separator byte, a variable-length
 * message, another separator and an eight-byte user id. It returns "msisdn-message-userId" under
 * index 0. The message length is derived from payloadLength, so the reads consume exactly
 * payloadLength bytes.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

public class SmsMessageEventParser extends ParseableEvent {

	public SmsMessageEventParser(short index) {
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
			value.setIndex((short) 0);

			int msisdnLength = 10;
			int userIdLength = 8;
			// the message fills whatever the msisdn, user id and two separators leave
			int messageLength = payloadLength - (msisdnLength + userIdLength + 2);
			// Requires room for the 20 fixed bytes and no more than the buffer holds. For example,
			// payloadLength 45 leaves a 25-byte message and reads 10 + 1 + 25 + 1 + 8 = 45 bytes.
			if (payloadLength < msisdnLength + userIdLength + 2 || payloadLength > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}

			System.out.println(messageLength + msisdnLength + userIdLength);

			System.out.println(chunk.capacity());

			System.out.println("Payload length " + payloadLength);
			byte[] valueString = new byte[msisdnLength];
			chunk.get(valueString);
			// convert from bytes of ascii to a string
			String msisdnString = new String(valueString).trim();
			System.out.println(msisdnString);
			System.out.println(chunk.position());

			// Skips the separator between phone number and message without checking its value.
			chunk.get();

			byte[] valueMessageString = new byte[messageLength];
			chunk.get(valueMessageString);
			String messageString = new String(valueMessageString).trim();
			System.out.println(messageString);

			System.out.println(chunk.position());

			chunk.get();

			// getLong reads eight bytes in the buffer's byte order, which is big-endian unless the
			// caller changed it.
			long userId = chunk.getLong();
			System.out.println(userId);

			// return the value that we want and the associated index
			value.setValue(msisdnString + "-" + messageString + "-" + userId );
			return value;
		}
	}

}
