package com.valnovel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInitialPowerUpTestParser;
import com.valnovel.comms.util.CrcModbus;
import com.valnovel.data.model.custom.VolumesConfigData;
import com.valnovel.decoder.test.TestDataSenderTests;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.license.scanner.decoder.CombPayloadDecoder;
import com.valnovel.utils.network.impl.DataEventHandlerHostNameRetriever;
import com.valnovel.utils.object.reflect.impl.StatementObjectCreator;
import com.valnovel.utils.regex.impl.RegexMessageMatcher;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** L4 to L7: message matching, host name, the test sender and the models' equality. */
public class LibraryUtilsTest {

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
		String[] fields = {"1-amount", "2-payee", "3-paydate", "4-paytime"};
		Map<Integer, Object> values = new RegexMessageMatcher().convertMessageContent(
				"Paid (\\d+) to (\\w+) on (\\S+) at (\\d+:\\d+ [AP]M)", " Paid 250 to Acme on 16/12/26 at 9:30 AM ", fields);
		Payment payment = new StatementObjectCreator().parseMessage(new Payment(), fields, values);
		assertEquals("250", payment.amount);
		assertEquals("Acme", payment.payee);
		assertEquals("2026-12-16", new SimpleDateFormat("yyyy-MM-dd").format(payment.paydate));
		assertEquals("09:30", new SimpleDateFormat("HH:mm").format(payment.paytime));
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
		assertEquals(InetAddress.getLocalHost().getHostName(), retriever.getHostnameAsString());
		assertEquals(InetAddress.getLocalHost(), retriever.getHostNameAsInetAddress());
	}

	@Test
	public void testSenderSendsTheSampleBornFrameToTheConfiguredServer() throws Exception {
		AtomicReference<byte[]> received = new AtomicReference<>();
		try (ServerSocket server = new ServerSocket(0)) {
			Thread peer = new Thread(() -> {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					byte[] head = new byte[14];
					in.readFully(head);
					byte[] frame = Arrays.copyOf(head, 14 + ByteBuffer.wrap(head).getInt(10) + 2);
					in.readFully(frame, 14, frame.length - 14);
					received.set(frame);
					socket.getOutputStream().write(new byte[] {126, 0, 1, 0, 0, 24, 87, 1, 0, 0, 0, 0, 0, 2, 0, 0, 1, 2});
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
			peer.start();
			System.setProperty("m2d.host", "127.0.0.1");
			System.setProperty("m2d.port", String.valueOf(server.getLocalPort()));
			ByteArrayOutputStream printed = new ByteArrayOutputStream();
			PrintStream out = System.out;
			System.setOut(new PrintStream(printed, true));
			try {
				new TestDataSenderTests().testConnection();
			} finally {
				System.setOut(out);
				System.clearProperty("m2d.host");
				System.clearProperty("m2d.port");
			}
			peer.join(5000);
			assertTrue(printed.toString().contains("Size of response : 18"));
		}
		byte[] frame = received.get();
		CrcModbus crc = new CrcModbus();
		for (int i = 0; i < frame.length - 2; i++) {
			crc.update(frame[i]);
		}
		assertEquals(crc.getValue(), ByteBuffer.wrap(frame).getShort(frame.length - 2) & 0xFFFF);
		CombPayloadDecoder decoder = new CombPayloadDecoder();
		decoder.setParsers(Collections.<ParseableEvent>singletonList(new DeviceInitialPowerUpTestParser((short) 56)));
		DecodedCombMessage born = decoder.combDecode(ByteBuffer.wrap(frame));
		assertEquals("0001000018570100", born.getSerialNumber());
		assertEquals(-3, born.getProtocolCommandIndex());
		assertEquals(14, born.getTokens().size());
		assertEquals("9.67", born.getTokens().get(0).getParameterValue());
	}

	@Test
	public void modelEqualityFollowsTheFieldsItNames() {
		Token token = new Token((short) 1, (short) 1, "Acme-42", "0", (short) 11);
		assertEquals(token, new Token((short) 1, (short) 1, "Acme-42", "9", (short) 11));
		assertNotEquals(token, new Token((short) 1, (short) 3, "Acme-42", "0", (short) 11));
		DecodedCombMessage one = new DecodedCombMessage();
		DecodedCombMessage two = new DecodedCombMessage();
		one.setTokens(Collections.singletonList(token));
		two.setTokens(Collections.singletonList(token));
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
	}
}
