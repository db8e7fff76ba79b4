/*
 * STAND-IN for the handheld's 2D barcode scanner SDK (a device, not available here). It reads no
 * hardware: the barcode "in front of the scanner" is the content of the file named by the system
 * property scanner.barcode.file. scan() returns at once and the read reaches the callback later on
 * the main thread, as on the device; with no such file, or an empty one, the callback gets a
 * failed read (length 0).
 */
package com.zebra.adc.decoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

public class Barcode2DWithSoft {

	public interface ScanCallback {
		void onScanComplete(int symbology, int length, byte[] bytes);
	}

	private static Barcode2DWithSoft instance;
	private ScanCallback callback;
	private boolean opened;

	public static synchronized Barcode2DWithSoft getInstance() {
		if (instance == null) {
			instance = new Barcode2DWithSoft();
		}
		return instance;
	}

	public synchronized boolean open(Context context) {
		opened = true;
		return true;
	}

	public synchronized void setScanCallback(ScanCallback callback) {
		this.callback = callback;
	}

	public synchronized void scan() {
		final ScanCallback target = callback;
		if (!opened || target == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				byte[] bytes = read();
				target.onScanComplete(0, bytes.length, bytes);
			}
		});
	}

	public synchronized void stopScan() {
	}

	public synchronized void close() {
		opened = false;
	}

	private static byte[] read() {
		String name = System.getProperty("scanner.barcode.file");
		try {
			return name == null ? new byte[0] : Files.readAllBytes(new File(name).toPath());
		} catch (Exception e) {
			return new byte[0];
		}
	}
}
