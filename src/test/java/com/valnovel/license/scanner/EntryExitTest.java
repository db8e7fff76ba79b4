/*
 * Drives the scanner app's entry and exit screens under Robolectric through DeviceHost, which
 * powers on a device and gives SQL access to its database. Setup marks the device verified, sets
 * the m2d port to 1 and the post URL to port 1 on the loopback address, and seeds one user, one
 * unit group and an auto-logout row with both values 0. Each test then adds the function type and
 * operations row it needs through config. Barcodes are fed by writing their text to a temporary
 * file, handing it to the host and pressing start. Tests then check screen text, toasts, dialogs,
 * ScannerService's static fields and the saved rows.
 */
package com.valnovel.license.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.valnovel.event.model.ScannerAuthorization;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.dao.ScannerDataSource;
import com.valnovel.license.scanner.services.ScannerService;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.m2d.M2dServer;
import za.co.dorretix.exidlicense.ExIdLicense;
import za.co.dorretix.exidlicense.SADLCardInfo;

/** A5 to A8 and A14: select action, select unit, scan and grant, vehicle lookup, direct saves. */
@RunWith(RobolectricTestRunner.class)
public class EntryExitTest {
	/**
	 * Pipe-separated card text; the tests expect the name, the 13-digit id number, gender M and
	 * nationality RSA on screen, and the last field, 4, saved as the issue number.
	 */
	static final String ID_CARD = "DOE|JOHN|M|RSA|8001015009087|01 Jan 1980|RSA|CITIZEN|20 Mar 2015|0|4";
	/**
	 * Percent-separated disc text; the tests read back licence number CA123456, registration
	 * ABC123X, make, model, colour and an expiry date from it.
	 */
	static final String DISC = "%MVL1CC46%0158%4025T0ET%1%4025001A2B3C%CA123456%ABC123X%Hatch back%VOLKSWAGEN%POLO%White"
			+ "%AAVZZZ6RZEU012345%CJZ123456%2027-01-31%";
	/**
	 * Classified as a passport by its content and saved unchanged as the id number.
	 */
	static final String PASSPORT = "P<ZAFDOE<<JANE<<<<<<<<<<<<<<<<<<<<";

	/**
	 * Supplies the barcode files, which are removed after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private DeviceHost host;

	@Before
	public void powerOn() throws Exception {
		// DeviceHost.newProcess also runs in powerOff, so it brackets every test.
		DeviceHost.newProcess();
		host = new DeviceHost().powerOn("1a2b3c4d5e6f7a8b");
		// The group row maps unit code '12' to unit id 7, which is what selecting unit 12 puts in
		// the session map.
		host.sql("UPDATE configuration SET value = '1' WHERE name = 'm2d.port'",
				"UPDATE configuration SET value = 'http://127.0.0.1:1/data' WHERE name = 'post.data.url'",
				"UPDATE verified SET isVerified = 1", "INSERT INTO scanneruserconfig VALUES (5, 'jane', '1234')",
				"INSERT INTO organisationgroup VALUES (7, '12', 'Gate A')", "INSERT INTO scannerautologoutconfig VALUES (0, 0)");
	}

	@After
	public void powerOff() throws Exception {
		DeviceHost.newProcess();
	}

	/** Function type, entry and exit methods, and the three entry detail flags. */
	private void config(int function, int entryMethod, int exitMethod, int details) {
		// details packs three 0/1 flags as decimal digits: 111 gives 111/100 = 1, 111/10 % 10 = 1
		// and 111 % 10 = 1; 0 turns all three off. With 111, cellphone, occupant count and visitor
		// purpose are all checked.
		host.sql("INSERT INTO scannerfunctionselectconfig VALUES (" + function + ")",
				"INSERT INTO scanneropsparameterconfig VALUES (" + entryMethod + ",1,1,0," + exitMethod + ",1," + details / 100
						+ ",0," + details / 10 % 10 + ",0," + details % 10 + ",0,'2026-12-16')");
	}

	/**
	 * Ends on the ScanGeneric screen with unit id 7 in the session.
	 */
	private void toEntryScan() throws Exception {
		host.login("jane", "1234");
		host.click("entryButton");
		host.type("edUnitCode", "12");
		host.click("btnUnitNext");
	}

