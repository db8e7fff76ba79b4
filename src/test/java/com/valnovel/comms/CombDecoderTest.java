/*
 * Runs both CombPayloadDecoder implementations, the comms one and the scanner one, over frames
 * from CmfFrameTest and requires the same results from each. Results checked are the serial as
 * lower-case hex, the protocol index, the message id, the CRC as four hex digits, and each token
 * as read by the parser registered for its number. Every test except the last loops over
 * decoders(), so what it asserts holds for both.
 */
package com.valnovel.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valnovel.comms.decoder.DataDecoder;
import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInformationEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.OrganisationEventParser;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** L2: both CombPayloadDecoders read the frames that CmfMessageBuilder writes. */
public class CombDecoderTest {

	/**
	 * Only token numbers 1 and 9 have parsers; a frame carrying any other number fails to decode,
	 * as rejectsBadLengthsAndTokensWithoutParser shows.
	 */
	private static final List<ParseableEvent> PARSERS = Arrays.<ParseableEvent>asList(
			new OrganisationEventParser((short) 1), new DeviceInformationEventParser((short) 9));

	private static List<DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent>> decoders() {
		List<DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent>> decoders = Arrays.asList(
				new com.valnovel.comms.decoder.impl.CombPayloadDecoder(),
				new com.valnovel.license.scanner.decoder.CombPayloadDecoder());
		for (DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder : decoders) {
			// Each decoder needs its parser list set before combDecode is called.
			decoder.setParseableEvents(PARSERS);
		}
		return decoders;
	}

	@Test
	public void decodesSerialIndexIdAndTokensThroughTheirParsers() throws Exception {
		byte[] frame = CmfFrameTest.frame((short) 300, (byte) 2,
				CmfFrameTest.event(1, 1, "java.lang.String-Acme Estates|java.lang.String-42"),
				CmfFrameTest.event(9, 1, "java.lang.Byte-16|java.lang.String-1.6.60"));
		for (DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder : decoders()) {
			DecodedCombMessage message = decoder.combDecode(ByteBuffer.wrap(frame));
			// The 8 serial bytes come back as lower-case hex, though the event was built with
			// upper case.
			assertEquals("00043c4d5e6f7a8b", message.getSerialNumber());
			assertEquals(2, message.getProtocolCommandIndex());
			assertEquals(300, message.getMessageId());
			// The CRC is compared as a zero-padded four-digit lower-case hex string.
			assertEquals(String.format("%04x", CmfFrameTest.crc(frame, frame.length - 2)), message.getCrc());
			List<Token> tokens = message.getTokens();
			assertEquals(2, tokens.size());
			assertEquals(1, tokens.get(0).getTokenNumber());
			// The organisation parser rejoins its two text fields with a dash.
			assertEquals("Acme Estates-42", tokens.get(0).getParameterValue());
			assertEquals(9, tokens.get(1).getTokenNumber());
			// For token 9 the decoder reports the leading Byte cell, 16, as the parameter type and
			// 1.6.60 as the value.
			assertEquals("16", tokens.get(1).getParameterType());
			assertEquals("1.6.60", tokens.get(1).getParameterValue());
		}
	}

	@Test
	public void eachFrameOfABufferGivesItsOwnTokensEvenAnEmptyOne() throws Exception {
		byte[] first = CmfFrameTest.frame((short) 300, (byte) 2, CmfFrameTest.event(1, 1, "java.lang.String-Acme Estates|java.lang.String-42"));
		byte[] second = CmfFrameTest.frame((short) 301, (byte) 3, CmfFrameTest.event(9, 1, "java.lang.Byte-16"),
				CmfFrameTest.event(9, 1, "java.lang.Byte-17|java.lang.String-1.6"));
		// Two complete frames lie back to back in one buffer.
		byte[] both = ByteBuffer.allocate(first.length + second.length).put(first).put(second).array();
		for (DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder : decoders()) {
			DecodedCombMessage message = decoder.combDecode(ByteBuffer.wrap(both));
			// The header fields are those of the last frame, 301, while the token list gathers
			// tokens of both frames: one from the first and two from the second, three in all.
			assertEquals(301, message.getMessageId());
			assertEquals(String.format("%04x", CmfFrameTest.crc(second, second.length - 2)), message.getCrc());
			List<Token> tokens = message.getTokens();
			assertEquals(3, tokens.size());
			// The second frame's first token has only a Byte cell, so its value is an empty string
			// rather than null.
			assertEquals("", tokens.get(1).getParameterValue());
			assertEquals("1.6", tokens.get(2).getParameterValue());
		}
	}

	@Test
	public void payloadlessFrameGivesNoTokens() throws Exception {
		// Index 0, a length of 2 covering only message id 9, then two bytes in the CRC place; with
		// no token bytes the token list is empty.
		byte[] frame = {126, 0, 4, 0x3C, 0x4D, 0x5E, 0x6F, 0x7A, (byte) 0x8B, 0, 0, 0, 0, 2, 0, 9, 0x12, 0x34};
		for (DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder : decoders()) {
			DecodedCombMessage message = decoder.combDecode(ByteBuffer.wrap(frame));
			assertEquals(0, message.getProtocolCommandIndex());
			assertTrue(message.getTokens().isEmpty());
		}
	}

	@Test
	public void rejectsBadLengthsAndTokensWithoutParser() throws Exception {
		byte[] good = CmfFrameTest.frame((short) 1, (byte) 2, CmfFrameTest.event(9, 1, "java.lang.Byte-16|java.lang.String-1.6"));
		byte[] tooLong = good.clone();
		// Byte 19 is the low byte of the first token's cell length; 60 reaches past the end of the
		// frame.
		tooLong[19] = 60;
		byte[] noParser = good.clone();
		// Byte 16 is the first token's number; 47 has no parser in PARSERS.
		noParser[16] = 47;
		byte[] shortLength = good.clone();
		// Byte 13 is the low byte of the frame length, whose upper bytes are 0, so the length
		// becomes 1, less than the 2 the message id alone needs.
		shortLength[13] = 1;
		for (DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder : decoders()) {
			expect(decoder, tooLong, "Invalid token parameters length : 60");
			expect(decoder, noParser, "No parser for token index : 47");
			expect(decoder, shortLength, "Invalid parameters length : 1");
		}
	}

	@Test
	public void scannerDecoderStopsAtAByteThatIsNoHeader() throws Exception {
		com.valnovel.license.scanner.decoder.CombPayloadDecoder decoder = new com.valnovel.license.scanner.decoder.CombPayloadDecoder();
		decoder.setParsers(PARSERS);
		// A first byte other than 126 is not taken as a header, so this decoder returns a message
		// with no serial instead of throwing.
		assertNull(decoder.combDecode(ByteBuffer.wrap(new byte[] {0, 126, 1})).getSerialNumber());
	}

	/**
	 * fail throws an AssertionError, which the Exception catch does not take, so a frame that
	 * decodes fails the test. The thrown message must match the expected text exactly.
	 */
	private static void expect(DataDecoder<ByteBuffer, DecodedCombMessage, ParseableEvent> decoder, byte[] frame, String message) {
		try {
			decoder.combDecode(ByteBuffer.wrap(frame));
			fail("decoded " + message);
		} catch (Exception e) {
			assertEquals(message, e.getMessage());
		}
	}
}
