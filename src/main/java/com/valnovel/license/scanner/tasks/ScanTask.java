/*
 * Runs one barcode scan at a time through the scanner engine's callback, sorts the returned bytes
 * by shape, and turns them into driver's-licence or vehicle-licence trigger data via
 * ScannerService. init must run before scan so that the engine instance and the handler exist.
 * scan opens the engine and registers the callback, and the callback closes the engine again. The
 * shared scanInProgress flag keeps a second scan from starting while one is open. Each result goes
 * to the handler as two messages, vehicle data first and driver data second.
 */
package com.valnovel.license.scanner.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valnovel.event.model.DriversLicenseTriggerData;
import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.event.model.VehicleLicenseTriggerData;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;
import com.zebra.adc.decoder.Barcode2DWithSoft;

import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.apache.log4j.Logger;

import za.co.dorretix.exidlicense.ExIdLicense;
import za.co.dorretix.exidlicense.SADLCardInfo;

public class ScanTask {
	private static final Logger logger = Logger.getLogger(ScanTask.class);
	private Context actContext = null;
	public Barcode2DWithSoft mInstance;
	Handler handler;
	public DriversLicenseTriggerData dltd = new DriversLicenseTriggerData();
	public VehicleLicenseTriggerData vltd = new VehicleLicenseTriggerData();
	/**
	 * Set in scan and cleared at the end of onScanComplete; while it is true, scan calls do
	 * nothing.
	 */
	public boolean scanInProgress = false;
	
	public void init(Context context, Handler handler) {
		actContext = context;
		
		// The engine instance is fetched only once; later init calls only replace the context and
		// handler.
		if(mInstance == null) {
			mInstance = Barcode2DWithSoft.getInstance();
			scanInProgress = false;
		}
		this.handler = handler;
	}
	
	public void scan() {
		if (!scanInProgress) {
			scanInProgress = true;
			mInstance.open(actContext);
			mInstance.setScanCallback(mScanCallback);
			mInstance.scan();
		}
	}
	
	public Barcode2DWithSoft.ScanCallback mScanCallback = new Barcode2DWithSoft.ScanCallback(){

		@Override
		public void onScanComplete(int readResult, int length, byte[] bufferBytes) {
			// Both results are reset on every callback, so the kind this scan did not produce is
			// sent as an empty object rather than a value left over from an earlier scan.
			dltd = new DriversLicenseTriggerData();
			vltd = new VehicleLicenseTriggerData();
			// A payload of exactly 720 bytes goes to the binary licence decoder; anything else is
			// read as text in the platform default charset.
			if (length == 720) {
				try{
					dltd = processDriverLicense(bufferBytes);
				} catch(Exception e) {
					// If decoding throws, dltd keeps the empty object set above, so the handler
					// still receives both messages.
					logger.error("Exception: " + e.getMessage());
					Toast.makeText(actContext, "Error: " + e.getMessage(),
			                 Toast.LENGTH_LONG).show();
					e.printStackTrace();
					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}
			} else {
				try {
					String rawBarCodeData = new String(bufferBytes, 0, length);
					String barCode = rawBarCodeData;
					// Checked in order: 13 characters means ID book, a leading "%" means vehicle
					// licence, any "|" means ID card, and anything else is treated as a passport.
					// A 13-character string that starts with "%" therefore still goes to the ID
					// book converter.
					if (barCode.length() == 13) {
						dltd = ScannerService.convertSAIDBookData(rawBarCodeData);
					} else {
						if (barCode.startsWith("%")) {
							// The reformatted barCode only feeds the log line below; every
							// converter receives rawBarCodeData.
							barCode = ScannerService.getPrettyBarCode(barCode);
							vltd = ScannerService.convertVehicleLicenseScanData(rawBarCodeData);
						} else {
							if (barCode.contains("|")) {
								barCode = ScannerService.getIDCardBarCode(barCode);
								dltd = ScannerService.convertSAIDCardData(rawBarCodeData);
							} else {
								dltd = ScannerService.convertPassportData(rawBarCodeData);
							}
						}
					}
					logger.info("raw barCode: " + barCode);
				} catch(Exception e) {
					logger.error("Exception: " + e.getMessage());
					Toast.makeText(actContext, "Error: " + e.getMessage(),
			                 Toast.LENGTH_LONG).show();
					e.printStackTrace();
					ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
				}
			}
			// Both messages carry arg1 0, so the handler has to tell them apart by the type of
			// obj.
			Message msgV = new Message();
			msgV.arg1 = 0;
			msgV.obj = vltd;
			handler.sendMessage(msgV);

			Message msg = new Message();
			msg.arg1 = 0;
			msg.obj = dltd;
			handler.sendMessage(msg);

			// Closing the engine and then clearing the flag lets the next scan call reopen it
			// cleanly.
			mInstance.stopScan();
			mInstance.close();
			scanInProgress = false;
		}
	};
	
	private DriversLicenseTriggerData processDriverLicense(byte[] bytes) {
		DriversLicenseTriggerData dltd = null;
		// Keeps the first 720 bytes, the length the callback checked, and ignores the rest of the
		// buffer.
		final byte[] newData = Arrays.copyOfRange(bytes, 0, 720);
		final StringBuilder sb = new StringBuilder();
		// Produces a log dump such as "[0a, ff, 03]", with each byte as two lowercase hex digits.
		sb.append('[')
	      .append(String.format("%02x", newData[0] & 0xFF));
        for (int i = 1; i < newData.length; i++) {
        	sb.append(", ")
                  .append(String.format("%02x", newData[i] & 0xFF));
        }
        sb.append(']');
		logger.info("byte to hex array=" + sb.toString());
		// dltd stays null when the decoder is not authenticated or returns no card, and the
		// callback then sends a null obj.
		if (ExIdLicense.getInstance().IsAuthenticated()) {
			logger.info("ExIdLicense is authenticated.");
			SADLCardInfo m_SADLCardInfo = ExIdLicense.getInstance().DecodeBarcode(newData);
					
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			if (m_SADLCardInfo != null) {
				String info = String.format("Name:%s %s\r\nLic#:%s\r\nGender:%s\r\nExpiry:%s\n",
						m_SADLCardInfo.Initials(), m_SADLCardInfo.LastName(), m_SADLCardInfo.LicenceNo(),
						m_SADLCardInfo.Gender(), sdf.format(m_SADLCardInfo.ValidDateTo()));
				
				logger.info("info=" + info);
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inDither = true;
				options.inSampleSize = 1;
				options.inScaled = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				BitmapFactory.decodeByteArray(m_SADLCardInfo.FacialImage(), 0, m_SADLCardInfo.FacialImage().length, options);
				
				dltd = ScannerService.convertDrivingLicenseScanData(m_SADLCardInfo);
			}
		} else {
			logger.info("ExIdLicense is not authenticated.");
		}
		
		return dltd;
	}
}
