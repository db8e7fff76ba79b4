/*
 * Runs the scanner app's background tasks against a local M2dServer that listens on one free TCP
 * port and one free HTTP port. The server answers from a copy of the m2d data properties file and
 * logs what it receives to records/received.log. Setup points the device configuration at both
 * ports and shortens the message periods. Tests launch the app, change the data file through set
 * while it runs, and wait on the log, the database or ScannerService's static fields with
 * host.waitFor. Some tests stop the server and bind a plain ServerSocket to the TCP port, to read
 * message headers directly or to leave a poll unanswered.
 */
package com.valnovel.license.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;

import com.valnovel.event.payload.ScannerTriggerEvent;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.ScannerService;
import com.valnovel.license.scanner.tasks.AutoLogoutTimerTask;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.m2d.M2dServer;

/** A9 to A13: the background tasks, run by ScannerService's schedulers, against the M2D stand-in. */
@RunWith(RobolectricTestRunner.class)
public class M2dTasksTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DeviceHost host;
	private M2dServer server;
	private File data;
	private File records;
	private int tcpPort;
	private int httpPort;

	@Before
	public void powerOn() throws Exception {
		DeviceHost.newProcess();
		host = new DeviceHost().powerOn("1a2b3c4d5e6f7a8b");
		// The server reads this copy, so set can edit it freely.
		data = folder.newFile("m2d-data.properties");
		records = folder.newFolder("records");
		// REPLACE_EXISTING is needed because newFile has already created the target as an empty
		// file.
		Files.copy(new File("stubs/m2d/m2d-data.properties").toPath(), data.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		tcpPort = DeviceHost.freePort();
		httpPort = DeviceHost.freePort();
		// Every configuration value starting with http that contains ':32080/' is moved to the
		// test's HTTP port. The poll and post periods become 1 with no initial delay.
		host.sql("UPDATE configuration SET value = '" + tcpPort + "' WHERE name = 'm2d.port'",
				"UPDATE configuration SET value = replace(value, ':32080/', ':" + httpPort + "/') WHERE value LIKE 'http%'",
				"UPDATE configuration SET value = '300' WHERE name = 'staging.message.period'",
				"UPDATE configuration SET value = '1' WHERE name IN ('poll.message.period', 'post.data.period')",
				"UPDATE configuration SET value = '0' WHERE name IN ('poll.message.initialdelay', 'post.data.initialdelay')");
		server = new M2dServer(data, records);
		server.start(tcpPort, httpPort);
	}

	@After
	public void powerOff() throws Exception {
		DeviceHost.newProcess();
		server.stop();
	}

	private void set(String key, String value) throws IOException {
		// Removes any existing line for the key and appends the new value. Dots are escaped and
		// (?m) anchors each line, so set("deny.staging", "true") matches only a line starting with
		// deny\.staging=. An empty value still writes "key=".
		String text = new String(Files.readAllBytes(data.toPath())).replaceAll("(?m)^" + key.replace(".", "\\.") + "=.*$", "");
		Files.write(data.toPath(), (text + "\n" + key + "=" + value + "\n").getBytes());
	}

	private String received() throws IOException {
		File log = new File(records, "received.log");
		// Before the server has logged anything the file is absent, which counts as nothing
		// received.
		return log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
	}

	private boolean receivedWithin(String text, long millis) throws Exception {
		return host.waitFor(() -> {
			try {
				return received().contains(text);
			} catch (IOException e) {
				// A read failure counts as not yet received, and waitFor keeps trying until its
				// limit.
				return false;
			}
		}, millis);
	}

	/** Keeps the poll, which would hand out the data file's configuration, out of this test. */
	private void noPolling() {
		// An initial delay of 600 keeps the first poll out of the test.
		host.sql("UPDATE configuration SET value = '600' WHERE name = 'poll.message.initialdelay'");
	}

	private void verifiedWithUsers() {
		// Two users and two groups, so deletions and spinners have more than one entry to show.
		host.sql("UPDATE verified SET isVerified = 1", "INSERT INTO scanneruserconfig VALUES (5, 'jane', '1234')",
				"INSERT INTO scanneruserconfig VALUES (6, 'sipho', '4321')", "INSERT INTO organisationgroup VALUES (7, '12', 'Gate A')",
				"INSERT INTO organisationgroup VALUES (8, '14', 'Gate B')");
	}

	@Test
	public void bornRequestWithTestResultsMakesTheDeviceVerified() throws Exception {
		noPolling();
		// An unverified device sends a born request at launch; the test waits up to 20000 ms for
		// the flag.
		host.launch();
		assertTrue(host.waitFor(() -> host.rows("SELECT isVerified FROM verified").equals(List.of("1")), 20000));
		assertTrue(received().contains("BORN_REQUEST (-3) from 00043c4d5e6f7a8b, message id 0 [56/3=4100] [56/5=250]"));
		// The verified status is also written to a CSV file on external storage, starting with the
		// flag.
		File status = new File(Environment.getExternalStorageDirectory(), "scanner/verified-status.csv");
		assertTrue(new String(Files.readAllBytes(status.toPath())).startsWith("1,"));
		host.run(500);
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
		assertTrue(host.dialogText().startsWith("Successful verification alert"));
	}

	@Test
	public void bornRequestGoesThroughOnAnLteCell() throws Exception {
		noPolling();
		// The born request must also succeed when the device reports an LTE cell.
		shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(List.of(new CellInfoLte()));
		host.launch();
		assertTrue(host.waitFor(() -> host.rows("SELECT isVerified FROM verified").equals(List.of("1")), 10000));
	}

	@Test
	public void powerUpStopsForGoodWhenTheTasksAreShutDown() throws Exception {
		set("deny.staging", "true");
		host.launch();
		// With staging denied, power-up keeps asking; shutting the tasks down must stop it, so the
		// power-up scheduler is null 17000 ms later.
		assertTrue(receivedWithin("STAGING_REQUEST", 20000));
		ScannerService.shutDownTasks();
		host.run(17000);
		assertNull(ScannerService.getInitialPowerUpScheduler());
	}

	@Test
	public void deniedStagingRepeatsUntilTheServerAgrees() throws Exception {
		set("deny.staging", "true");
		host.launch();
		// Staging is still denied at message id 2; the device reports status 0 over HTTP and its
		// flag stays 0.
		assertTrue(receivedWithin("STAGING_REQUEST (-1) from 00043c4d5e6f7a8b, message id 2", 20000));
		assertTrue(received().contains("HTTP verified status serialnumber/00043C4D5E6F7A8B/status/0"));
		assertEquals(List.of("0"), host.rows("SELECT isVerified FROM verified"));
		set("deny.staging", "false");
		// Once the server agrees, the same run ends verified without a relaunch.
		assertTrue(host.waitFor(() -> host.rows("SELECT isVerified FROM verified").equals(List.of("1")), 20000));
	}

	@Test
	public void pollReplyLoadsTheConfigurationAndReopensLogin() throws Exception {
		host.sql("UPDATE verified SET isVerified = 1");
		host.launch();
		// POLL_REPLY_OK in the log is the device's acknowledgement that it took the poll reply.
		assertTrue(receivedWithin("POLL_REPLY_OK (3)", 20000));
		host.run(500);
		assertTrue(received().contains("HTTP verified status serialnumber/00043C4D5E6F7A8B/status/1"));
		// Organisation, groups, users, function type, operations and auto-logout rows all come
		// from the data file.
		assertEquals(List.of("1|Acme Estates"), host.rows("SELECT extid, name FROM organisation"));
		assertEquals(List.of("7|12|Gate A", "8|14|Gate B"), host.rows("SELECT * FROM organisationgroup"));
		assertEquals(List.of("5|jane|1234", "6|sipho|4321"), host.rows("SELECT * FROM scanneruserconfig"));
		assertEquals(List.of("3"), host.rows("SELECT * FROM scannerfunctionselectconfig"));
		assertEquals(List.of("3|1|2|1|1|1|1"), host.rows("SELECT entrymethodtypeid, entryorderid, exitmethodtypeid,"
				+ " allowidscanenabled, entrycontactnumberenabled, entryoccupantcountenabled, entryvisitorpurposeenabled"
				+ " FROM scanneropsparameterconfig"));
		assertEquals(List.of("1|1"), host.rows("SELECT * FROM scannerautologoutconfig"));
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
		assertTrue(host.dialogText().startsWith("Successful initialization alert"));
		host.answer("Close");
		// After the alert is closed, the login spinner lists the users just loaded.
		assertEquals("Spinner [jane, sipho] selected: jane", host.screen().get(1));
	}

	@Test
	public void pollReplyDeletesGroupsAndClearedUsers() throws Exception {
		// The data file's second group entry is cleared and replaced by a delete entry for group
		// 8, and user 6 is cleared by an empty name. Both rows must disappear.
		verifiedWithUsers();
		set("group.2", "");
		set("group.delete.2", "8,14,Gate B");
		set("user.2", "6,\"\",0");
		host.launch();
		assertTrue(receivedWithin("POLL_REPLY_OK (3)", 20000));
		assertEquals(List.of("7|12|Gate A"), host.rows("SELECT * FROM organisationgroup"));
		assertEquals(List.of("5|jane|1234"), host.rows("SELECT * FROM scanneruserconfig"));
	}

	@Test
	public void factoryResetEmptiesTheTablesOnTheNextLoginScreen() throws Exception {
		verifiedWithUsers();
		set("factory.reset", "true");
		host.launch();
		// isFactoryReset is a static flag the test polls for up to 20000 ms.
		assertTrue(host.waitFor(() -> ScannerService.isFactoryReset, 20000));
		host.run(500);
		host.closeLicenceScreen();
		assertTrue(host.dialogText().startsWith("Factory reset alert"));
		// Users and groups are emptied and verification reset to 0, but the configuration rows
		// stay.
		assertEquals(List.of(), host.rows("SELECT id FROM scanneruserconfig UNION ALL SELECT extid FROM organisationgroup"));
		assertEquals(List.of("0"), host.rows("SELECT isVerified FROM verified"));
		assertFalse(host.rows("SELECT * FROM configuration").isEmpty());
		set("deny.staging", "true");
		// With staging denied, relaunching shows the verification alert and sends a new born
		// request.
		host.answer("Relaunch application");
		assertTrue(host.dialogText().startsWith("Verification alert"));
		assertTrue(receivedWithin("BORN_REQUEST", 10000));
	}

	@Test
	public void aReplyThePollCannotTakeIsAnsweredWithThePollError() throws Exception {
		verifiedWithUsers();
		set("scanner.config", "3,0,3");
		host.launch();
		assertTrue(receivedWithin("POLL_REPLY_ERROR (4)", 20000));
		assertFalse(received().contains("POLL_REPLY_OK"));
	}

	@Test
	public void anUnknownProtocolIndexIsAnsweredWithThePollError() throws Exception {
		// The server is stopped so this test can bind its own socket to the same TCP port.
		server.stop();
		verifiedWithUsers();
		StringBuilder indexes = new StringBuilder();
		try (ServerSocket fake = new ServerSocket(tcpPort, 50, java.net.InetAddress.getLoopbackAddress())) {
			host.launch();
			// Stops once index 4 has been seen, or once the text reaches 20 characters, so a
			// device that never sends 4 cannot hold the loop forever.
			while (!indexes.toString().contains("4 ") && indexes.length() < 20) {
				try (Socket socket = fake.accept()) {
					// Each message starts with a 16-byte header; byte 9 is the index the server
					// logs in parentheses.
					byte[] head = new byte[16];
					new java.io.DataInputStream(socket.getInputStream()).readFully(head);
					indexes.append(head[9]).append(' ');
					if (head[9] == 1) {
						// Answers index 1 with a fixed frame that the device is expected to reject
						// with index 4.
						socket.getOutputStream().write(new byte[] {126, 0, 4, 0x3C, 0x4D, 0x5E, 0x6F, 0x7A, (byte) 0x8B, 7, 0, 0, 0, 2, 0, 0, 0, 0});
					}
					// Reads whatever else the device sends before the connection closes.
					socket.getInputStream().read(new byte[64]);
				}
			}
		}
		// Index 5, logged as PUSH, may come before either message.
		assertTrue(indexes.toString(), indexes.toString().matches("(5 )?1 (5 )?4 "));
	}

	@Test
	public void pollingGoesOnWhileTheServerIsDown() throws Exception {
		server.stop();
		host.sql("UPDATE verified SET isVerified = 1");
		host.launch();
		// The device keeps polling for 2500 ms with nothing listening. After the restart, its next
		// poll must still load both users.
		host.run(2500);
		server = new M2dServer(data, records);
		server.start(tcpPort, httpPort);
		assertTrue(host.waitFor(() -> host.rows("SELECT username FROM scanneruserconfig").size() == 2, 20000));
	}

	@Test
	public void aPollTheServerNeverAnswersTimesOutAndPollingGoesOn() throws Exception {
		server.stop();
		verifiedWithUsers();
		List<Socket> open = new ArrayList<>();
		try (ServerSocket silent = new ServerSocket(tcpPort, 50, java.net.InetAddress.getLoopbackAddress())) {
			// If no connection arrives within 45000 ms, accept throws and the test fails.
			silent.setSoTimeout(45000);
			host.launch();
			boolean polled = false;
			while (true) {
				Socket socket = silent.accept();
				open.add(socket);
				byte[] head = new byte[16];
				new java.io.DataInputStream(socket.getInputStream()).readFully(head);
				// A second index 1 or an index 4 after the first poll shows the device gave up on
				// the unanswered poll and kept going.
				if (polled && (head[9] == 1 || head[9] == 4)) {
					break;
				}
				polled |= head[9] == 1;
			}
		} finally {
			// Sockets are closed only at the end, so no earlier poll ever gets an answer.
			for (Socket socket : open) {
				socket.close();
			}
		}
	}

	@Test
	public void pushSendsTheDeviceInformation() throws Exception {
		host.sql("UPDATE verified SET isVerified = 1");
		host.launch();
		assertTrue(receivedWithin("PUSH (5) from 00043c4d5e6f7a8b", 20000));
		// Takes the text after the PUSH marker up to the end of that log line.
		String push = received().split("PUSH \\(5\\)")[1].split("\n")[0];
		for (String item : new String[] {"[9/5=", "[9/12=", "[9/14=", "[9/15=", "[9/16=1.6.60]", "[9/17=1]", "[9/19=3039]"}) {
			assertTrue(push, push.contains(item));
		}
	}

	@Test
	public void grantedScanIsPostedOnceAndOldSyncedScansAreCleaned() throws Exception {
		noPolling();
		verifiedWithUsers();
		// Entry method 2 with every detail flag off, so a single card scan can be granted.
		host.sql("INSERT INTO scannerfunctionselectconfig VALUES (3)",
				"INSERT INTO scanneropsparameterconfig VALUES (2,1,1,0,2,1,0,0,0,0,0,0,'2026-12-16')",
				"INSERT INTO scannerautologoutconfig VALUES (0, 0)");
		host.login("jane", "1234");
		host.click("entryButton");
		host.type("edUnitCode", "12");
		host.click("btnUnitNext");
		File card = folder.newFile();
		Files.write(card.toPath(), EntryExitTest.ID_CARD.getBytes());
		host.barcode(card);
		host.click("btn_Start");
		host.click("btn_Grant");
		assertTrue(receivedWithin("HTTP scan posted: event 1 from 00043C4D5E6F7A8B", 20000));
		// The posted event gets a sync date.
		assertTrue(host.waitFor(() -> !host.rows("SELECT syncdate FROM scannertriggerevent").equals(List.of("")), 5000));
		host.run(2500);
		// After 2500 ms more there is still one posted line, so the synced event was not sent
		// again.
		assertEquals(1, Files.readAllLines(new File(records, "posted.jsonl").toPath()).size());
		String posted = Files.readAllLines(new File(records, "posted.jsonl").toPath()).get(0);
		assertTrue(posted, posted.contains("\"idNumber\":\"8001015009087\"") && posted.contains("\"groupId\":7"));

		// Moves the sync date back 2 * 86400000 ms, two days.
		host.sql("UPDATE scannertriggerevent SET syncdate = '" + new Timestamp(System.currentTimeMillis() - 2 * 86400000L) + "'");
		host.click("entryButton");
		host.type("edUnitCode", "12");
		host.click("btnUnitNext");
		host.click("btn_Start");
		host.click("btn_Grant");
		assertTrue(receivedWithin("HTTP scan posted: event 2", 20000));
		// After the second post only event 2 and its authorization remain, so the old synced event
		// 1 and its authorization were deleted.
		assertTrue(host.waitFor(() -> host.rows("SELECT id FROM scannertriggerevent UNION ALL SELECT id FROM scannerauthorization")
				.equals(List.of("2", "2")), 5000));
	}

	@Test
	public void pendingScansCarryTheirTimesOnTheTwentyFourHourClock() throws Exception {
		noPolling();
		verifiedWithUsers();
		host.launch();
		// Rows inserted directly with afternoon times, each of which must be read back unchanged.
		host.sql("INSERT INTO scannerauthorization (id, unitid, authorizationdate, statusid) VALUES (1, 7, '2026-12-16 12:30:00', 1)",
				"INSERT INTO vehiclelicensetriggerdata (id, expirydate, processdate) VALUES (1, '2027-01-31', '2026-12-16 12:31:00')",
				"INSERT INTO driverslicensetriggerdata (id, processdate) VALUES (1, '2026-12-16 12:32:00')",
				"INSERT INTO scannertriggerevent (serialnumber, vehiclelicensetriggerdataid, driverslicensetriggerdataid,"
						+ " scannerauthorizationid) VALUES ('S', 1, 1, 1)");
		ScannerTriggerEvent pending = new ScannerDao().getPendingLicenseData().get(0);
		assertEquals(Timestamp.valueOf("2026-12-16 12:30:00"), pending.getScannerAuthorization().getAuthorizationDate());
		assertEquals(Timestamp.valueOf("2026-12-16 12:31:00"), pending.getVehicleLicenseData().getProcessDate());
		assertEquals(Timestamp.valueOf("2026-12-16 12:32:00"), pending.getDriversLicenseTriggerData().getProcessDate());
	}

	@Test
	public void idleUserIsLoggedOutAutomatically() throws Exception {
		noPolling();
		verifiedWithUsers();
		// Auto-logout enabled with a timeout of 0 minutes.
		host.sql("INSERT INTO scannerfunctionselectconfig VALUES (3)", "INSERT INTO scannerautologoutconfig VALUES (1, 0)");
		host.login("jane", "1234");
		assertTrue(host.waitFor(() -> host.rows("SELECT activity FROM useractivitylog").contains("auto_logout"), 10000));
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
		// The trigger makes writing the auto_logout row fail; the user must still leave
		// SelectAction.
		host.sql("CREATE TRIGGER audit_full BEFORE INSERT ON useractivitylog WHEN NEW.activity = 'auto_logout'"
				+ " BEGIN SELECT RAISE(ABORT, 'disk full'); END");
		host.login("jane", "1234");
		assertTrue(host.waitFor(() -> !(host.top() instanceof SelectAction), 10000));
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
	}

	@Test
	public void autoLogoutChecksEndAtShutdownAndPauseAfterAFailure() throws Exception {
		noPolling();
		verifiedWithUsers();
		host.sql("INSERT INTO scannerfunctionselectconfig VALUES (3)", "INSERT INTO scannerautologoutconfig VALUES (1, 1)");
		host.login("jane", "1234");
		// The scheduler is kept so the test can check that it terminates after shutdown.
		ScheduledExecutorService timer = ScannerService.getAutoLogoutScheduler();
		host.run(500);
		ScannerService.shutDownTasks();
		assertTrue(timer.awaitTermination(5, TimeUnit.SECONDS));

		host.sql("DELETE FROM useractivitylog");
		Activity screen = host.top();
		// With the activity log empty, runTask is expected to pause; after 2000 ms the thread is
		// in TIMED_WAITING, and an interrupt ends it within 5000 ms.
		Thread check = new Thread(() -> new AutoLogoutTimerTask(screen).runTask(1));
		check.start();
		Thread.sleep(2000);
		assertEquals(Thread.State.TIMED_WAITING, check.getState());
		check.interrupt();
		check.join(5000);
		assertFalse(check.isAlive());
	}

	@Test
	public void logoutTimeoutCountsWholeMinutesSinceTheLastActivity() throws Exception {
		noPolling();
		verifiedWithUsers();
		host.login("jane", "1234");
		String session = ScannerService.sessionMap.get("sessionid");
		// The last activity was 90000 ms ago, 1.5 minutes, so a 1-minute limit has passed and a
		// 2-minute limit has not.
		host.sql("DELETE FROM useractivitylog", "INSERT INTO useractivitylog (sessionid, userid, activity, activitydate) VALUES ('"
				+ session + "', 5, 'select_unit', '" + new Timestamp(System.currentTimeMillis() - 90000) + "')");
		assertTrue(ScannerService.isLogoutTimeout(1));
		assertFalse(ScannerService.isLogoutTimeout(2));
		// 12:30 yesterday. The limit is the elapsed minutes plus 60, so it holds only if hour 12
		// is read back as 12; read as 00:30, the gap would grow by 720 minutes.
		Calendar noon = Calendar.getInstance();
		noon.add(Calendar.DATE, -1);
		noon.set(Calendar.HOUR_OF_DAY, 12);
		noon.set(Calendar.MINUTE, 30);
		host.sql("DELETE FROM useractivitylog", "INSERT INTO useractivitylog (sessionid, userid, activity, activitydate) VALUES ('"
				+ session + "', 5, 'select_unit', '" + new Timestamp(noon.getTimeInMillis()) + "')");
		assertFalse(ScannerService.isLogoutTimeout((int) ((System.currentTimeMillis() - noon.getTimeInMillis()) / 60000) + 60));
	}
}
