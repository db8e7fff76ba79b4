/*
 * STAND-IN for the M2D server, the back end that commands the scanners and cannot be had here. It
 * listens on this machine's loopback: CMF frames over TCP (port -Dm2d.tcp.port, 32000) and HTTP
 * (port -Dm2d.http.port, 32080). It answers from the data file given as its argument (default
 * stubs/m2d/m2d-data.properties), read again for every request, and records what it is sent in
 * received.log and posted.jsonl under -Dm2d.records (default target/m2d), also printing it.
 *
 * TCP: a born (-3) or staging (-1) request gets STAGING_OK (0), or STAGING_DENIED (-2) when the
 * data file says deny.staging; a poll (1) gets POLL_REPLY (2) with the file's organisation, groups,
 * scanner config and users, or FACTORY_RESET (6) once each time factory.reset turns true. Poll
 * reply OK (3), poll error (4) and push (5) are recorded. HTTP: the verified-status log, the posted
 * scans (answered "successful") and vehicle lookups, answered from the vehicle licence scans posted
 * to it, or with an empty answer ({}); the scanner reads these answers as text.
 */
package standin.m2d;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valnovel.comms.cmf.message.MessageBuilderWrapper;
import com.valnovel.comms.decoder.impl.CombPayloadDecoder;
import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInformationEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.DeviceInitialPowerUpTestParser;
import com.valnovel.comms.util.ByteUtils;
import com.valnovel.comms.util.CrcModbus;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.event.model.DeviceEvent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class M2dServer {
	private final File data;
	private final File records;
	private final ObjectMapper json = new ObjectMapper();
	private final List<JsonNode> posted = new ArrayList<>();
	private final Set<String> resetSent = new HashSet<>();
	private ServerSocket tcp;
	private HttpServer http;

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.WARN);
		M2dServer server = new M2dServer(new File(args.length > 0 ? args[0] : "stubs/m2d/m2d-data.properties"),
				new File(System.getProperty("m2d.records", "target/m2d")));
		server.start(Integer.getInteger("m2d.tcp.port", 32000), Integer.getInteger("m2d.http.port", 32080));
		System.out.println("M2D stand-in listening on 127.0.0.1, TCP " + server.tcp.getLocalPort() + ", HTTP "
				+ server.http.getAddress().getPort());
	}

	public M2dServer(File data, File records) throws IOException {
		this.data = data;
		this.records = records;
		records.mkdirs();
		File postedFile = new File(records, "posted.jsonl");
		if (postedFile.exists()) {
			for (String line : Files.readAllLines(postedFile.toPath())) {
				posted.add(json.readTree(line));
			}
		}
	}

	/** Starts both listeners on the loopback; port 0 takes a free port. */
	public void start(int tcpPort, int httpPort) throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		tcp = new ServerSocket(tcpPort, 50, loopback);
		Thread acceptor = new Thread(() -> {
			while (!tcp.isClosed()) {
				try {
					Socket socket = tcp.accept();
					new Thread(() -> serve(socket), "m2d-tcp").start();
				} catch (IOException closed) {
				}
			}
		}, "m2d-accept");
		acceptor.setDaemon(true);
		acceptor.start();
		http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
		http.createContext("/m2d/scanner/verified", exchange -> {
			record("HTTP verified status " + exchange.getRequestURI().getPath().replace("/m2d/scanner/verified/", ""));
			respond(exchange, "OK");
		});
		http.createContext("/m2d/scanner/data", exchange -> {
			JsonNode scan = json.readTree(exchange.getRequestBody());
			synchronized (this) {
				posted.add(scan);
				Files.write(new File(records, "posted.jsonl").toPath(), (json.writeValueAsString(scan) + "\n").getBytes(StandardCharsets.UTF_8),
						StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			}
			record("HTTP scan posted: event " + scan.path("id").asText() + " from " + scan.path("serialNumber").asText());
			respond(exchange, "successful");
		});
		http.createContext("/m2d/scanner/lookup", exchange -> {
			String registration = json.readTree(exchange.getRequestBody()).path("registrationNumber").asText();
			JsonNode answer = lookup(registration);
			record("HTTP lookup " + registration + ": " + (answer == null ? "not found" : answer));
			respond(exchange, answer == null ? "{}" : json.writeValueAsString(answer));
		});
		http.start();
	}

	public void stop() throws IOException {
		tcp.close();
		http.stop(0);
	}

	private void serve(Socket socket) {
		try (Socket connection = socket) {
			DataInputStream in = new DataInputStream(connection.getInputStream());
			byte[] head = new byte[14];
			in.readFully(head);
			byte[] frame = Arrays.copyOf(head, ByteBuffer.wrap(head).getInt(10) + 16);
			in.readFully(frame, 14, frame.length - 14);
			CrcModbus crc = new CrcModbus();
			for (int i = 0; i < frame.length - 2; i++) {
				crc.update(frame[i]);
			}
			boolean crcOk = crc.getValue() == (ByteBuffer.wrap(frame).getShort(frame.length - 2) & 0xFFFF);
			CombPayloadDecoder decoder = new CombPayloadDecoder();
			decoder.setParsers(Arrays.<ParseableEvent>asList(new DeviceInitialPowerUpTestParser((short) 56),
					new DeviceInformationEventParser((short) 9)));
			DecodedCombMessage message = decoder.combDecode(ByteBuffer.wrap(frame));
			StringBuilder tokens = new StringBuilder();
			for (Token token : message.getTokens()) {
				tokens.append(" [").append(token.getTokenNumber()).append('/').append(token.getParameterType()).append('=')
						.append(token.getParameterValue()).append(']');
			}
			int index = message.getProtocolCommandIndex();
			record("TCP " + name(index) + " (" + index + ") from " + message.getSerialNumber() + ", message id "
					+ message.getMessageId() + (crcOk ? "" : ", BAD CRC") + tokens);
			byte[] reply = reply(message);
			if (reply != null) {
				connection.getOutputStream().write(reply);
				connection.getOutputStream().flush();
			}
		} catch (Exception e) {
			record("TCP error: " + e);
		}
	}

	private byte[] reply(DecodedCombMessage message) throws Exception {
		Properties file = load();
		String serial = message.getSerialNumber();
		switch (message.getProtocolCommandIndex()) {
			case -3:
			case -1:
				boolean deny = Boolean.parseBoolean(file.getProperty("deny.staging"));
				record("  answered " + (deny ? "STAGING_DENIED" : "STAGING_OK"));
				return frame(serial, deny ? -2 : 0, Collections.<DeviceEvent>emptyList());
			case 1:
				if (!Boolean.parseBoolean(file.getProperty("factory.reset"))) {
					resetSent.remove(serial);
				} else if (resetSent.add(serial)) {
					record("  answered FACTORY_RESET");
					return frame(serial, 6, Collections.<DeviceEvent>emptyList());
				}
				List<DeviceEvent> tokens = new ArrayList<>();
				add(tokens, serial, 1, 1, file.getProperty("organisation"));
				for (String key : keys(file, "group.")) {
					add(tokens, serial, 2, key.startsWith("group.delete.") ? 3 : 1, file.getProperty(key));
				}
				add(tokens, serial, 47, 1, file.getProperty("scanner.config"));
				for (String key : keys(file, "user.")) {
					add(tokens, serial, 49, 1, file.getProperty(key));
				}
				record("  answered POLL_REPLY with " + tokens.size() + " tokens");
				return frame(serial, 2, tokens);
			default:
				return null;
		}
	}

	private static String name(int index) {
		String[] names = {"BORN_REQUEST", "STAGING_DENIED", "STAGING_REQUEST", "STAGING_OK", "POLL", "POLL_REPLY",
				"POLL_REPLY_OK", "POLL_REPLY_ERROR", "PUSH", "FACTORY_RESET"};
		return index >= -3 && index <= 6 ? names[index + 3] : "UNKNOWN";
	}

	private Properties load() throws IOException {
		Properties file = new Properties();
		try (FileReader reader = new FileReader(data)) {
			file.load(reader);
		}
		return file;
	}

	private static Set<String> keys(Properties file, String prefix) {
		Set<String> keys = new TreeSet<>();
		for (String key : file.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				keys.add(key);
			}
		}
		return keys;
	}

	private static void add(List<DeviceEvent> tokens, String serial, int number, int operation, String text) {
		if (text == null || text.trim().isEmpty()) {
			return;
		}
		DeviceEvent token = new DeviceEvent();
		token.setDeviceSerial(serial);
		token.setTokenNumber((short) number);
		token.setTokenOperation((short) operation);
		token.setParameterValue("java.lang.String-" + text.trim());
		tokens.add(token);
	}

	private static byte[] frame(String serial, int protocolIndex, List<DeviceEvent> tokens) throws Exception {
		if (tokens.isEmpty()) {
			DeviceEvent single = new DeviceEvent();
			single.setDeviceSerial(serial);
			single.setSingle(true);
			tokens = Collections.singletonList(single);
		}
		MessageBuilderWrapper builder = new MessageBuilderWrapper();
		builder.setMessageID((short) 0);
		builder.setProtocolIndex((byte) protocolIndex);
		return new ByteUtils().objectToByteArrayPrimitive(builder.getMessage(tokens));
	}

	/** The latest posted scan whose vehicle licence has this licence or registration number. */
	private synchronized JsonNode lookup(String registration) throws IOException {
		for (int i = posted.size() - 1; i >= 0; i--) {
			JsonNode scan = posted.get(i);
			JsonNode vehicle = scan.path("vehicleLicenseData");
			if (registration.trim().isEmpty() || !(registration.trim().equalsIgnoreCase(vehicle.path("licenseNumber").asText())
					|| registration.trim().equalsIgnoreCase(vehicle.path("registrationNumber").asText()))) {
				continue;
			}
			JsonNode authorization = scan.path("scannerAuthorization");
			JsonNode driver = scan.path("driversLicenseTriggerData");
			ObjectNode answer = json.createObjectNode();
			answer.put("registrationNumber", vehicle.path("registrationNumber").asText());
			answer.put("make", vehicle.path("make").asText());
			answer.put("model", vehicle.path("model").asText());
			answer.put("colour", vehicle.path("colour").asText());
			answer.put("firstName", driver.path("firstName").asText());
			answer.put("surname", driver.path("surname").asText());
			String[] group = {"", "", ""};
			Properties file = load();
			for (String key : keys(file, "group.")) {
				String[] fields = file.getProperty(key).split(",");
				if (fields.length == 3 && fields[0].trim().equals(authorization.path("groupId").asText())) {
					group = fields;
				}
			}
			answer.put("unitDescription", group[2].trim());
			answer.put("residentcode", group[1].trim());
			answer.set("authorizationdate", authorization.path("authorizationDate"));
			return answer;
		}
		return null;
	}

	private static void respond(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "text/plain");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized void record(String line) {
		System.out.println("[M2D] " + line);
		try {
			Files.write(new File(records, "received.log").toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			System.out.println("[M2D] cannot record: " + e);
		}
	}
}
