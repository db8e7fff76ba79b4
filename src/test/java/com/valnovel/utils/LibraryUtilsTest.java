/*
 * Tests four areas of the utilities. A regex match turns a text message into numbered values, and
 * a reflective creator then writes them through setters. The host name retriever must agree with
 * the JDK. The test data sender is run against a local M2D server started inside the test, and the
 * result is checked in what the server prints and records. Model classes are checked for which
 * fields their equals, hashCode and toString take in.
 */
package com.valnovel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valnovel.api.hardware.UserTriggerDeviceDO;
import com.valnovel.data.model.custom.ScannerOpsParameterConfig;
import com.valnovel.data.model.custom.VolumesConfigData;
import com.valnovel.decoder.test.TestDataSenderTests;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.utils.network.impl.DataEventHandlerHostNameRetriever;
import com.valnovel.utils.object.reflect.impl.StatementObjectCreator;
import com.valnovel.utils.regex.impl.RegexMessageMatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.junit.Test;

import standin.m2d.M2dServer;

/** L4 to L7: message matching, host name, the test sender and the models' equality. */
public class LibraryUtilsTest {

	/**
	 * Target object for StatementObjectCreator. Its fields are private and only the setters assign
	 * them, so the assertions, which read the fields directly, show the values came in through the
	 * setters.
	 */
	public static class Payment {
		private String amount, payee;
		private Date paydate, paytime;

		public void setAmount(String amount) { this.amount = amount; }
		public void setPayee(String payee) { this.payee = payee; }
		public void setPaydate(Date paydate) { this.paydate = paydate; }
		public void setPaytime(Date paytime) { this.paytime = paytime; }
	}

	@Test
	public void textMessageBecomesAnObjectThroughItsSetters() throws Exception {
		// Each entry pairs a capture group number with a property name. The assertions show group
		// 1 ("250") ending in amount, group 3 in paydate, and so on.
		String[] fields = {"1-amount", "2-payee", "3-paydate", "4-paytime"};
		// The message has spaces at both ends, and the test expects it to match all the same.
		Map<Integer, Object> values = new RegexMessageMatcher().convertMessageContent(
				"Paid (\\d+) to (\\w+) on (\\S+) at (\\d+:\\d+ [AP]M)", " Paid 250 to Acme on 16/12/26 at 9:30 AM ", fields);
		Payment payment = new StatementObjectCreator().parseMessage(new Payment(), fields, values);
		assertEquals("250", payment.amount);
		assertEquals("Acme", payment.payee);
		// "16/12/26" is expected to be read as day, month and two-digit year, giving 2026-12-16.
		// Formatting with a fixed pattern keeps the check independent of Date.toString.
		assertEquals("2026-12-16", new SimpleDateFormat("yyyy-MM-dd").format(payment.paydate));
		// "9:30 AM" is expected to come back as 09:30 in 24-hour form.
		assertEquals("09:30", new SimpleDateFormat("HH:mm").format(payment.paytime));
		// A message the pattern does not match must throw with exactly this text, spelling
		// included.
		try {
			new RegexMessageMatcher().convertMessageContent("Paid (\\d+)", "Refund 3", fields);
			fail("matched");
		} catch (Exception e) {
			assertEquals("No messsages matched.", e.getMessage());
		}
	}

	@Test
	public void hostNameRetrieverGivesThisMachine() throws Exception {
		DataEventHandlerHostNameRetriever retriever = new DataEventHandlerHostNameRetriever();
		// Comparing against InetAddress.getLocalHost lets the test pass on any machine.
		assertEquals(InetAddress.getLocalHost().getHostName(), retriever.getHostnameAsString());
		assertEquals(InetAddress.getLocalHost(), retriever.getHostNameAsInetAddress());
	}

	@Test
	public void testSenderSendsTheSampleBornFrameToTheConfiguredServer() throws Exception {
		// A fresh directory keeps records from earlier runs out of the file, so startsWith below
		// sees this run's first line.
		File records = Files.createTempDirectory("m2d").toFile();
		M2dServer server = new M2dServer(new File("stubs/m2d/m2d-data.properties"), records);
		int port;
		// Port 0 lets the system pick a free port. The socket is closed at once so the server can
		// bind that number, and the number is needed to set the system property.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The second 0 gives HTTP any free port; this test does not use HTTP.
		server.start(port, 0);
		// The sender finds the server through these properties. They are cleared in the finally
		// block so later tests do not inherit them.
		System.setProperty("m2d.host", "127.0.0.1");
		System.setProperty("m2d.port", String.valueOf(port));
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// Captures console output so the sender's printed response size can be checked.
		System.setOut(new PrintStream(printed, true));
		try {
			new TestDataSenderTests().testConnection();
		} finally {
			System.setOut(out);
			System.clearProperty("m2d.host");
			System.clearProperty("m2d.port");
			server.stop();
		}
		assertTrue(printed.toString().contains("Size of response : 18"));
		String received = new String(Files.readAllBytes(new File(records, "received.log").toPath()));
		// The born request (-3) must arrive with these token values, written in the server's
		// [token/type=value] form.
		assertTrue(received, received.startsWith("TCP BORN_REQUEST (-3) from 0001000018570100, message id 0 [56/1=9.67] [56/2=4.99]"));
		// Token 56/14 reads OK, and the next record line is the server's reply, STAGING_OK.
		assertTrue(received, received.contains("[56/14=OK]\n  answered STAGING_OK"));
	}

	@Test
	public void modelEqualityFollowsTheFieldsItNames() {
		Token token = new Token((short) 1, (short) 1, "Acme-42", "0", (short) 11);
		// Equality ignores the fourth argument ("0" against "9") but not the second (1 against 3).
		assertEquals(token, new Token((short) 1, (short) 1, "Acme-42", "9", (short) 11));
		assertNotEquals(token, new Token((short) 1, (short) 3, "Acme-42", "0", (short) 11));
		DecodedCombMessage one = new DecodedCombMessage();
		DecodedCombMessage two = new DecodedCombMessage();
		one.setTokens(Collections.singletonList(token));
		two.setTokens(Collections.singletonList(token));
		// allocated takes no part in equals or hashCode, while messageId, set below, does.
		two.setAllocated(true);
		assertEquals(one, two);
		assertEquals(one.hashCode(), two.hashCode());
		two.setMessageId(4);
		assertNotEquals(one, two);
		VolumesConfigData volumes = new VolumesConfigData();
		VolumesConfigData louder = new VolumesConfigData();
		louder.setSpeakerVolume(7);
		assertNotEquals(volumes, louder);
		volumes.setSpeakerVolume(7);
		assertEquals(volumes, louder);
		ScannerOpsParameterConfig ops = new ScannerOpsParameterConfig();
		ScannerOpsParameterConfig pinTap = new ScannerOpsParameterConfig();
		pinTap.setPinTapEnabled((short) 1);
		assertNotEquals(ops, pinTap);
		UserTriggerDeviceDO trigger = new UserTriggerDeviceDO();
		// toString must not reveal the secret value.
		trigger.setSecret("s3cr3t");
		assertFalse(trigger.toString().contains("s3cr3t"));
	}
}
