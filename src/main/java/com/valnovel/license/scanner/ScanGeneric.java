/*
 * Scans a licence, ID document or passport barcode and collects extra entry details before handing
 * off to the next screen of the gate flow. init reads entry settings and the configured scan
 * method. It then shows only the matching input widgets and result fields, and wires the buttons.
 * A scan opens the scanner, and mScanCallback parses the returned bytes into shared ScannerService
 * trigger data. It then posts a Message to handler, which writes the text on the UI and shows any
 * photo. The Grant button checks the input, copies it into ScannerService statics and starts the
 * next activity; most state passes between screens through ScannerService.sessionMap.
 */
package com.valnovel.license.scanner;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.CommonWidgetsService;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;
import com.rscja.utility.StringUtility;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

import za.co.dorretix.exidlicense.ExIdLicense;
import za.co.dorretix.exidlicense.SADLCardInfo;

public class ScanGeneric extends OptionsMenu {

	private final static Logger logger = Logger.getLogger(ScanGeneric.class);

	private ExecutorService executor; 

	/**
	 * Scanner singleton; it stays null when getInstance throws in init, and scan() then does
	 * nothing.
	 */
	private Barcode2DWithSoft mInstance;
	/**
	 * Created in init on the UI thread, so handleMessage runs there whatever thread the scan
	 * callback posts from.
	 */
	private Handler handler;
	private Button btn_Start, btn_Clear, btn_Grant;
	private TextView tv_Result,  tviddoc, tvvechdoc, id_Result;
	private TextView tv_cellphone, tv_occupantCount, visitorPurposeLabel;
	private RadioGroup rg;
	private	RadioButton radioBtn;
	private EditText cellphone, occupantCount;
	/**
	 * Flags read from the entry details array; 1 means the field is shown and, on entry, required.
	 */
	private short entryContactNumberEnabled, entryOccupantCountEnabled, entryVisitorPurposeEnabled;
	
	/**
	 * Chosen from the entry or exit scan type by the session action type; it decides which result
	 * fields are visible.
	 */
	private Short methodId = 0;

	private String exitScanType, entryScanType;
	private short exitMethodId, entryMethodId;

	/**
	 * Counters read by handler; their sum decides when a result field is cleared first.
	 */
	int sussCount = 0, failCount = 0, errorCount = 0;

	/**
	 * True while no scan is in progress; scan() only opens the scanner when it is true, and every
	 * path that closes the scanner sets it back.
	 */
	private boolean threadStop = true, isBarcodeOpened = false;
	private String init_barcode;
	private boolean isContinuous = false;

	/**
	 * Milliseconds the callback sleeps after a scan, only when isContinuous is set.
	 */
	private long sleepTime = 1000;
	private SADLCardInfo sadlCardInfo = null;
	private String rawBarCodeData;
	/**
	 * Set by each successful parse; "VLICENSE" sends handler output to tv_Result, any other value
	 * to id_Result.
	 */
	private String scanType = "";
	/**
	 * Photo from the last decoded licence, or null; handler passes it to setPhotoImage after every
	 * message.
	 */
	private Bitmap image;
	private ImageView photoImageView;

