/*
 * Shows a screen where the user types a numeric unit code and moves on to the generic scan screen
 * if that code is known. On creation it records the activity, loads ScannerService.unitsMap, wires
 * the Next button, and registers itself in ScannerService.activitiesMap under its canonical class
 * name. The button handler parses the code and looks it up in unitsMap. It then puts the unit id
 * and from/to activity names into the shared ScannerService.sessionMap before starting
 * ScanGeneric. On every resume the user is sent to LoginActivity while
 * ScannerService.isUserAuthenticated is false.
 */
package com.valnovel.license.scanner;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.dao.model.Unit;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import org.apache.log4j.Logger;

public class SelectUnit extends OptionsMenu {
	
	private static final Logger logger = Logger.getLogger(SelectUnit.class);

	private Spinner unitList;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		try {
			// A failure to record the activity is only reported, so it never stops the screen from
			// being built.
			ScannerService.updateUserActivityLog(Constants.UserActivity.SELECT_UNIT);
		}catch (Exception e){
			e.printStackTrace();
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
		}
		super.onCreate(savedInstanceState);		
		
		setContentView(R.layout.activity_unit_code);

		try {
			// fetchUnitsMap fills the unitsMap that the Next button reads; if it throws, the
			// listener is never attached and the error dialog is shown instead.
			ScannerService.fetchUnitsMap();
			addListenerOnNextButton();
		} catch (Exception e) {
			e.printStackTrace();
			showErrorDialog(e);
		}

		// Put current activity in activity map
		ScannerService.activitiesMap.put(this.getClass().getCanonicalName(), this);

	}

	private void addItemsOnUnitList() throws Exception {
	}

	/**
	 * Shows the exception message in a dialog; pressing Close finishes this activity and only then
	 * reports the exception to ExceptionLogger.
	 */
	private void showErrorDialog(Exception e) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error alert");
		builder.setMessage(e.getMessage())
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						SelectUnit.this.finish();
						ExceptionLogger.error((new ScannerErrorEvent(ScannerService.deviceSerial, e)));
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	} // showErrorDialog()

	private void addListenerOnNextButton() throws Exception {
		nextButton = (Button) findViewById(R.id.btnUnitNext);
		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText unitCode = (EditText) findViewById(R.id.edUnitCode);

				// get value from edit text
				int unitCodeAsInt;
				try {
					// Empty text, letters or a number outside int range all land in the catch,
					// e.g. "" or "12a" show the same toast as an unknown unit and stop here.
					unitCodeAsInt = Integer.parseInt(unitCode.getText().toString());
				} catch (Exception e) {
					Toast.makeText(SelectUnit.this, "Error: Invalid unit number.", Toast.LENGTH_LONG).show();
					return;
				}
				
				logger.info("unitCode: " + unitCodeAsInt);
				// check units map for validity
				Unit unit = ScannerService.unitsMap.get(unitCodeAsInt);
				// A well-formed code that is not a key of unitsMap is rejected with the same
				// message as unparsable input.
				if (unit == null) { // invalid unit number
					Toast.makeText(SelectUnit.this, "Error: Invalid unit number.", Toast.LENGTH_LONG).show();
				} else {
					// put to sessionMap
					ScannerService.sessionMap.put("unitid", String.valueOf(unit.getId()));
					// The unit id is stored as a string, and the from/to names tell the next
					// screen where the flow came from and where it is going.
					ScannerService.sessionMap.put("fromActivity", "SelectUnit");
					Intent intent = null;
					short verifyType = 0;

					// The entry scan type is taken as the text before the first colon, so a stored
					// "2:abc" gives 2; if reading or parsing throws, the error is logged, intent
					// stays null and no screen starts.
					try {
						// read the configured entry scan type
						verifyType = Short.valueOf(new ScannerDao().getEntryScanType().split(":")[0])
								.shortValue();

						ScannerService.sessionMap.put("toActivity", "ScanGeneric");

						intent = new Intent(getApplicationContext(), ScanGeneric.class);
						logger.info("Go to Scan Vehicle");

					} catch (Exception e) {
						e.printStackTrace();
						ExceptionLogger.error((new ScannerErrorEvent(ScannerService.deviceSerial, e)));
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
			}
		}); // nextButton.setOnClickListener

	}

	// Overridden to do nothing on user interaction
	@Override
	public void onUserInteraction() {
	}

	/**
	 * Closes this screen on request, logging the concrete class name first.
	 */
	@Override
	public void finishActivity() {
		logger.debug(" Finish activity : " + this.getClass().getName());
		finish();
	}

	@Override
	protected void onResume() {
		logger.debug("onResume()");
		super.onResume();
		// LoginActivity is started on top without finishing this activity, so this activity stays
		// below it on the back stack.
		if(!ScannerService.isUserAuthenticated){
			logger.debug("ScannerService.isUserAuthenticated: " + ScannerService.isUserAuthenticated);
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
	}

} // class SelectUnit
