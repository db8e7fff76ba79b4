/*
 * Feeds hand-built payloads straight to each token parser's getParameterValue, without a frame
 * around them. Each check covers the index and value string returned, and requires the parser to
 * consume exactly the bytes given. payload() assembles the bytes from strings, single bytes,
 * big-endian shorts and longs. Three kinds of parser are covered: text parsers that split
 * comma-separated fields and rejoin them with dashes, indexed parsers whose first byte is the
 * index, and fixed-layout parsers that read binary fields at set widths. A last test requires a
 * length beyond the buffer to be refused.
 */
package com.valnovel.comms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.ParsedValue;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInformationEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInitialPowerUpTestParser;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceStaticticEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.GsmBillingEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.IncomingCommsEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.LinkedDeviceEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.OrganisationEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.OrganisationGroupEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.ScannerConfigEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.ScannerUserEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.SmsMessageEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.TapTriggerEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.TriggerAuthorizedEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.TriggerUnAuthorizedEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.UnlinkEventParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** L3: each token parser turns the payload it is given into the value its code describes. */
public class TokenParsersTest {

	/** Joins text, single bytes (Integer), shorts and longs into one payload. */
	private static byte[] payload(Object... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object part : parts) {
			if (part instanceof String) {
				// Text goes in as US-ASCII, one byte per character.
				out.writeBytes(((String) part).getBytes(StandardCharsets.US_ASCII));
			} else if (part instanceof Short) {
				// ByteBuffer writes big-endian, the order the parsers read.
				out.writeBytes(ByteBuffer.allocate(2).putShort((Short) part).array());
			} else if (part instanceof Long) {
				out.writeBytes(ByteBuffer.allocate(8).putLong((Long) part).array());
			} else {
				// Any other part must be an Integer; write keeps only its low 8 bits, so -1
				// becomes 0xFF and -2 becomes 0xFE.
				out.write((Integer) part);
			}
		}
		return out.toByteArray();
	}

	private static ParsedValue<Short, String> parse(ParseableEvent event, byte[] payload) throws Exception {
		ByteBuffer chunk = ByteBuffer.wrap(payload);
		ParsedValue<Short, String> value = event.getParser().getParameterValue(chunk, payload.length);
		// A parser that left bytes unread would shift the next token in a real frame, so the whole
		// chunk must be consumed.
		assertEquals("whole payload read", 0, chunk.remaining());
		return value;
	}

	private static void check(ParseableEvent event, byte[] payload, int index, String value) throws Exception {
		ParsedValue<Short, String> parsed = parse(event, payload);
		assertEquals(index, parsed.getIndex().intValue());
		assertEquals(value, parsed.getValue());
	}

	@Test
	public void textParsersSplitTheirCommaSeparatedFields() throws Exception {
		check(new OrganisationEventParser((short) 1), payload("Acme,42"), 0, "Acme-42");
		check(new OrganisationGroupEventParser((short) 2), payload("7,12,Gate A"), 0, "7-12-Gate A");
		check(new ScannerUserEventParser((short) 49), payload("5,jane,1234"), 0, "5-jane-1234");
		// The leading zero of the field 01 is dropped in the result, giving 1.
		check(new ScannerConfigEventParser((short) 47), payload("3,0,3,01,2,1,1,0,111,11,1,5,1,1"), 0,
				"3-0-3-1-2-1-1-0-111-11-1-5-1-1");
		// The unlink parser returns 0 whatever the payload holds, yet still consumes all of it.
		check(new UnlinkEventParser((short) 0), payload("9,whatever"), 0, "0");
		// Spaces around the incoming text are trimmed.
		check(new IncomingCommsEventParser((short) 10), payload(" call from 0821234567 "), 0, "call from 0821234567");
	}

	@Test
	public void indexedParsersReadTheIndexByteThenTheValue() throws Exception {
		// The first byte is the index; the rest, comma included, comes back as text.
		check(new DeviceInformationEventParser((short) 9), payload(16, ",1.6.60"), 16, ",1.6.60");
		// For index 19 the bytes after the comma come back as lower-case hex, 0a1b, rather than as
		// text.
		check(new DeviceInformationEventParser((short) 9), payload(19, ",", 0x0A, 0x1B), 19, "0a1b");
		check(new DeviceInitialPowerUpTestParser((short) 56), payload(3, ",4100"), 3, ",4100");
		// The index byte is signed, so 0xFE reads as -2.
		check(new DeviceStaticticEventParser((short) 8), payload(-2, ",77"), -2, ",77");
	}

	@Test
	public void fixedLayoutParsersReadEachField() throws Exception {
		// A long 300, ten characters and a short 60, separated by commas, are rejoined with
		// dashes.
		check(new GsmBillingEventParser((short) 11), payload(300L, ",", "0123456789", ",", (short) 60), 0, "300-0123456789-60");
		// Short 10, then four characters and four bytes 0,0,0,42; the bytes print as hex directly
		// after the text, giving 0000002a.
		check(new LinkedDeviceEventParser((short) 12), payload((short) 10, ",", "ABCD", 0, 0, 0, 42), 0, "10-ABCD0000002a");
		check(new SmsMessageEventParser((short) 13), payload("0821234567", ",", "Gate open", ",", 77L), 0,
				"0821234567-Gate open-77");
		// The single byte -1 keeps its sign, which puts two dashes in a row in the result.
		check(new TapTriggerEventParser((short) 14), payload((short) 300, ",", (short) 2, ",", (short) 5, ",", -1, ",", "AB12C", ",",
				"201612010800", ",", "201712010800", ",", 3), 0, "300-2-5--1-AB12C-201612010800-201712010800-3");
		check(new TriggerAuthorizedEventParser((short) 15), payload("201612160930", ",", 4L, ",", 7L, ",", 9L, ",", (short) 2), 0,
				"201612160930-4-7-9-2");
		// No comma precedes the trailing text, and characters other than letters and digits are
		// dropped from it, so AB-1! becomes AB1.
		check(new TriggerUnAuthorizedEventParser((short) 16), payload("201612160930", ",", (short) 7, "AB-1!"), 0,
				"201612160930-7-AB1");
	}

	@Test
	public void lengthsOutsideThePayloadAreRejected() throws Exception {
		ParseableEvent[] parsers = {new OrganisationEventParser((short) 1), new UnlinkEventParser((short) 0),
				new DeviceInformationEventParser((short) 9), new SmsMessageEventParser((short) 13),
				new TriggerUnAuthorizedEventParser((short) 16), new IncomingCommsEventParser((short) 10)};
		for (ParseableEvent parser : parsers) {
			try {
				// Each parser is told the payload is 40 bytes long though the buffer holds only
				// 12, and must throw; any exception counts.
				parser.getParser().getParameterValue(ByteBuffer.wrap(payload("0821234567,x")), 40);
				fail(parser.getClass().getSimpleName() + " read past its payload");
			} catch (Exception expected) {
			}
		}
	}
}
