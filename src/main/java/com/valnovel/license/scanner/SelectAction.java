/*
 * Runs the post-login hub screen that lets the user choose an entry or exit scan, or a vehicle
 * lookup. On creation it starts the auto-logout timer and the scanned-data posting task if they
 * are not running and logs a SELECT_ACTION entry. It then reads the configured function type from
 * ScannerDao to decide which buttons to show. Before each next screen is opened, its button writes
 * keys into the shared ScannerService.sessionMap. Back asks for confirmation before logging out,
 * and onResume returns to LoginActivity whenever ScannerService's authenticated flag is false.
 */
package com.valnovel.license.scanner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class SelectAction extends OptionsMenu {

	Button entryButton;
	Button exitButton;
	Button btnVehicleLookup;

	private static final Logger logger = Logger.getLogger(SelectAction.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_action);

		try {
			// The timer is started only when none exists, so reopening this screen does not start
			// a second one.
			if (ScannerService.getAutoLogoutScheduler() == null) {
				ScannerService.runAutoLogoutTimer(this);
			}

			// Posting restarts when the scheduler is null or has been shut down; a running
			// scheduler is left alone.
			if ((ScannerService.getScannedDataScheduler() != null) && (! ScannerService.getScannedDataScheduler().isShutdown())) {
				logger.info("ScannedDataScheduler is running.");
			} else {
				logger.info("ScannedDataScheduler is not running. Run it.");
				ScannerService.postScannedData(this);
			}

			(new ScannerDao()).updateUserActivityLog(Constants.UserActivity.SELECT_ACTION);
		} catch (Exception e) {
			logger.error("Exception: " + e.getMessage());
			e.printStackTrace();
			
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
		}

		entryButton = (Button) findViewById(R.id.entryButton);
		exitButton = (Button) findViewById(R.id.exitButton);

		// Both buttons start hidden; only the function type read below makes them visible.
		entryButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);

		btnVehicleLookup = (Button) findViewById(R.id.btnVehicleLookup);

        short functionTypeId;

        // If the function type cannot be read, an error dialog is shown and the method returns
        // early: the activity is not registered in activitiesMap, both buttons stay hidden and
        // vehicle lookup gets no listener.
        try {
			functionTypeId = (new ScannerDao()).getFunctionType();

			ScannerService.activitiesMap.put(this.getClass().getCanonicalName(), this);
		} catch(Exception e) {
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
			showErrorDialog(e);

			return;
		}

        // ENTRY shows only the entry button, EXIT only the exit button and BOTH shows both; any
        // other id raises an error dialog naming it and leaves both buttons hidden.
        switch (functionTypeId) {
			case Constants.Token.ScannerConfig.ParameterIndex.ENTRY_FUNCTION_TYPE:
				entryButton.setVisibility(View.VISIBLE);
				addListenerOnEntryButton();
				break;

			case Constants.Token.ScannerConfig.ParameterIndex.EXIT_FUNCTION_TYPE:
				exitButton.setVisibility(View.VISIBLE);
				addListenerOnExitButton();
				break;

			case Constants.Token.ScannerConfig.ParameterIndex.BOTH_FUNCTION_TYPE:
				entryButton.setVisibility(View.VISIBLE);
				exitButton.setVisibility(View.VISIBLE);
				addListenerOnEntryButton();
				addListenerOnExitButton();
				break;

			default:
				showErrorDialog(new Exception("Unknown function type id: " + functionTypeId));

				break;
		}

		// Vehicle lookup is wired for every known or unknown function type once the type has been
		// read.
		btnVehicleLookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), VehicleLookupAction.class);
				startActivity(intent);
			}
		});
	}

	public void addListenerOnEntryButton() {
		entryButton = (Button) findViewById(R.id.entryButton);

		entryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logger.info("Go to Select Unit");

				// SelectUnit is started only after the action type and origin keys are in the
				// session map.
				ScannerService.sessionMap.put("actiontypeid", Constants.ENTRY_ACTION_TYPE_ID);
				ScannerService.sessionMap.put("fromActivity", "SelectAction");
				
				Intent intent = new Intent(getApplicationContext(), SelectUnit.class);
		
				startActivity(intent);
			}
		});
	}

	public void addListenerOnExitButton() {
		exitButton = (Button) findViewById(R.id.exitButton);

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ScannerService.sessionMap.put("actiontypeid", Constants.EXIT_ACTION_TYPE_ID);
				ScannerService.sessionMap.put("fromActivity", "SelectAction");
				// The exit path goes straight to ScanGeneric without choosing a unit, so any
				// earlier unitid is removed from the session.
				ScannerService.sessionMap.remove("unitid");

				try {
					// parsing validates the configured exit scan type
					Short exitScanType = Short.valueOf((new ScannerDao()).getExitScanType().split(":")[0]);

					ScannerService.sessionMap.put("toActivity", "ScanGeneric");
					Intent intent = new Intent(getApplicationContext(), ScanGeneric.class);
					ScannerService.sessionMap.put("actiontypeid", Constants.EXIT_ACTION_TYPE_ID);
					startActivity(intent);
				} catch (Exception e) {
					logger.error("IOException: " + ExceptionUtils.getStackTrace(e));
					showErrorDialog(e);
				}
			}
		});
	}

	@Override
	public void onUserInteraction() {
	}

	@Override
	public void onDestroy() {
		// The APP_EXIT entry is written before super.onDestroy; a failure is reported and
		// destruction still goes on.
		try {
			ScannerService.updateUserActivityLog(Constants.UserActivity.APP_EXIT);
		} catch (Exception e) {
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));

			e.printStackTrace();
		}

		super.onDestroy();
	}

	/**
	 * "No" just closes the dialog. "Yes" writes a logout entry, finishes this screen, opens
	 * LoginActivity and then finishes every tracked activity; logging failures are shown as toasts
	 * but do not stop the exit.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);

		builder.setMessage("Are you sure you want to exit?");
		builder.setNegativeButton("No", null);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
				try {
					ScannerService.updateUserActivityLog(Constants.UserActivity.USER_LOGOUT);
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("Exception: " + e.getMessage());
					Toast.makeText(SelectAction.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();

					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}

				finishActivity();

		   		Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(intent);

				try {
					ScannerService.finishAllActivities(getApplicationContext());
				} catch (Exception e) {
					logger.error("Exception: " + e.getMessage());
					Toast.makeText(SelectAction.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();

					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}
           					}
   		});

		AlertDialog exitAlert = builder.create();
		exitAlert.show();
	}

	@Override
	public void finishActivity() {
		logger.debug(" Finish activity : " + getClass().getName());

		finish();
	}

	/**
	 * The exception is sent to ExceptionLogger only when the user presses Close, not when the
	 * dialog first appears.
	 */
	private void showErrorDialog(final Exception e) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error alert");
		String message = e.getMessage() + " Contact Support.";

		builder
			.setMessage(message)
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	@Override
	protected void onResume() {
		logger.debug("onResume()");

		super.onResume();

		// Screens resumed after a logout or auto logout send the user back to login instead of
		// staying usable.
		if (! ScannerService.isUserAuthenticated) {
			logger.debug("ScannerService.isUserAuthenticated: " + ScannerService.isUserAuthenticated);

			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
	}
}
