/*
 * Robolectric harness that copies a saved device's databases and external storage into the
 * emulated device, launches the app through DeviceHost and replays the steps of -Dsteps. After
 * each step it prints the screen, the dialog and any new toast. The finally block always takes the
 * screenshot, stops the app's tasks and copies databases and storage back. The next run therefore
 * continues from the state this one left, even when a step throws.
 */
package com.valnovel.license.scanner;

import android.os.Environment;
import android.widget.Toast;

import com.valnovel.license.scanner.services.ScannerService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (see README): the launcher opens LoginActivity on a device whose storage is kept
 * in -Ddevice.dir between runs. -Dsteps lists what the user then does, separated by ';':
 * type:id=text, select:id=item, click:id, menu:id, answer:button text, scan:barcode file,
 * key:code, back, wait:seconds. After the start and each step it prints the screen, any dialog
 * and the last toast; at the end it saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		File device = new File(System.getProperty("device.dir", "target/device"));
		// The ANDROID_ID falls back to a default when -Dandroid.id is absent.
		DeviceHost host = new DeviceHost().powerOn(System.getProperty("android.id", "1a2b3c4d5e6f7a8b"));
		// The database folder comes from the app's own database path, so saved files land where
		// the helper opens them.
		File databases = host.app.getDatabasePath(BuildConfig.DATABASE_NAME).getParentFile();
		// Copying happens before launch, so the app sees the saved state from its start.
		copy(new File(device, "databases"), databases);
		copy(new File(device, "sdcard"), Environment.getExternalStorageDirectory());

		try {
			host.launch();
			// -Dwait seconds, 3 by default, let the app's threads work before the first screen is
			// printed.
			host.run(1000L * Integer.getInteger("wait", 3));
			show(host, "start");
			String steps = System.getProperty("steps", "");
			// An empty -Dsteps gives no steps; splitting an empty string would give one empty
			// step, which perform rejects as unknown.
			for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
				perform(host, step);
				// Half a second after each step lets the looper and threads settle before the
				// screen is read.
				host.run(500);
				show(host, step);
			}
		} finally {
			File shot = new File(System.getProperty("screenshot", "target/screen.png"));
			host.screenshot(shot);
			System.out.println("Screenshot: " + shot.getAbsolutePath());
			// Tasks are stopped before the copy back, so the saved files are the state the run
			// ended with.
			ScannerService.shutDownTasks();
			copy(databases, new File(device, "databases"));
			copy(Environment.getExternalStorageDirectory(), new File(device, "sdcard"));
		}
	}

	private static void perform(DeviceHost host, String step) throws Exception {
		// The verb is the text before the first colon, and the argument keeps any later colons.
		// The argument is split again at the first = into view id and value, so type:pin=1234
		// gives name pin and value 1234. back has no colon, so its argument is empty.
		String verb = step.split(":", 2)[0].trim();
		String arg = step.contains(":") ? step.split(":", 2)[1] : "";
		String name = arg.split("=", 2)[0];
		String value = arg.contains("=") ? arg.split("=", 2)[1] : "";
		switch (verb) {
			case "type": host.type(name, value); break;
			case "select": host.select(name, value); break;
			case "click": host.click(name); break;
			case "menu": host.menu(name); break;
			// answer uses the whole argument as the button text, so an = in it is kept.
			case "answer": host.answer(arg); break;
			case "scan": host.barcode(new File(arg)); break;
			case "key": host.key(Integer.parseInt(arg)); break;
			case "back": host.back(); break;
			case "wait": host.run(1000L * Integer.parseInt(arg)); break;
			default: throw new IllegalArgumentException("Unknown step: " + step);
		}
	}

	/**
	 * Holds the last toast already printed; a toast is printed only when the latest one is a
	 * different object, so one toast is not repeated after later steps.
	 */
	private static Toast shownToast;

	private static void show(DeviceHost host, String step) {
		System.out.println("=== after " + step);
		for (String line : host.screen()) {
			System.out.println("  " + line);
		}
		if (host.dialog() != null) {
			System.out.println("  Dialog: " + host.dialogText());
		}
		if (ShadowToast.getLatestToast() != shownToast) {
			shownToast = ShadowToast.getLatestToast();
			System.out.println("  Toast: " + DeviceHost.toast());
		}
	}

	/**
	 * Mirrors a folder tree into another, replacing files that exist in both and leaving files
	 * found only in the target. A missing source is skipped, so a first run with an empty device
	 * directory starts fresh.
	 */
	private static void copy(File from, File to) throws Exception {
		if (!from.isDirectory()) {
			return;
		}
		try (Stream<Path> files = Files.walk(from.toPath())) {
			for (Path path : (Iterable<Path>) files::iterator) {
				Path target = to.toPath().resolve(from.toPath().relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
