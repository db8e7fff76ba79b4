package com.valnovel.license.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnovel.license.scanner.dao.ScannerDBHelper;
import com.valnovel.license.scanner.services.DatabaseManager;
import com.valnovel.license.scanner.services.ScannerService;

import dalvik.system.CloseGuard;

import za.co.dorretix.exidlicense.ExIdLicenseStartupActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the part of the handheld and its user under Robolectric: it gives the device an
 * ANDROID_ID, grants the permissions a user grants, mounts external storage and reports a battery;
 * it launches the activities the app starts, keeps them on a back stack, runs the main looper, and
 * lets the user type, click, pick menu items and answer dialogs. The app's own code does the rest.
 */
public class DeviceHost {
	public final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	/** The device's part before the launcher starts the app. */
	public DeviceHost powerOn(String androidId) throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CellInfoWcdma cell = new CellInfoWcdma();
		cell.setRegistered(true);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(cell));
		CloseGuard.setEnabled(false);
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
				.putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 250).putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
		return this;
	}

	/** Changes the device's database, as a technician with adb would. */
	public void sql(String... statements) {
		ScannerDBHelper helper = new ScannerDBHelper(app);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (String statement : statements) {
			db.execSQL(statement);
		}
		helper.close();
	}

	public List<String> rows(String query) {
		List<String> rows = new ArrayList<>();
		SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
		try (Cursor cursor = db.rawQuery(query, null)) {
			while (cursor.moveToNext()) {
				List<String> row = new ArrayList<>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					row.add(cursor.isNull(i) ? "" : cursor.getString(i));
				}
				rows.add(String.join("|", row));
			}
		}
		return rows;
	}

	/** Starts the app as the launcher does. */
	public Activity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoginActivity.class);
		start(intent);
		idle();
		return top();
	}

	/** Opens a screen the way the app opens it, with an intent. */
	public Activity open(Class<? extends Activity> screen) {
		start(new Intent(app, screen));
		idle();
		return top();
	}

	/** Runs the app until the condition holds or the time is up; true when it held. */
	public boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			run(50);
		}
		return condition.getAsBoolean();
	}

	/** Waits for each licence screen on top to show its failure, then closes it. */
	public void closeLicenceScreen() throws InterruptedException {
		while (top() instanceof ExIdLicenseStartupActivity) {
			TextView license = (TextView) view("tvLicense");
			waitFor(() -> !license.getText().toString().startsWith("No License"), 30000);
			click("btnClose");
		}
	}

	/** Starts the app on a verified device and logs in. */
	public void login(String user, String pin) throws InterruptedException {
		launch();
		closeLicenceScreen();
		select("usernameList", user);
		type("pin", pin);
		click("login");
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).pause();
			}
			stack.add(controller);
			controller.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper, starts the activities asked for and removes the finished ones. */
	public void idle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> controller = stack.get(i);
				if (controller.get().isFinishing() || controller.get().isDestroyed()) {
					stack.remove(i);
					if (!controller.get().isDestroyed()) {
						controller.pause().stop().destroy();
					}
					if (i == stack.size() && i > 0) {
						stack.get(i - 1).resume();
					}
					changed = true;
				}
			}
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				if (next.getComponent() != null) {
					start(next);
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	/** Lets the app's threads work for the given time, looking after the screens meanwhile. */
	public void run(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			idle();
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		idle();
	}

	/** The view with this id or, when no id has that name, the one showing this text. */
	public View view(String idName) {
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		View view = id == 0 ? withText(top().getWindow().getDecorView(), idName) : top().findViewById(id);
		if (view == null) {
			throw new IllegalArgumentException("No view " + idName + " on " + top().getClass().getSimpleName());
		}
		return view;
	}

	private static View withText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = withText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public void type(String idName, String text) {
		((TextView) view(idName)).setText(text);
	}

	public void click(String idName) {
		view(idName).performClick();
		idle();
	}

	public void select(String idName, String item) {
		Spinner spinner = (Spinner) view(idName);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
				spinner.setSelection(i);
			}
		}
	}

	/** Opens the options menu, as the menu key does, and picks an item. */
	public void menu(String idName) {
		top().onCreateOptionsMenu(new RoboMenu(top()));
		shadowOf(top()).clickMenuItem(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
		idle();
	}

	public void key(int keyCode) {
		top().onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		idle();
	}

	public void back() {
		top().onBackPressed();
		idle();
	}

	/** Presses the button of the dialog on screen that shows this text. */
	public void answer(String buttonText) {
		AlertDialog dialog = (AlertDialog) dialog();
		if (dialog == null) {
			throw new IllegalStateException("No dialog on screen");
		}
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog.getButton(which);
			if (button != null && buttonText.contentEquals(button.getText())) {
				button.performClick();
			}
		}
		idle();
	}

	/** Puts a barcode in front of the scanner. */
	public void barcode(File file) {
		System.setProperty("scanner.barcode.file", file.getAbsolutePath());
	}

	/** The dialog showing over the screen on top. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context owner = dialog.getContext();
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		return owner == top() ? dialog : null;
	}

	public String dialogText() {
		Dialog dialog = dialog();
		if (dialog == null) {
			return "";
		}
		if (!(dialog instanceof AlertDialog)) {
			return String.join(" | ", texts(dialog.getWindow().getDecorView()));
		}
		AlertDialog alert = (AlertDialog) dialog;
		CharSequence title = shadowOf(alert).getTitle();
		StringBuilder text = new StringBuilder((title == null || title.length() == 0 ? "" : title + " | ") + shadowOf(alert).getMessage());
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = alert.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE) {
				text.append(" | [").append(button.getText()).append("]");
			}
		}
		return text.toString();
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static int freePort() throws java.io.IOException {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	public static int toastCount() {
		return ShadowToast.shownToastCount();
	}

	/** The texts that the screen shows, one line per view. */
	public static List<String> texts(View view) {
		List<String> lines = new ArrayList<>();
		collect(view, lines);
		return lines;
	}

	private static void collect(View view, List<String> lines) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			List<String> items = new ArrayList<>();
			for (int i = 0; i < spinner.getCount(); i++) {
				items.add(String.valueOf(spinner.getItemAtPosition(i)));
			}
			lines.add("Spinner " + items + " selected: " + spinner.getSelectedItem());
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			String kind = view instanceof EditText ? "Field" : view instanceof CompoundButton
					? (((CompoundButton) view).isChecked() ? "(x)" : "( )") : view instanceof Button ? "Button" : "Text";
			String hint = view instanceof EditText && text.getHint() != null ? " (" + text.getHint() + ")" : "";
			if (text.getText().length() > 0 || !hint.isEmpty()) {
				lines.add(kind + ": " + text.getText().toString().trim().replace("\r", "").replace("\n", " / ") + hint);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), lines);
			}
		}
	}

	public List<String> screen() {
		List<String> lines = new ArrayList<>();
		lines.add("[" + top().getClass().getSimpleName() + "]");
		lines.addAll(texts(top().getWindow().getDecorView()));
		return lines;
	}

	/** Draws the screen, and the dialog over it, into a PNG file. */
	public void screenshot(File file) throws Exception {
		View root = top().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		draw(root, canvas, 480, 800);
		Dialog dialog = dialog();
		if (dialog != null) {
			canvas.drawColor(0x66000000);
			canvas.save();
			canvas.translate(24, 250);
			draw(dialog.getWindow().getDecorView(), canvas, 432, 300);
			canvas.restore();
		}
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void draw(View view, Canvas canvas, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
		view.layout(0, 0, width, view.getMeasuredHeight());
		view.draw(canvas);
	}

	/**
	 * The app keeps its state in static fields, as one process does; Robolectric keeps those
	 * between tests, so a new device starts from a process that has just been started.
	 */
	public static void newProcess() throws Exception {
		ScannerService.shutDownTasks();
		set(DatabaseManager.class, "instance", null);
		for (String flag : new String[] {"isFactoryReset", "isApplicationRelaunch", "isInitialPowerUp", "isInitialConfigLoaded", "isUserAuthenticated"}) {
			set(ScannerService.class, flag, false);
		}
		ScannerService.deviceSerial = null;
		ScannerService.userName = null;
		ScannerService.configurationMap.clear();
		ScannerService.sessionMap.clear();
		ScannerService.activitiesMap.clear();
		ScannerService.unitsMap.clear();
		ScannerService.driversLicenseTriggerData = null;
		ScannerService.vehicleLicenseTriggerData = null;
		System.clearProperty("scanner.barcode.file");
	}

	private static void set(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