	private void scan(String barcode) throws Exception {
		File file = folder.newFile();
		// ISO-8859-1 maps each char to exactly one byte, so any string built from bytes, such as
		// the 720-byte block below, is written back byte for byte.
		Files.write(file.toPath(), barcode.getBytes("ISO-8859-1"));
		host.barcode(file);
		// Pressing start with no barcode queued gives the "Scan cancelled" toast instead.
		host.click("btn_Start");
	}

	private String text(String id) {
		return ((TextView) host.view(id)).getText().toString().trim();
	}

	private boolean shown(String id) {
		return host.view(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void selectActionShowsTheButtonsOfTheFunctionType() throws Exception {
		config(1, 3, 2, 0);
		host.login("jane", "1234");
		assertTrue(host.top() instanceof SelectAction);
		assertTrue(shown("entryButton") && !shown("exitButton"));
		// Each row is {function type, entry shown, exit shown}: type 2 shows exit only and type 3
		// both; type 1, entry only, is checked above.
		for (int[] type : new int[][] {{2, 0, 1}, {3, 1, 1}}) {
			host.sql("UPDATE scannerfunctionselectconfig SET scannerfunctiontypeid = " + type[0]);
			// Reopened so the screen reads the updated function type.
			host.open(SelectAction.class);
			assertEquals(type[1] == 1, shown("entryButton"));
			assertEquals(type[2] == 1, shown("exitButton"));
		}
		host.sql("UPDATE scannerfunctionselectconfig SET scannerfunctiontypeid = 9");
		host.open(SelectAction.class);
		assertEquals("Error alert | Unknown function type id: 9 Contact Support. | [Close]", host.dialogText());
	}

	@Test
	public void selectActionStartsItsTimersAndBackAsksBeforeExit() throws Exception {
		config(3, 3, 2, 0);
		// Auto-logout is enabled here so that login creates the auto-logout scheduler next to the
		// scanned-data one.
		host.sql("UPDATE scannerautologoutconfig SET enabled = 1, minutes = 30");
		host.login("jane", "1234");
		assertNotNull(ScannerService.getAutoLogoutScheduler());
		assertNotNull(ScannerService.getScannedDataScheduler());
		host.back();
		assertEquals("Are you sure you want to exit? | [Yes] | [No]", host.dialogText());
		host.answer("Yes");
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
		// Confirming exit writes a user_logout row to the activity log.
		assertTrue(host.rows("SELECT activity FROM useractivitylog").contains("user_logout"));
	}

	@Test
	public void selectUnitAcceptsOnlyAKnownUnitNumber() throws Exception {
		config(3, 3, 2, 0);
		host.login("jane", "1234");
		host.click("entryButton");
		// Empty, non-numeric and unknown codes are each refused with one new toast, and the screen
		// stays put.
		for (String code : new String[] {"", "twelve", "99"}) {
			// Counting toasts makes sure the message checked below is a new one and not left over
			// from an earlier step.
			int toasts = DeviceHost.toastCount();
			host.type("edUnitCode", code);
			host.click("btnUnitNext");
			assertEquals(toasts + 1, DeviceHost.toastCount());
			assertEquals("Error: Invalid unit number.", DeviceHost.toast());
			assertTrue(host.top() instanceof SelectUnit);
		}
		host.type("edUnitCode", "12");
		host.click("btnUnitNext");
		assertTrue(host.top() instanceof ScanGeneric);
		assertEquals("7", ScannerService.sessionMap.get("unitid"));
	}

	@Test
	public void entryScansBothDocumentsAndGrantSavesOneScan() throws Exception {
		config(3, 3, 2, 111);
		toEntryScan();
		// Entry method 3 needs both documents, so the card and the disc are both scanned.
		scan(ID_CARD);
		scan(DISC);
		assertEquals("Fullname: JOHN DOE" + System.lineSeparator() + "Id Number: 8001015009087" + System.lineSeparator()
				+ "Gender: M" + System.lineSeparator() + "Nationality: RSA", text("id_result"));
		assertEquals("License Number: CA123456" + System.lineSeparator() + "Make: VOLKSWAGEN" + System.lineSeparator()
				+ "Colour: White", text("tv_result"));
		host.type("cellphone", "0821234567");
		host.type("occupantCount", "2");
		host.click("Visit");
		host.click("btn_Grant");
		assertTrue(host.top() instanceof SelectAction);
		// One event row with serial 00043C4D5E6F7A8B, linking to row 1 of each data table, with an
		// empty sync date.
		assertEquals(List.of("1|00043C4D5E6F7A8B|1|1|1|"), host.rows("SELECT * FROM scannertriggerevent"));
		// Unit 7 comes from code 12 and user 5 is the logged-in user.
		assertEquals(List.of("7|5|2|0821234567|1|1|Visit"), host.rows("SELECT unitid, userid, numberofvehicleoccupants,"
				+ " drivercellphonenumber, actiontypeid, statusid, visitorpurpose FROM scannerauthorization"));
		// The disc's expiry date is stored as a timestamp at midnight.
		assertEquals(List.of("CA123456|ABC123X|VOLKSWAGEN|POLO|White|2027-01-31 00:00:00.0"),
				host.rows("SELECT licensenumber, registrationnumber, make, model, colour, expirydate FROM vehiclelicensetriggerdata"));
		// The card's gender M is stored as MALE and its id type as SAID.
		assertEquals(List.of("JOHN|DOE|RSA|8001015009087|SAID|MALE|4"),
				host.rows("SELECT firstname, surname, issueplace, idnumber, idtypeid, gender, issuenumber FROM driverslicensetriggerdata"));
	}

	@Test
	public void exitAfterAnEntrySavesOnlyThePassportWithoutUnitOrDetails() throws Exception {
		config(3, 3, 2, 111);
		toEntryScan();
		scan(ID_CARD);
		scan(DISC);
		host.type("cellphone", "0839876543");
		host.type("occupantCount", "3");
		host.click("Contractor");
		host.click("btn_Grant");
		// Exit method 2 shows only the identification result, so only a passport is scanned.
		host.click("exitButton");
		assertTrue(shown("id_result"));
		assertFalse(shown("tv_result"));
		File passport = folder.newFile();
		Files.write(passport.toPath(), PASSPORT.getBytes());
		host.barcode(passport);
		// This scan is started by a key event instead of btn_Start.
		host.key(139);
		assertEquals(PASSPORT, text("id_result"));
		host.click("btn_Grant");
		assertTrue(host.top() instanceof SelectAction);
		// Ordered by event id. The entry row keeps vehicle 1, driver 1 (so < 2 gives 1), unit 7,
		// action 1 and its details. The exit row has no vehicle, driver 2 (0), no unit, action 2,
		// occupant count 0, and NULL cellphone and purpose; quote tells NULL apart from text.
		assertEquals(List.of("1|1|7|1|3|'0839876543'|'Contractor'", "|0||2|0|NULL|NULL"), host.rows("SELECT vehiclelicensetriggerdataid,"
				+ " driverslicensetriggerdataid < 2, unitid, actiontypeid, quote(numberofvehicleoccupants), quote(drivercellphonenumber),"
				+ " quote(visitorpurpose)"
				+ " FROM scannertriggerevent e JOIN scannerauthorization a ON a.id = scannerauthorizationid ORDER BY e.id"));
		assertEquals(List.of(PASSPORT + "|PASSPORT"), host.rows("SELECT idnumber, idtypeid FROM driverslicensetriggerdata WHERE id = 2"));
	}

	@Test
	public void scansAreClassifiedByTheirContent() throws Exception {
		config(3, 3, 2, 0);
		toEntryScan();
		host.click("btn_Start");
		assertEquals("Scan cancelled", DeviceHost.toast().trim());
		// A bare 13-digit number is shown raw and typed SAID.
		scan("8001015009087");
		assertEquals("8001015009087", text("id_result"));
		assertEquals("SAID", ScannerService.driversLicenseTriggerData.getIdTypeId());
		scan(PASSPORT);
		assertEquals("PASSPORT", ScannerService.driversLicenseTriggerData.getIdTypeId());
		// Scanning the card replaces the id data; the vehicle result stays empty until the disc is
		// scanned.
		scan(ID_CARD);
		assertEquals("8001015009087", ScannerService.driversLicenseTriggerData.getIdNumber());
		assertEquals("", text("tv_result"));
		scan(DISC);
		assertEquals("ABC123X", ScannerService.vehicleLicenseTriggerData.getRegistrationNumber());
		assertTrue(text("tv_result").startsWith("License Number: CA123456"));
		// Bytes that match none of the text formats end as "Scan failed", and the licence library
		// reports itself unauthenticated.
		byte[] block = new byte[720];
		Arrays.fill(block, (byte) 0x9b);
		scan(new String(block, "ISO-8859-1"));
		assertEquals("Scan failed", text("id_result"));
		assertFalse(ExIdLicense.getInstance().IsAuthenticated());
		// Clear empties both result views and sets both static trigger-data fields to null.
		host.click("btn_Clear");
		assertEquals("", text("id_result") + text("tv_result"));
		assertNull(ScannerService.driversLicenseTriggerData);
		assertNull(ScannerService.vehicleLicenseTriggerData);
	}

	@Test
	public void scanMethodDecidesWhichResultsShowAndAreRequired() throws Exception {
		// Entry method 1 shows and requires only the vehicle result; method 2 shows and requires
		// only the identification result.
		config(3, 1, 2, 0);
		toEntryScan();
		assertTrue(shown("tv_result") && !shown("id_result"));
		host.click("btn_Grant");
		assertEquals("No vehicle scanned data. Please scan.", DeviceHost.toast());
		host.sql("UPDATE scanneropsparameterconfig SET entrymethodtypeid = 2");
		host.open(ScanGeneric.class);
		assertTrue(!shown("tv_result") && shown("id_result"));
		host.click("btn_Grant");
		assertEquals("No identification scanned data. Please scan.", DeviceHost.toast());
	}

	@Test
	public void entryDetailsAreChecked() throws Exception {
		config(3, 2, 2, 111);
		toEntryScan();
		scan(ID_CARD);
		// Each row is {cellphone, occupants, expected toast}. Checks run in order: an empty or
		// non-digit cellphone, then a missing occupant count, then no visitor purpose selected.
		String[][] attempts = {{"", "2", "Please enter the driver's cellphone number."},
				{"082x", "2", "Please enter the driver's cellphone number."},
				{"0821234567", "", "Please enter the correct number of vehicle occupants."},
				{"0821234567", "2", "Please select the visitor purpose."}};
		for (String[] attempt : attempts) {
			int toasts = DeviceHost.toastCount();
			host.type("cellphone", attempt[0]);
			host.type("occupantCount", attempt[1]);
			host.click("btn_Grant");
			assertEquals(toasts + 1, DeviceHost.toastCount());
			assertEquals(attempt[2], DeviceHost.toast());
		}
		// No refused attempt saves an authorization.
		assertEquals(List.of(), host.rows("SELECT id FROM scannerauthorization"));
	}

	@Test
	public void aFailedWriteRollsTheWholeScanBack() throws Exception {
		config(3, 3, 2, 0);
		host.login("jane", "1234");
		try {
			// A null authorization makes saveScanData throw; the licence rows written in the same
			// call must not remain afterwards.
			new ScannerDao().saveScanData(ScannerService.convertVehicleLicenseScanData(DISC),
					ScannerService.convertSAIDCardData(ID_CARD), (ScannerAuthorization) null);
		} catch (NullPointerException expected) {
		}
		assertEquals(List.of(), host.rows("SELECT id FROM vehiclelicensetriggerdata UNION ALL SELECT id FROM driverslicensetriggerdata"));
	}

	@Test
	public void vehicleLookupShowsWhatTheServerKnows() throws Exception {
		File records = folder.newFolder();
		// One posted scan record for licence CA123456 in group 7, which M2dServer answers lookups
		// from.
		Files.write(new File(records, "posted.jsonl").toPath(), ("{\"id\":1,\"serialNumber\":\"00043C4D5E6F7A8B\","
				+ "\"scannerAuthorization\":{\"groupId\":7,\"authorizationDate\":1797433200000},\"vehicleLicenseData\":"
				+ "{\"licenseNumber\":\"CA123456\",\"registrationNumber\":\"ABC123X\",\"make\":\"VOLKSWAGEN\",\"model\":\"POLO\","
				+ "\"colour\":\"White\"},\"driversLicenseTriggerData\":{\"firstName\":\"JOHN\",\"surname\":\"DOE\"}}\n").getBytes());
		M2dServer server = new M2dServer(new File("stubs/m2d/m2d-data.properties"), records);
		int port = DeviceHost.freePort();
		// Only the HTTP port is given; the lookup URL below points at it.
		server.start(0, port);
		try {
			host.sql("UPDATE configuration SET value = 'http://127.0.0.1:" + port + "/m2d/scanner/lookup' WHERE name = 'license.lookup.url'");
			config(3, 3, 2, 0);
			host.login("jane", "1234");
			host.click("btnVehicleLookup");
			host.type("edLookup", "XYZ");
			host.click("btnSearchLookup");
			// An unknown number shows NOT FOUND and hides the vehicle details.
			assertEquals("NOT FOUND", text("tvScanDate"));
			assertEquals(View.INVISIBLE, host.view("tvVehicleDet").getVisibility());
			// Scanning a disc on the lookup screen fills in its licence number and searches for
			// it.
			scan(DISC);
			assertEquals("CA123456", text("edLookup"));
			// The record's epoch milliseconds are shown as Timestamp.toString renders them in the
			// test's time zone.
			assertEquals(new java.sql.Timestamp(1797433200000L).toString(), text("tvScanDate"));
			assertEquals("VOLKSWAGEN POLO White", text("tvVehicleDet"));
			assertEquals("JOHN DOE", text("tvVisitDet"));
			// Group 7's name followed by its unit code.
			assertEquals("Gate A - 12", text("tvUnitDetail"));
			server.stop();
			host.click("btnSearchLookup");
			// With the server stopped, the search failure is reported in a toast.
			assertTrue(DeviceHost.toast(), DeviceHost.toast().contains("Connection refused"));
		} finally {
			// Stopping an already stopped server again here is part of the cleanup path.
			server.stop();
		}
	}

	@Test
	public void directSavesAndTheOlderDataSourceUseTheSameDatabase() throws Exception {
		config(3, 3, 2, 0);
		host.login("jane", "1234");
		// Saves a disc directly, with 3 occupants and purpose Delivery, without going through a
		// screen.
		ScannerService.saveScannedVehicleLicenseData(host.app, "1", DISC, 3, "0821234567", "Delivery");
		ExIdLicense.getInstance();
		// An empty card info still creates a driver-only event.
		ScannerService.saveScannedDrivingLicenseData(host.app, "1", new SADLCardInfo(0, null), 0, null, null);
		// Vehicle-only event first, then driver-only; neither is synced yet.
		assertEquals(List.of("1||", "|1|"), host.rows("SELECT vehiclelicensetriggerdataid, driverslicensetriggerdataid, syncdate"
				+ " FROM scannertriggerevent ORDER BY id"));
		// COALESCE joins whichever date each row has: the disc's expiry date for the vehicle event
		// and a default birth date for the driver event.
		assertEquals(List.of("3|Delivery|2027-01-31", "||1901-01-01"), host.rows("SELECT numberofvehicleoccupants, visitorpurpose,"
				+ " COALESCE(expirydate, '') || COALESCE(birthdate, '') FROM scannerauthorization, scannertriggerevent"
				+ " LEFT JOIN vehiclelicensetriggerdata v ON v.id = vehiclelicensetriggerdataid"
				+ " LEFT JOIN driverslicensetriggerdata d ON d.id = driverslicensetriggerdataid"
				+ " WHERE scannerauthorization.id = scannerauthorizationid ORDER BY scannertriggerevent.id"));
		ScannerService.activateAndReadSDKLicense(host.app);
		assertEquals("Driving licence SDK licence refused for com.valnovel.license.scanner.", DeviceHost.toast());

		// ScannerDataSource opens the same database and sees the verified flag, configuration,
		// users and groups set up above.
		ScannerDataSource source = new ScannerDataSource(host.app);
		source.open();
		assertEquals(1, source.getVerified().getIsVerified());
		source.loadConfiguration();
		assertEquals("127.0.0.1", ScannerDataSource.configurationMap.get("m2d.ip"));
		assertTrue(source.authenticateUser("jane", "1234"));
		assertFalse(source.authenticateUser("jane", "4321"));
		assertEquals(List.of("jane"), source.getUsernameList());
		assertEquals(List.of("Gate A"), source.getUnitList());
	}
}
