/*
 * Runs the login screen, which prepares the device before any user can sign in. On creation it
 * fills the shared ScannerService device serial if unset, waits up to a minute for runtime
 * permissions, then either handles a pending factory reset or sets up the database, checks that
 * the service is verified, starts licence setup if needed and fills the username spinner. A
 * successful PIN check sets ScannerService's authenticated flag and user name and opens
 * SelectAction. The static flags in ScannerService (factory reset, relaunch, initial config
 * loaded) decide which branch runs, and this screen records itself in
 * ScannerService.activitiesMap.
 */
package com.valnovel.license.scanner;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings.Secure;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.dao.ScannerDBHelper;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.DatabaseManager;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import za.co.dorretix.exidlicense.ExIdLicense;
import za.co.dorretix.exidlicense.ExIdLicenseStartupActivity;

public class LoginActivity extends OptionsMenu {

	/**
	 * Request code passed to requestPermissions for the whole PERMISSIONS group, not only the
	 * storage entries.
	 */
	private static final int REQUEST_EXTERNAL_STORAGE = 1;
	private static final Logger logger = Logger.getLogger(LoginActivity.class);

	/**
	 * The five permissions requested together; verifyPermissions checks this same set one by one.
	 */
	private static String[] PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_NETWORK_STATE,
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.CAMERA
	};

	private static String[] network_permission = {
			Manifest.permission.ACCESS_NETWORK_STATE
	};

	Button buttonLogin;
	EditText editTextPin;
	private Spinner userNameList;
	/**
	 * Per-instance log4j setup that is applied only when the options menu is created.
	 */
	final LogConfigurator logConfigurator = new LogConfigurator();

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the shared menu from OptionsMenu before the logout item is removed from it.
		super.onCreateOptionsMenu(menu);

		// Sends log output to license-scanner.log on external storage at DEBUG level and flushes
		// each entry at once, so the file stays current if the process dies.
		logConfigurator.setFileName(Environment.getExternalStorageDirectory() + "/license-scanner.log");
		logConfigurator.setRootLevel(Level.DEBUG);
		logConfigurator.setFilePattern("%d - %p - %C - %m%n");
		logConfigurator.setImmediateFlush(true);
		logConfigurator.configure();

		// Nobody is logged in on this screen, so logout is hidden while the device and version
		// items stay.
		menu.removeItem(R.id.logout);
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Lifts StrictMode thread checks so the database and service calls below may run on the
		// main thread without policy violations.
		StrictMode.ThreadPolicy apolicy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(apolicy);

		if (ScannerService.deviceSerial == null) {
			setDeviceSerial();
		}

		// Blocks here until every permission is granted or 60 seconds pass, so later storage and
		// phone-state access sees the final grant state.
		verifyPermissions(this);

		// After the reset dialog's relaunch button sets isApplicationRelaunch, the new
		// LoginActivity skips this branch and takes the normal setup path.
		if (ScannerService.isFactoryReset && !ScannerService.isApplicationRelaunch) {
			doFactoryReset();
		} else {
			DatabaseManager.initializeInstance(this.getApplicationContext(), new ScannerDBHelper(this));

			// An unverified service gets only an alert: no layout is set and no login listener is
			// attached, so login is impossible in this state.
			if (ScannerService.determineVerifiedStatus(this) == false) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("Verification alert");
				builder.setMessage("The Acme license scanner application service has not been verified. Please contact Support staff to verify the service.");

				AlertDialog alert = builder.create();
				alert.show();
			} else {
				try {
					// Licence setup starts only when the licence singleton is not yet
					// authenticated; a failure is logged and reported, and the login screen still
					// loads.
					if (!ExIdLicense.getInstance().IsAuthenticated()) {
						initLicense();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}

				setContentView(R.layout.activity_login);

				logger.debug("isInitialConfigLoaded=" + ScannerService.isInitialConfigLoaded);
				// True once after the initial config has loaded; the success dialog is shown and
				// the flag is then cleared so later launches fill the spinner straight away.
				if (ScannerService.isInitialConfigLoaded) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);

					builder.setTitle("Successful initialization alert");
					String message = "The Acme license scanner application service has successfully loaded the initial config data. Press close to login.";

					builder
						.setMessage(message)
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								try {
									// The spinner is filled only after the user closes the success
									// dialog; failures, including an empty user config, go to
									// showErrorDialog.
									addItemsOnUsernameList();
								} catch (Exception e) {
									e.printStackTrace();
									showErrorDialog(e);
								}
								// setOnClickListener replaces any earlier listener, so attaching
								// it again here still leaves only one handler on the button.
								addListenerOnLoginButton();
							}
					});

					AlertDialog alert = builder.create();
					alert.show();

					ScannerService.activitiesMap.put(this.getClass().getCanonicalName(), this);

					ScannerService.isInitialConfigLoaded = false;
				} else {
					try {
						addItemsOnUsernameList();
					} catch (Exception e) {
						e.printStackTrace();
						showErrorDialog(e);
					}
				}

				addListenerOnLoginButton();

				// Registers this activity so ScannerService.finishAllActivities can reach it
				// later.
				ScannerService.activitiesMap.put(this.getClass().getCanonicalName(), this);
			}
		}
	}

	/**
	 * Builds the device serial from ANDROID_ID: takes the last 12 characters, upper-cases them and
	 * adds the prefix "0004". For example "abcdef0123456789" gives "EF0123456789", so the serial
	 * is "0004EF0123456789". IDs shorter than 12 characters make substring throw.
	 */
	private void setDeviceSerial() {
		String originalSerial = Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);

		logger.info("originalSerial="+originalSerial);

		originalSerial = (StringUtils.upperCase(originalSerial.substring(originalSerial.length()-12)));
		ScannerService.deviceSerial = "0004"+originalSerial;
	}

	/**
	 * A message containing "No user config data found" is shown as a successful verification
	 * rather than an error. A null message never matches, because StringUtils.contains returns
	 * false for null, so it is shown as "null Contact Support.".
	 */
	private void showErrorDialog(final Exception e) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String message;

		if (StringUtils.contains(e.getMessage(), "No user config data found")) {
			builder.setTitle("Successful verification alert");
			message = "The Acme license scanner application service has been successfully verified. " + e.getMessage();
		} else {
			builder.setTitle("Error alert");
			message = e.getMessage() + " Contact Support.";
		}

		builder
			.setMessage(message)
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Fills the spinner from ScannerService.getUsernameList; any exception from that lookup
	 * reaches the caller, which shows it with showErrorDialog.
	 */
	public void addItemsOnUsernameList() throws Exception {
		userNameList = (Spinner) findViewById(R.id.usernameList);
		List<String> list = ScannerService.getUsernameList(this);

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner, list);

		// Drop down layout style
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		userNameList.setAdapter(dataAdapter);
	}

	public void addListenerOnLoginButton() {
		userNameList = (Spinner) findViewById(R.id.usernameList);
		buttonLogin = (Button) findViewById(R.id.login);
		editTextPin = (EditText) findViewById(R.id.pin);

		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// String.valueOf turns a missing selection into the text "null", which is then
				// passed to authenticateUser like any other name.
				String userName = String.valueOf(userNameList.getSelectedItem());
				String pin = String.valueOf(editTextPin.getText());

				if (!ScannerService.authenticateUser(userName, pin)) {
					Toast.makeText(LoginActivity.this, "Invalid pin for selected user.", Toast.LENGTH_SHORT).show();
				} else {
					try {
						// A failure to write the login entry is logged and reported but does not
						// block the login.
						ScannerService.updateUserActivityLog(Constants.UserActivity.USER_LOGIN);
					} catch (Exception e) {
						logger.error("Exception: " + e.getMessage());
						ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
					}

					// These shared fields mark the session as logged in; SelectAction.onResume
					// sends the user back here while the flag is false.
					ScannerService.isUserAuthenticated = true;
					ScannerService.userName = userName;

					Intent intent = new Intent(getApplicationContext(), SelectAction.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onStop() {
		super.onStop();

		logger.debug("Stopped main activity.");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		logger.debug("Destroyed main activity.");
	}

	/**
	 * Shows the relaunch dialog and then, without waiting for the button (show() does not block),
	 * stops ScannerService's tasks and truncates the local tables. A truncate failure is logged
	 * and reported while the dialog stays open.
	 */
	private void doFactoryReset() {
		logger.info("Performing factory reset.");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Factory reset alert");
		String message = "The Acme Scanner service has been unlinked. A factory reset has been done. Please relaunch the application.";

		builder
			.setMessage(message)
			.setPositiveButton("Relaunch application", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					ScannerService.isApplicationRelaunch = true;

					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				}
		});

		AlertDialog alertWait = builder.create();
		alertWait.show();

		ScannerService.shutDownTasks();

		try {
			(new ScannerDao()).truncateTables();
		} catch (Exception e) {
			logger.error("Exception: " + e.getMessage());
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
		}
	}

	/**
	 * Sets the registration fields on the licence singleton, installs a callback that only logs
	 * whether authentication succeeded, then opens the licence startup activity. Any exception is
	 * rethrown to onCreate, which logs and reports it.
	 */
	private void initLicense() throws Exception {

		logger.debug("Getting license...");
		try {
			ExIdLicense lic = ExIdLicense.getInstance();
			lic.registerAccount = "REGISTER_ACCOUNT";
			lic.registerPass = "REGISTER_PASSWORD";
			lic.registerUser = "user@licensee.example";

			lic.setExIdLicenseInitCallbacks(new ExIdLicense.ExIdLicenseInitCallbacks() {
				@Override
				public void onInitCompleted(ExIdLicense inst) {
					if ( inst.IsAuthenticated() ) {
						logger.debug( "Yay... we have a license" );
					} else {
						logger.debug( "!!! Invalid License !!!" );
					}
				}
			});

			logger.debug( "Waiting for callback." );
			Intent intent = new Intent(this.getApplicationContext(), ExIdLicenseStartupActivity.class);
			this.startActivity(intent);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Finishes every tracked activity, clears the login flag and the typed PIN, and sends the Home
	 * intent instead of calling super, so the app is backgrounded rather than this screen just
	 * popping.
	 */
	@Override
	public void onBackPressed() {
		logger.debug( "onBackPressed()" );

		try {
			ScannerService.finishAllActivities(getApplicationContext());
			ScannerService.isUserAuthenticated = false;
		} catch (Exception e) {
			logger.error("Exception: " + e.getMessage());
			Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		if (editTextPin != null) {
			editTextPin.setText("");
		}

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Overrides the empty OptionsMenu hook so this activity really finishes.
	 */
	@Override
	public void finishActivity() {
		logger.debug(" Finish activity : " + getClass().getName());

		finish();
	}

	/**
	* Checks if the app has the required permissions.
	* If not, the user is prompted to grant them and the check is repeated for up to a minute.
	* @param activity the activity requesting the permissions
	*/
	public static void verifyPermissions(Activity activity) {
		// Check if we have the required permissions

		int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
		int networkPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
		int phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
		int cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

		// Requests the full set whenever any one of the five is missing.
		if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || networkPermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					activity,
					PERMISSIONS,
					REQUEST_EXTERNAL_STORAGE
			);
		}

		// Polls the grant state once a second on the calling thread for at most 60000 ms. If
		// everything is already granted, the loop body never runs.
		long startTime = System.currentTimeMillis();

		while ((writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || networkPermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) && System.currentTimeMillis() - startTime < 60000) {
			writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			networkPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE);
			phoneStatePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
			cameraPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

			try {
				Thread.sleep(1000);
			} catch (Exception e) {}
		}

		// Still missing after the timeout: an alert is shown, but the caller goes on regardless.
		if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED || networkPermission != PackageManager.PERMISSION_GRANTED || phoneStatePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);

			builder.setTitle("Permission Error");
			builder.setMessage("The required permissions for this application has not been granted.");

			AlertDialog alert = builder.create();
			alert.show();
		}
	}
}
