/*
 * Robolectric tests of start-up, the licence screen, login and the options menu. Each test begins
 * from newProcess, which clears the app's static state, and a powered-on DeviceHost with the
 * configured port set to 1. Helpers either mark the device verified with two users, or launch and
 * close each licence screen to reach login. Assertions read ScannerService's static fields,
 * dialogs, toasts and rows of useractivitylog.
 */
package com.valnovel.license.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valnovel.comms.util.CrcModbus;
import com.valnovel.license.scanner.services.ScannerService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import za.co.dorretix.exidlicense.ExIdLicense;
import za.co.dorretix.exidlicense.ExIdLicenseStartupActivity;

/** A1 to A4: start-up, the licence screen, login and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private DeviceHost host;

	@Before
	public void powerOn() throws Exception {
		DeviceHost.newProcess();
		host = new DeviceHost().powerOn("1a2b3c4d5e6f7a8b");
		// nothing listens here, so the background tasks fail fast
		host.sql("UPDATE configuration SET value = '1' WHERE name = 'm2d.port'");
	}

	@After
	public void powerOff() throws Exception {
		// Clearing again after each test stops the tasks this test started, so none carry into the
		// next.
		DeviceHost.newProcess();
	}

	private void verifiedWithUsers() {
		// isVerified = 1 marks the device verified, and the two inserted users have ids 5 and 6
		// with their pins.
		host.sql("UPDATE verified SET isVerified = 1", "INSERT INTO scanneruserconfig VALUES (5, 'jane', '1234')",
				"INSERT INTO scanneruserconfig VALUES (6, 'sipho', '4321')");
	}

	private void launchToLogin() throws Exception {
		host.launch();
		host.closeLicenceScreen();
	}

	@Test
	public void freshDeviceAsksForVerificationAndStartsTheHandshake() throws Exception {
		host.launch();
		// The device serial is set during launch, before any login.
		assertEquals("00043C4D5E6F7A8B", ScannerService.deviceSerial);
		assertTrue(host.dialogText().startsWith("Verification alert"));
		// A fresh device starts only the initial power-up scheduler; polling has not begun.
		assertNotNull(ScannerService.getInitialPowerUpScheduler());
		assertNull(ScannerService.getPollMessagesScheduler());
		assertEquals("http://127.0.0.1:32080/m2d/scanner/data", ScannerService.configurationMap.get("post.data.url"));
		File status = new File(Environment.getExternalStorageDirectory(), "scanner/verified-status.csv");
		// The status file in external storage starts with 0, marking the device as not verified.
		assertTrue(new String(Files.readAllBytes(status.toPath())).startsWith("0,"));
	}

	@Test
	public void verifiedDeviceWithoutMountedStorageIsNotVerified() throws Exception {
		verifiedWithUsers();
		// Even with isVerified set in the database, unmounted storage brings back the verification
		// alert.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		host.launch();
		assertTrue(host.dialogText().startsWith("Verification alert"));
	}

	@Test
	public void licenceRefusalShowsInRedAndCloseRunsTheInitCallback() throws Exception {
		verifiedWithUsers();
		host.launch();
		assertTrue(host.top() instanceof ExIdLicenseStartupActivity);
		assertNotNull(ScannerService.getPollMessagesScheduler());
		assertNotNull(ScannerService.getPushMessagesScheduler());
		TextView license = (TextView) host.view("tvLicense");
		// waitFor keeps running the looper until the licence text no longer starts with No
		// License, for at most 30 seconds.
		host.waitFor(() -> !license.getText().toString().startsWith("No License"), 30000);
		assertEquals(Color.RED, ((ColorDrawable) license.getBackground()).getColor());
		assertTrue(license.getText().length() > 0);
		assertEquals(View.VISIBLE, host.view("btnRetry").getVisibility());
		assertEquals(View.VISIBLE, host.view("btnClose").getVisibility());
		List<Boolean> callbacks = new ArrayList<>();
		// The callback is installed after the refusal and before Close, so it records only what
		// Close triggers: one call with authentication false.
		ExIdLicense.getInstance().setExIdLicenseInitCallbacks(inst -> callbacks.add(inst.IsAuthenticated()));
		host.click("btnClose");
		assertEquals(List.of(false), callbacks);
		assertTrue(host.top() instanceof LoginActivity);
	}

	@Test
	public void loginChecksThePinAndOpensSelectAction() throws Exception {
		verifiedWithUsers();
		launchToLogin();
		assertEquals("Spinner [jane, sipho] selected: jane", host.screen().get(1));
		host.select("usernameList", "sipho");
		host.type("pin", "1234");
		// The other user's pin is refused with a toast, and login stays on top.
		host.click("login");
		assertEquals("Invalid pin for selected user.", DeviceHost.toast());
		assertTrue(host.top() instanceof LoginActivity);
		host.type("pin", "4321");
		host.click("login");
		assertTrue(host.top() instanceof SelectAction);
		assertTrue(ScannerService.isUserAuthenticated);
		assertEquals("sipho", ScannerService.userName);
		// Two user_login rows for user 6 are expected after the one successful login.
		assertEquals(List.of("6|user_login", "6|user_login"),
				host.rows("SELECT userid, activity FROM useractivitylog ORDER BY id"));
	}

	@Test
	public void emptyUserTableIsTheSuccessfulVerificationAndStartsPolling() throws Exception {
		host.sql("UPDATE verified SET isVerified = 1");
		launchToLogin();
		// With no rows in the user table, the verified device shows the successful verification
		// alert.
		assertTrue(host.dialogText().startsWith("Successful verification alert | The Acme license scanner application service has been successfully verified. No user config data found."));
		assertNotNull(ScannerService.getPollMessagesScheduler());
	}

	@Test
	public void optionsMenuShowsDeviceAndVersionDetailsAndLogsOut() throws Exception {
		verifiedWithUsers();
		launchToLogin();
		host.menu("device_details");
		CrcModbus crc = new CrcModbus();
		// The expected link code is the CRC-16/Modbus of the serial's bytes, computed the same way
		// as CombSerialToLinkCode.
		for (byte b : "00043C4D5E6F7A8B".getBytes()) {
			crc.update(b);
		}
		// Serial and link code are joined by the platform line separator, and the code prints as
		// the CRC's decimal value.
		assertEquals("Serial number: 00043C4D5E6F7A8B" + System.lineSeparator() + "Link code: " + crc.getValue(), host.dialogText());
		host.menu("version_details");
		assertEquals("Version: 1.6.60", host.dialogText());
		// The spinner's default user logs in with its pin before logout is tried.
		host.type("pin", "1234");
		host.click("login");
		host.menu("logout");
		// Logout passes through the licence screen again, which must be closed to reach login.
		host.closeLicenceScreen();
		assertTrue(host.top() instanceof LoginActivity);
		assertTrue(!ScannerService.isUserAuthenticated);
		// Rows are read newest first, so user_logout is logged before app_exit.
		assertEquals(List.of("app_exit", "user_logout"), host.rows("SELECT activity FROM useractivitylog ORDER BY id DESC LIMIT 2"));
	}
}
