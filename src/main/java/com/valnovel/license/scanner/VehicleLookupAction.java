/*
 * Looks up a vehicle registration and shows the visitor, vehicle and unit details for it. The
 * registration is either typed into a text field and submitted with the search button, or read by
 * a ScanTask started from the scan button or hardware key 139. The ScanTask posts its result to
 * this activity's handler. Both paths end in setLookupDetail, which sends a ScanLookup built from
 * the device serial and user name to ScannerService.licenseLookup and fills or hides the detail
 * views. onResume creates a thread pool and onPause stops any scan and shuts that pool down.
 */
package com.valnovel.license.scanner;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valnovel.event.model.DriversLicenseTriggerData;
import com.valnovel.event.model.VehicleLicenseTriggerData;
import com.valnovel.license.scanner.model.ScanLookup;
import com.valnovel.license.scanner.model.ScanLookupData;
import com.valnovel.license.scanner.services.ScannerService;
import com.valnovel.license.scanner.tasks.ScanTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VehicleLookupAction  extends OptionsMenu {
	
	Button btnSearchLookup;
	Button btnScanLookup;
	TextView edLookup;
	TextView tvVehicleDet;
	TextView tvVisitDet;
	TextView tvUnitDetail;
	TextView tvScanDate;
	/**
	 * A single ScanTask is reused for every scan; init is called before each scan to bind it to
	 * this activity and the current handler.
	 */
	ScanTask stask = new ScanTask();
	/**
	 * Created fresh in each onResume and shut down in onPause, so it is only usable between the
	 * two.
	 */
	private ExecutorService executor;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_vehicle_lookup);
		
		// find the views by their ids
		btnSearchLookup = (Button) findViewById(R.id.btnSearchLookup);
		btnScanLookup = (Button) findViewById(R.id.btn_Start);
		edLookup = (TextView) findViewById(R.id.edLookup);
		tvVehicleDet = (TextView) findViewById(R.id.tvVehicleDet);
		tvVisitDet = (TextView) findViewById(R.id.tvVisitDet);
		tvUnitDetail = (TextView) findViewById(R.id.tvUnitDetail);
		tvScanDate = (TextView) findViewById(R.id.tvScanDate);
		
		// Focusable-in-touch-mode plus requestFocus puts initial focus on the scan button rather
		// than on the text field.
		btnScanLookup.setFocusableInTouchMode(true);		
		btnScanLookup.requestFocus();
		
		btnSearchLookup.setOnClickListener(new View.OnClickListener() {  // binding event handler with view
			public void onClick(View v) {
				setLookupDetail(edLookup.getText().toString());
			}
		});
		
		btnScanLookup.setOnClickListener(new View.OnClickListener() {  // binding event handler with view
			public void onClick(View v) {
				long time = System.currentTimeMillis();

				// handler is assigned further down in onCreate, but this listener reads the field
				// only when clicked, after onCreate has finished, so it passes the assigned
				// handler.
				stask.init(VehicleLookupAction.this, handler);

				stask.scan();
			}
		});

		// Created on the main thread inside onCreate, so handleMessage runs there and can update
		// views; only a VehicleLicenseTriggerData result changes the screen.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if(msg.obj instanceof VehicleLicenseTriggerData){
					VehicleLicenseTriggerData vltd = (VehicleLicenseTriggerData)msg.obj;
					edLookup.setText(vltd.getLicenseNumber());
					setLookupDetail(vltd.getLicenseNumber());
				}

				if(msg.obj instanceof DriversLicenseTriggerData){

				}
			}
		};
	}
	
	
	
	/**
	 * Calls licenseLookup directly on the calling thread, which for the search button and the
	 * handler is the main thread.
	 */
	private void setLookupDetail(String lookUpKey){
		
		ScanLookup sl = new ScanLookup();
		
		sl.setSerialNumber(ScannerService.deviceSerial);
		sl.setUserName(ScannerService.userName);
		sl.setRegistrationNumber(lookUpKey);
		
		ScanLookupData sld = ScannerService.licenseLookup(this, sl);
		
		// A null, empty or literal "NOT FOUND" registration all count as no match: only the date
		// view is shown, holding "NOT FOUND", and the other three views are hidden but keep their
		// layout space (INVISIBLE rather than GONE).
		if(sld.getRegistrationNumber()==null ||
					sld.getRegistrationNumber().equals("") ||
						sld.getRegistrationNumber().equals("NOT FOUND")){
			
			tvScanDate.setText("NOT FOUND");
			tvScanDate.setVisibility(TextView.VISIBLE);
			
			tvVehicleDet.setVisibility(TextView.INVISIBLE);
			tvVisitDet.setVisibility(TextView.INVISIBLE);
			tvUnitDetail.setVisibility(TextView.INVISIBLE);
			
		} else {
			
			tvScanDate.setText(sld.getAuthorizationdate().toString());
			tvScanDate.setVisibility(TextView.VISIBLE);
			
			// Parts are joined with single spaces, e.g. make "Ford", model "Focus", colour "Blue"
			// gives "Ford Focus Blue"; a null part prints as "null".
			tvVehicleDet.setText(sld.getMake() + " " + sld.getModel() + " " + sld.getColour());
			tvVehicleDet.setVisibility(TextView.VISIBLE);
			
			tvVisitDet.setText(sld.getFirstName() + " " + sld.getSurname());
			tvVisitDet.setVisibility(TextView.VISIBLE);
			
			tvUnitDetail.setText(sld.getUnitDescription() + " - " + sld.getResidentcode());
			tvUnitDetail.setVisibility(TextView.VISIBLE);
		}
		
	}



	@Override
	protected void onResume(){
		super.onResume();
		executor = Executors.newFixedThreadPool(6);
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Clearing scanInProgress and stopping and closing the scanner instance releases it while
		// paused; mInstance may be null, hence the check.
		stask.scanInProgress = false;
		if(stask.mInstance!=null) {
			stask.mInstance.stopScan();
			stask.mInstance.close();
		}
		executor.shutdownNow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event for key code 139 starts a scan; repeats from holding the key have a
		// repeat count above 0 and go to default handling, while true consumes the first press.
		if ((keyCode == 139) && (event.getRepeatCount() == 0)) {
			stask.init(this, handler);
			stask.scan();

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	
}
