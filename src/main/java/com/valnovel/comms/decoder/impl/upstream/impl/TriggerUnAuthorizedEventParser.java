/*
 * Decodes one event payload from a ByteBuffer into a ParsedValue whose text joins a timestamp, a
 * counter and a filtered secret. getParser hands out a new inner EventParser on each call. That
 * parser reads 12 + 1 + 2 + (payloadLength - 15) bytes in a fixed order, so a successful call
 * advances the buffer by exactly payloadLength bytes.
 */
package com.valnovel.comms.decoder.impl.upstream.impl;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.TokenParser;

import java.nio.ByteBuffer;

public class TriggerUnAuthorizedEventParser extends ParseableEvent {

	public TriggerUnAuthorizedEventParser(short index) {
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
	/**
	 * Removes every character that is not an ASCII letter or digit, so "a-b c!" becomes "abc".
	 */
	private String getCleanString(String v){
		return v.replaceAll("[^a-zA-Z0-9]","");
	}
	class EventParser implements TokenParser {

		public EventParser() {}

		@Override
		public ParsedValue<Short, String> getParameterValue(ByteBuffer chunk, int payloadLength) throws Exception {

			ParsedValue<Short, String> value = new ParsedValue<Short, String>();

			// Fifteen bytes is the minimum: 12 for the timestamp, 1 skipped and 2 for the counter,
			// which leaves a secret that may be empty. Checking remaining() first stops a get call
			// from throwing BufferUnderflowException partway through the read.
			if(payloadLength < 12 + 3 || payloadLength > chunk.remaining()){

				throw new Exception("Invalid payload length: " + payloadLength);
			}

			//get the data: 12 timestamp characters, one skipped byte,
			//a short counter, then the remaining secret characters.
			char[] dateTime = new char[12];
			// The secret takes whatever is left after the fixed 15 bytes; for example,
			// payloadLength 20 gives 5 secret characters.
			char[] secret = new char[payloadLength - 12 - 3];

			for(int i = 0; i < 12; i++){

				// Each byte is cast straight to char with no charset decoding, so a negative byte
				// becomes a char in the range U+FF80 to U+FFFF.
				dateTime[i] = (char)chunk.get();
			}

			String timeStamp = String.copyValueOf(dateTime);

			System.out.println("Timestamp : "+timeStamp);
			//skip one byte before the counter.
			chunk.get();

			// getShort is signed and uses the buffer's byte order, which is big-endian unless the
			// caller changed it, so counter ranges from -32768 to 32767.
			int counter = chunk.getShort();



			for(int i = 0; i < secret.length; i++){

				secret[i] = (char)chunk.get();
			}

			String secretString = getCleanString(String.copyValueOf(secret));

			value.setIndex((short)0);
			// For example, timestamp "123456789012", counter 7 and secret "ab#1" give
			// "123456789012-7-ab1" at index 0.
			value.setValue(timeStamp+"-"+counter+"-"+secretString);


			return value;
		}
	}

}