	private Thread thread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The activity log is written before super.onCreate; if it fails, the error is only logged
		// and creation goes on.
		try {
			ScannerService.updateUserActivityLog(Constants.UserActivity.SCAN_DRIVER_LICENSE);
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_generic);
		init();
		// Register this activity in the activities map
		ScannerService.activitiesMap.put(ScanGeneric.this.getClass().getCanonicalName(), this);
	}

    /**
     * Builds the screen from stored settings and session values, then attaches listeners. If the
     * scanner instance cannot be obtained it returns early, so Start, Grant and handler are never
     * set up.
     */
    private void init() {
		
		this.btn_Start = (Button) this.findViewById(R.id.btn_Start);
        this.btn_Clear = (Button) this.findViewById(R.id.btn_Clear);
        
        this.btn_Grant = (Button) this.findViewById(R.id.btn_Grant);
        tviddoc = (TextView) this.findViewById(R.id.tv_iddoc);
    	tvvechdoc = (TextView) this.findViewById(R.id.tv_vechdoc);
    	// A "ScanVehicleLicense" next step labels the button Next; anything else labels it Finish,
    	// and that text is checked later to decide whether to save.
    	if(ScannerService.sessionMap.get("toActivity").equals("ScanVehicleLicense")){
    		btn_Grant.setText(R.string.btn_Next_text);
    	}else{
        	btn_Grant.setText(R.string.btn_Finish_text);
    	}
        
        this.tv_Result = (TextView) findViewById(R.id.tv_result);
        this.id_Result = (TextView) findViewById(R.id.id_result);
        logger.debug("tv_Result=" + tv_Result);
		
        try {
			LinearLayout contactNumberLayout = (LinearLayout) findViewById(R.id.contactNumberLayout);
			contactNumberLayout.setVisibility(View.GONE);

			LinearLayout occupantCountLayout = (LinearLayout) findViewById(R.id.occupantCountLayout);
			occupantCountLayout.setVisibility(View.GONE);

			LinearLayout visitorPurposeLayout = (LinearLayout) findViewById(R.id.visitorPurposeLayout);
			visitorPurposeLayout.setVisibility(View.GONE);
			
			// Index 0 holds the contact number flag, index 1 the occupant count flag and index 2
			// the visitor purpose flag. If this call throws, all three stay 0 and none of the
			// optional widgets is built.
			short[] entryDetailsArray = new ScannerDao().getEntryDetails();

			entryContactNumberEnabled = entryDetailsArray[0];
			
			if(entryContactNumberEnabled == 1){
				contactNumberLayout.setVisibility(View.VISIBLE);
				CommonWidgetsService.createContactNumberWidgets(ScanGeneric.this);
				tv_cellphone = (TextView) findViewById(R.id.contactNumberLabel);
				cellphone = (EditText) findViewById(R.id.cellphone);

			}

			entryOccupantCountEnabled = entryDetailsArray[1];

			if(entryOccupantCountEnabled == 1){
				occupantCountLayout.setVisibility(View.VISIBLE);
				CommonWidgetsService.createOccupantCountWidgets(ScanGeneric.this);
				tv_occupantCount = (TextView) findViewById(R.id.occupantCountLabel);
				occupantCount = (EditText) findViewById(R.id.occupantCount);
			}

			entryVisitorPurposeEnabled = entryDetailsArray[2];

			if(entryVisitorPurposeEnabled == 1){
				visitorPurposeLayout.setVisibility(View.VISIBLE);
				rg = CommonWidgetsService.createRadioButtons(ScanGeneric.this);
				visitorPurposeLabel = (TextView) findViewById(R.id.visitorPurposeLabel);

				// Keeps the selected RadioButton in radioBtn so that Grant can read its text.
				rg.setOnCheckedChangeListener (new RadioGroup.OnCheckedChangeListener() 
				{
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int selectedId = rg.getCheckedRadioButtonId();
						radioBtn = (RadioButton) findViewById(selectedId);
						logger.debug ("Checked radioBtn = " + radioBtn.getText());
					}
				});
			}
		
			try {
				// Only the part before the first ':' is parsed, so "2:anything" yields 2. A
				// non-numeric prefix throws NumberFormatException, which the inner catch shows in
				// an error dialog.
				exitScanType = new ScannerDao().getExitScanType();
				exitMethodId = Short.valueOf(exitScanType.split(":")[0]);
					
				entryScanType = new ScannerDao().getEntryScanType();
				entryMethodId = Short.valueOf(entryScanType.split(":")[0]);
				
				methodId = 0;
				
				if(ScannerService.sessionMap.get("actiontypeid").equals(Constants.ENTRY_ACTION_TYPE_ID)){
					methodId = entryMethodId;
				}else{
					methodId = exitMethodId;
				}

				tviddoc.setVisibility(View.GONE);
				tvvechdoc.setVisibility(View.GONE);
				tv_Result.setVisibility(View.GONE);
				id_Result.setVisibility(View.GONE);

				// Any value other than the three constants leaves all four result views hidden.
				switch (methodId) {
				case Constants.Token.ScannerConfig.ParameterIndex.VEHICLE_LICENSE_SCAN:
					tvvechdoc.setVisibility(View.VISIBLE);
					tv_Result.setVisibility(View.VISIBLE);
					break;
				case Constants.Token.ScannerConfig.ParameterIndex.DRIVERS_LICENSE_SCAN:
					tviddoc.setVisibility(View.VISIBLE);
					id_Result.setVisibility(View.VISIBLE);
					break;
				case Constants.Token.ScannerConfig.ParameterIndex.SCAN_BOTH:
					tviddoc.setVisibility(View.VISIBLE);
					tvvechdoc.setVisibility(View.VISIBLE);
					tv_Result.setVisibility(View.VISIBLE);
					id_Result.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				logger.error("IOException: " + ExceptionUtils.getStackTrace(e));
				showErrorDialog(e);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
		}

		// Coming from the vehicle screen, the fields are hidden but refilled with the values saved
		// there, so that Grant's validation below still passes.
		if(ScannerService.sessionMap.get("fromActivity") != null && ScannerService.sessionMap.get("fromActivity").equals("ScanVehicleLicense")){
			if(entryContactNumberEnabled == 1){
				tv_cellphone.setVisibility(View.GONE);
				cellphone.setVisibility(View.GONE);
				cellphone.setText(ScannerService.cellphoneNumber);

			}
			if(entryOccupantCountEnabled == 1){
				tv_occupantCount.setVisibility(View.GONE);
				occupantCount.setVisibility(View.GONE);
				occupantCount.setText(String.valueOf(ScannerService.numberOfVehicleOccupants));
			}
			if(entryVisitorPurposeEnabled == 1){
				visitorPurposeLabel.setVisibility(View.GONE);
				rg.setVisibility(View.GONE);
			}
		}
		
		// Exit scans collect no extra details, so these widgets stay hidden; Grant also skips
		// their validation on exit.
		if(ScannerService.sessionMap.get("actiontypeid").equals(Constants.EXIT_ACTION_TYPE_ID)){
			if(entryContactNumberEnabled == 1){
				tv_cellphone.setVisibility(View.GONE);
				cellphone.setVisibility(View.GONE);
			}
			if(entryOccupantCountEnabled == 1){
				tv_occupantCount.setVisibility(View.GONE);
				occupantCount.setVisibility(View.GONE);
			}
			if(entryVisitorPurposeEnabled == 1){
				rg.setVisibility(View.GONE);
				visitorPurposeLabel.setVisibility(View.GONE);
			}
		}

		
        this.photoImageView = (ImageView) findViewById(R.id.photoImageView);
		
		this.btn_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();

            }
        });

		try {
			// The instance is kept across calls, and only fetched when it is missing.
			if (mInstance == null) {
				mInstance = Barcode2DWithSoft.getInstance();
			}
		} catch (Exception e) {
			logger.error("Exception: " + e.getMessage());
			Toast.makeText(ScanGeneric.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
			return;
		}

		this.btn_Start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
    			scan();
            }
        });
		
		this.btn_Grant.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// A result counts as missing only when its label is visible, so a licence-only
				// setup never asks for vehicle data.
				if(StringUtility.isEmpty(tv_Result.getText().toString()) && tvvechdoc.getVisibility() == View.VISIBLE){
					Toast.makeText(ScanGeneric.this, "No vehicle scanned data. Please scan.", Toast.LENGTH_LONG).show();
				}else if(StringUtility.isEmpty(id_Result.getText().toString()) && tviddoc.getVisibility() == View.VISIBLE){
					Toast.makeText(ScanGeneric.this, "No identification scanned data. Please scan.", Toast.LENGTH_LONG).show();
				}else{
					
					
					logger.info("Data to save: " + rawBarCodeData);
					
					String cellphoneNumber = null;
					int numberOfVehicleOccupants = 0;
					String visitorPurpose = null;

					try {
						// Exit goes straight on to the next activity without reading the
						// cellphone, occupant or purpose fields.
						if(ScannerService.sessionMap.get("actiontypeid").equals(Constants.EXIT_ACTION_TYPE_ID)){
							ScannerService.sessionMap.put("fromActivity", "ScanDriverLicense");
							startActivity(ScannerService.getNextActivity(getApplicationContext()));

						}else{
							if(entryContactNumberEnabled == 1){
								// Both checks need a non-empty numeric string; a failure shows a
								// toast and returns before any state is written.
								if(StringUtility.isEmpty(cellphone.getText().toString()) || !StringUtility.isNum(cellphone.getText().toString())){
									Toast.makeText(ScanGeneric.this, "Please enter the driver's cellphone number.", Toast.LENGTH_LONG).show();
									return;
								}else {
									cellphoneNumber = cellphone.getText().toString();
									logger.info("cellphoneNumber=" + cellphoneNumber);
								}
							}

							if(entryOccupantCountEnabled == 1){
								if(StringUtility.isEmpty(occupantCount.getText().toString()) || !StringUtility.isNum(occupantCount.getText().toString())){
									Toast.makeText(ScanGeneric.this, "Please enter the correct number of vehicle occupants.", Toast.LENGTH_LONG).show();
									return;
								}else {
									// A numeric string too large for int throws here, and the
									// outer catch reports a save failure.
									numberOfVehicleOccupants = Integer.valueOf(occupantCount.getText().toString());
									logger.info("numberOfVehicleOccupants=" + numberOfVehicleOccupants);
								}
							}

							if(entryVisitorPurposeEnabled == 1){
								// With no radio choice made, the purpose saved earlier is accepted
								// only when the vehicle screen was the previous step and the
								// setting is still enabled.
								if(radioBtn != null){
									visitorPurpose = radioBtn.getText().toString();
								}else{
									short[] entryDetailsArray = new ScannerDao().getEntryDetails();

									short entryVisitorPurposeEnabled = entryDetailsArray[2];

									// The purpose was already chosen on the vehicle license screen
									if(entryVisitorPurposeEnabled != 1 || !"ScanVehicleLicense".equals(ScannerService.sessionMap.get("fromActivity"))){
										Toast.makeText(ScanGeneric.this, "Please select the visitor purpose.", Toast.LENGTH_LONG).show();
										return;
									}
									visitorPurpose = ScannerService.visitorPurpose;
								}
							}

							// These statics carry the details to later screens; disabled fields
							// are written as null or 0.
							ScannerService.cellphoneNumber = cellphoneNumber;
							ScannerService.numberOfVehicleOccupants = numberOfVehicleOccupants;
							ScannerService.visitorPurpose = visitorPurpose;

							ScannerService.sessionMap.put("fromActivity", "ScanDriverLicense");
							startActivity(ScannerService.getNextActivity(getApplicationContext()));
						}
							
							// Save runs only when the button was labelled Finish; it runs after
							// startActivity has already been called for the next screen.
							if(btn_Grant.getText().equals("Finish"))
							 {	
								ScannerService.saveScanData();
							 }


					}catch (Exception e) {
						e.getStackTrace();
						Toast.makeText(ScanGeneric.this, "Error: Saving license data failed.", Toast.LENGTH_LONG).show();
						ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
					}
				}
			}
		});
		
		// arg1 1 carries the barcode text in obj, and arg1 0 marks a failed or empty scan.
		this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg != null) {
                    String strData = "";
                    // The counters are checked before they are raised, so the first message (sum
                    // 0) and every thousandth message clear the target field first.
                    if ((sussCount + errorCount + failCount) % 1000 == 0) {
                        if(scanType.equals("VLICENSE")){
							tv_Result.setText("");
						}
						else{
							id_Result.setText("");
						}
                    }
                    switch (msg.arg1) {
                        case 0:
                            failCount++;
                            strData += getString(R.string.yid_msg_scan_fail) + "\n";
                            break;
                        case 1:
                            sussCount++;
                            strData += msg.obj.toString() + "\n";
                            break;
                        default:
                            failCount++;
                            break;
                    }
                    if(scanType.equals("VLICENSE")){
						tv_Result.setText(strData);
					}
					else{
						id_Result.setText(strData);
					}
					// The text branches that call setPhotoImage(null) clear image, so only a
					// decoded licence photo, or one left from an earlier scan on a vehicle scan,
					// is shown.
					setPhotoImage(image);
                }
            }
        };
    }

	/**
	 * Starts one scan; the result comes back asynchronously through mScanCallback.
	 */
	private void scan() {
		// Without a scanner instance (init failed to get one) there is nothing to open.
		if (mInstance == null) {
			return;
		}
		// A second trigger during a scan does not restart it; it only re-enables Clear.
		if (threadStop) {
			mInstance.open(ScanGeneric.this);
			mInstance.setScanCallback(mScanCallback);
			mInstance.scan();
			threadStop = false;
		} else {
			btn_Clear.setEnabled(true);
		}
	}

	private void stat() {
		int totalCount = sussCount + failCount + errorCount;
	}
	
	/**
	 * Resets both shared trigger data slots, the inputs, the counters and the photo. It also
	 * closes the scanner and sets threadStop, so the next scan opens it again.
	 */
	private void clear() {
		
		ScannerService.driversLicenseTriggerData = null;
		ScannerService.vehicleLicenseTriggerData = null;
		tv_Result.setText("");
		id_Result.setText("");
		sussCount = 0;
		failCount = 0;
		errorCount = 0;
		rawBarCodeData = "";
		if(occupantCount != null){
			occupantCount.setText("");
		}
		if(cellphone != null){
			cellphone.setText("");
		}
		if(btn_Start != null){
			btn_Start.setText(getString(R.string.title_scan));
		}
		if(photoImageView != null){
			photoImageView.setVisibility(View.GONE);
		}
		threadStop = true;
		if(mInstance != null){
			mInstance.stopScan();
			mInstance.close();
		}
	}

	/**
	 * A new six-thread pool is created on each resume, matching the shutdownNow in onPause; users
	 * who are not logged in are sent to LoginActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		executor = Executors.newFixedThreadPool(6);  
		if(mInstance != null){
		
		}
		
		if(!ScannerService.isUserAuthenticated) {
			logger.debug("ScannerService.isUserAuthenticated: " + ScannerService.isUserAuthenticated);
			Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Stops and closes the scanner, marks it idle and resets the Start label, so that returning to
	 * the screen needs a fresh scan.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		threadStop=true;
		if(mInstance != null){
			mInstance.stopScan();
			mInstance.close();
		}
		executor.shutdownNow();  
		this.btn_Start.setText(getString(R.string.title_scan));
		btn_Clear.setEnabled(true);
		if(mInstance != null){
			mInstance.stopScan();
			mInstance.close();
		}
	}

	/**
	 * Runs when the scanner returns data. It parses the data by length and content, stores trigger
	 * data in ScannerService, posts the display text to handler and closes the scanner.
	 */
	public Barcode2DWithSoft.ScanCallback mScanCallback = new Barcode2DWithSoft.ScanCallback() {
		@Override
		public void onScanComplete(int symbology, int length, byte[] bytes) {

			String barCode = null;
			
			if (length < 1) {
				String strData = getString(R.string.yid_msg_scan_cancel) + "\n";

				logger.info("Scan failed");
				Toast.makeText(ScanGeneric.this, strData, Toast.LENGTH_SHORT).show();
				// The scanner is closed here too, so the next trigger scans again.
				threadStop = true;
				if(mInstance != null){
					mInstance.stopScan();
					mInstance.close();
				}
			} else {

				try {

					// if 720, then it is a driving license
					if(length == 720) {

						scanType = "DLICENSE";
						// Each byte is masked with 255 before formatting, so the byte -1 logs as
						// "ff"; the bytes 0x0A and 0xFF give "[0a, ff]".
						byte[] scanData = Arrays.copyOfRange(bytes, 0, 720);
						StringBuilder out = new StringBuilder();
						out.append('[');
						out.append(String.format("%02x", scanData[0] & 255));

						for (int i = 1; i < scanData.length; i++) {
							out.append(", ");
							out.append(String.format("%02x", scanData[i] & 255));
						}

						out.append(']');
						logger.info("byte to hex array=" + out.toString());

						// When the decoder is not authenticated, barCode stays null and the
						// message below reports a failed scan.
						if (ExIdLicense.getInstance().IsAuthenticated()) {
							logger.info("ExIdLicense is authenticated.");

							sadlCardInfo = ExIdLicense.getInstance().DecodeBarcode(scanData);
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							if (sadlCardInfo != null) {
								String info = String.format(
										"Name:%s %s\r\nLic#:%s\r\nGender:%s\r\nExpiry:%s\n",
										sadlCardInfo.Initials(), sadlCardInfo.LastName(), sadlCardInfo.LicenceNo(),
										sadlCardInfo.Gender(), sdf.format(sadlCardInfo.ValidDateTo()));
								logger.info("info=" + info);
								barCode = info;
								rawBarCodeData = barCode;
								// The photo bytes are decoded at full size, with no sampling or
								// density scaling, into 32-bit ARGB.
								BitmapFactory.Options options = new BitmapFactory.Options();
								options.inJustDecodeBounds = false;
								options.inDither = true; //optional
								options.inSampleSize = 1;
								options.inScaled = false;
								options.inPreferredConfig = Bitmap.Config.ARGB_8888; //optional
								image =  BitmapFactory.decodeByteArray(sadlCardInfo.FacialImage(), 0, sadlCardInfo.FacialImage().length, options);

								ScannerService.driversLicenseTriggerData = ScannerService.convertDrivingLicenseScanData(sadlCardInfo);

							}
						} else {
							logger.info("ExIdLicense is not authenticated.");
						}
					}
					// Text barcodes: ID book, vehicle licence, ID card or passport
					else {
						// The bytes become text in the platform default charset. The checks run in
						// order: a 13-character string is an ID book even if it holds '|', and
						// "%A|B" is a vehicle licence because '%' is tested before '|'.
						barCode = new String(bytes, 0, length);
						rawBarCodeData = barCode;
						// SA identity book
						if(barCode.length() == 13){
							scanType = "SAIDBOOK";
							ScannerService.driversLicenseTriggerData = ScannerService.convertSAIDBookData(rawBarCodeData);

							setPhotoImage(null);
						}
						else if(barCode.startsWith("%")) {
							scanType = "VLICENSE";
							// Only the displayed text is prettified; the trigger data is built
							// from the unmodified rawBarCodeData.
							barCode = ScannerService.getPrettyBarCode(barCode);
							ScannerService.vehicleLicenseTriggerData = ScannerService.convertVehicleLicenseScanData(rawBarCodeData);

						}
						// SA smart ID card
						else if (barCode.contains("|")){
							scanType = "SAIDCARD";
							barCode = ScannerService.getIDCardBarCode(barCode);
							ScannerService.driversLicenseTriggerData = ScannerService.convertSAIDCardData(rawBarCodeData);

							setPhotoImage(null);
						} else {
							scanType = "PASSPORT";

							ScannerService.driversLicenseTriggerData = ScannerService.convertPassportData(rawBarCodeData);

							setPhotoImage(null);
						}

						logger.info("raw barCode: " + barCode);

					}

				} catch (Exception e) {
					logger.error("Exception: " + e.getMessage());
					Toast.makeText(ScanGeneric.this, "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
					e.printStackTrace();
					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
				}

				// A catch above does not reset barCode, so a value assigned before an exception is
				// still sent as a success.
				Message msg = new Message();
				msg.arg1 = 0;
				msg.obj = "";
				if (StringUtility.isEmpty(barCode)) {
					msg.arg1 = 0;
					msg.obj = "";

					logger.info("bar code is empty.");
				} else {
					msg.arg1 = 1;
					msg.obj = barCode;
				}
				logger.info("msg.arg1=" + msg.arg1);
				handler.sendMessage(msg);
				threadStop = true;
				if(mInstance != null){
					mInstance.stopScan();
					mInstance.close();
				}
				// The sleep blocks the thread that delivered the callback, after the scanner has
				// already been closed.
				if (isContinuous) {
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}

				}
			}
		}
	};


	/**
	 * Scrolls scroll so that the bottom of inner is visible; the work is posted, so it runs after
	 * the current message on this thread.
	 */
	public void scrollToBottom(final View scroll, final View inner) {
		
		Handler mHandler = new Handler();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (scroll == null || inner == null) {
					return;
				}
				// For a content height of 1200 and a viewport of 800 the offset is 400; content
				// shorter than the viewport gives a negative value, clamped to 0.
				int offset = inner.getMeasuredHeight() - scroll.getHeight();
				if (offset < 0) {
					offset = 0;
				}
				scroll.scrollTo(0, offset);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isConsumed = false;
		
		// Only the first press of key 139 starts a scan; held-key repeats and other keys go to the
		// superclass.
		if (keyCode == 139 && event.getRepeatCount() == 0){
            scan();
            Log.i("MY", "keyCode "+ keyCode);
            logger.debug("keyCode: " + keyCode);
            isConsumed = true;
		}else{
			isConsumed = super.onKeyDown(keyCode, event);
		}


		return isConsumed;
	}

	/**
	 * Passing null also clears the image field, so handler's later call hides the view as well.
	 */
	private void setPhotoImage(Bitmap image){
    	if(image == null){
			this.image = null;
			this.photoImageView.setVisibility(View.GONE);
		} else {
			this.photoImageView.setImageBitmap(image);
			this.photoImageView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void finishActivity() {
		logger.debug(" Finish activity : " + getClass().getName());
		finish();
	}

	/**
	 * The error is sent to ExceptionLogger only when the user taps Close, not when the dialog is
	 * shown.
	 */
	private void showErrorDialog(Exception e) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Error alert");
		String message = e.getMessage() + " Contact Support.";
		builder.setMessage(message)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial,e));
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}


	/**
	 * Shows a spinner while the background step runs, then stores its result in isBarcodeOpened.
	 */
	public class InitTask extends AsyncTask <String, Integer, Boolean> {
		ProgressDialog mypDialog;
		@Override
		protected Boolean doInBackground(String... params) {
			logger.info("Opening scanner.");
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// mypDialog was created in onPreExecute, which AsyncTask runs before this method, so
			// cancel has a dialog to act on.
			isBarcodeOpened = result;
			mypDialog.cancel();
			if (!result) {
				Toast.makeText(ScanGeneric.this,"scanner initialization failed", Toast.LENGTH_LONG).show();
			}

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Touches outside the dialog do not close it, so it stays up until onPostExecute
			// cancels it.
			mypDialog = new ProgressDialog(ScanGeneric.this);
			mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mypDialog.setMessage("init...");
			mypDialog.setCanceledOnTouchOutside(false);
			mypDialog.show();

		}
	}
}
