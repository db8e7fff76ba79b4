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
			// No index byte; the index is fixed at 0.
			value.setIndex(Short.valueOf(new Byte("0").shortValue()));

			int msisdn = 10;
			int userId = 8;
			// the message fills whatever the msisdn, user id and two separators leave
			int message = payloadLength - (msisdn + userId + 2);
			// Rejects lengths below 20, which would make the message size negative.
			if (payloadLength < msisdn + userId + 2 || payloadLength > chunk.remaining()) {
				throw new IllegalArgumentException("payload length out of range: " + payloadLength);
			}

			System.out.println(message + msisdn + userId);

			System.out.println(chunk.capacity());

			System.out.println("Payload length " + payloadLength);
			// Layout: 10-byte msisdn, separator, message, separator, 8-byte user id; exactly
			// payloadLength bytes are consumed.
			byte[] valueString = new byte[msisdn];
			chunk.get(valueString);
			// convert from bytes of ascii to a string
			String msisdnString = new String(valueString).trim();
			System.out.println(msisdnString);
			System.out.println(chunk.position());

			chunk.get();

			// Example: payloadLength 45 gives a 25-byte message.
			byte[] valueMessageString = new byte[message];
			chunk.get(valueMessageString);
			String messageString = new String(valueMessageString).trim();
			System.out.println(messageString);

			System.out.println(chunk.position());

			chunk.get();

			byte[] bs = new byte[userId];

			// Read as a signed long in the buffer's byte order.
			long userIdShort = chunk.getLong();
			System.out.println(userIdShort);

			// return the value that we want and the associated index
			value.setValue(msisdnString + "-" + messageString + "-" + userIdShort );
			return value;
		}
	}

}
