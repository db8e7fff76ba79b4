/*
 * Collects device information from Android settings, telephony, the clock, the package manager and
 * the battery state, wraps it as tokens in a push-protocol command message, and hands that to
 * ScannerService to send. runTask picks the token builder from the action index, sends without
 * asking for a reply, and decodes and checks a response only if the send call still returns bytes.
 * Every failure is logged through log4j and reported to ExceptionLogger under
 * ScannerService.deviceSerial, then rethrown to the caller. The activity given to the constructor
 * supplies the system services, content resolver, package manager and battery intent.
 */
package com.valnovel.license.scanner.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.event.model.DeviceEvent;
import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class PushCommandMessagesTask {
	
	private static final Logger logger = Logger.getLogger(PushCommandMessagesTask.class);
	private Activity activity;
	
	public PushCommandMessagesTask(Activity activity) {
		this.activity = activity;
	}

	/**
	 * An action matching neither case leaves tokenList as the empty list created above, so a
	 * message with no tokens is still built and sent.
	 */
	public void runTask(short action) throws Exception {

		Log.i(PushCommandMessagesTask.class.getName(), "Going to send and receive push command messages.");
		List<DeviceEvent> tokenList = new ArrayList<DeviceEvent>();
		try {
			switch (action) {
				case Constants.DEVICE_STATISTIC_TOKEN_INDEX:
					tokenList = createGenericActionTokens();
					break;
				case Constants.DEVICE_INFO_TOKEN_INDEX:
					tokenList = createDeviceInfoTokens();
					break;
			}
			
			Byte[] pushCommandRequestMessage = ScannerService.createCommandMessage(
					(short) 0, 
					(byte) Constants.PUSH_PROTOCOL_INDEX, 
					tokenList);
			
			// The flag is passed through as isResponseExpected; a null result skips decoding and
			// response checks entirely.
			boolean isResponseExpected = false;
			byte[] responseMessage = ScannerService.connectAndSendMessage(pushCommandRequestMessage, isResponseExpected);
			if (responseMessage != null) {
				DecodedCombMessage decodedCombMessage = ScannerService.decodeResponseMessage(responseMessage);
				processResponseMessage(decodedCombMessage);
			}
			
		} catch (Exception e) {
			// Each exception is reported twice, as a full stack trace in the log4j log and as a
			// ScannerErrorEvent, then rethrown unchanged.
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			throw e;
		} catch (Throwable e) {
			// Catches what the Exception clause cannot, such as Errors, and reports and rethrows
			// it the same way.
			logger.error("Thowable: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			throw e;
		}
	}

	/**
	 * Not implemented; returns no token list.
	 */
	private List<DeviceEvent> createGenericActionTokens() throws Exception {
		return null;
	}

	/**
	 * Builds six tokens, each carrying the derived serial, Constants.DEVICE_INFO_TOKEN_INDEX as
	 * token number and operation 1. The parameter value is a type-tagged key and value pair, so
	 * key 5 with ICCID "abc" becomes "java.lang.Byte-5|java.lang.String-abc".
	 */
	private List<DeviceEvent> createDeviceInfoTokens() throws Exception {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String originalSerial = Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		logger.info("originalSerial=" + originalSerial);

		// Keeps the last 12 characters of ANDROID_ID. An id shorter than 12 characters throws
		// StringIndexOutOfBoundsException, and a null id throws NullPointerException; runTask then
		// logs and rethrows either one.
		originalSerial = originalSerial.substring(originalSerial.length() - 12);
		// The serial is always 16 characters, the fixed prefix plus the 12 kept characters: "0004"
		// + "1a2b3c4d5e6f" gives "00041a2b3c4d5e6f".
		String deviceSerial = "0004" + originalSerial;
		Log.i(PushCommandMessagesTask.class.getName(), "Telephony info...");
		List<DeviceEvent> tokenList = new ArrayList<>();

		Log.d(PushCommandMessagesTask.class.getName(), "deviceSerial=" + deviceSerial);

		// The line number and SIM serial may come back null; string concatenation then sends the
		// literal text "null" as the value.
		String MSISDN = tm.getLine1Number();
		Log.d(PushCommandMessagesTask.class.getName(), "MSISDN=" + MSISDN);

		String simICCID = tm.getSimSerialNumber();
		Log.d(PushCommandMessagesTask.class.getName(), "simICCID=" + simICCID);

		DeviceEvent deviceEvent1 = new DeviceEvent();
		deviceEvent1.setDeviceSerial(deviceSerial);
		String bytePrefix = "java.lang.Byte-";
		String stringPrefix = "java.lang.String-";
		deviceEvent1.setParameterValue(bytePrefix + 5 + "|" + stringPrefix + simICCID);
		deviceEvent1.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent1.setTokenOperation((short) 1);
		tokenList.add(deviceEvent1);

		DeviceEvent deviceEvent2 = new DeviceEvent();
		deviceEvent2.setDeviceSerial(deviceSerial);
		deviceEvent2.setParameterValue(bytePrefix + 12 + "|" + stringPrefix + MSISDN);
		deviceEvent2.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent2.setTokenOperation((short) 1);
		tokenList.add(deviceEvent2);

		DeviceEvent deviceEvent6 = new DeviceEvent();
		// date tokens
		long upTime = SystemClock.elapsedRealtime();
		// Boot time is wall-clock now minus milliseconds since boot. For example, now
		// 1,700,000,000,000 with uptime 3,600,000 gives 1,699,996,400,000 ms since the epoch. It
		// is sent under key 14, and the raw uptime is sent under key 15.
		long bootTime = System.currentTimeMillis() - upTime;
		deviceEvent6.setDeviceSerial(deviceSerial);
		deviceEvent6.setParameterValue(bytePrefix + 14 + "|" + stringPrefix + bootTime);
		deviceEvent6.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent6.setTokenOperation((short) 1);
		tokenList.add(deviceEvent6);

		DeviceEvent deviceEvent7 = new DeviceEvent();
		deviceEvent7.setDeviceSerial(deviceSerial);
		deviceEvent7.setParameterValue(bytePrefix + 15 + "|" + stringPrefix + upTime);
		deviceEvent7.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent7.setTokenOperation((short) 1);
		tokenList.add(deviceEvent7);

		DeviceEvent deviceEvent3 = new DeviceEvent();
		deviceEvent3.setDeviceSerial(deviceSerial);
		PackageInfo pInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
		// Joins versionCode and versionName with a dot, so code 7 and name "1.2" give "7.1.2".
		deviceEvent3.setParameterValue(bytePrefix + 16 + "|" + stringPrefix + pInfo.versionCode + "." + pInfo.versionName);
		deviceEvent3.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent3.setTokenOperation((short) 1);
		tokenList.add(deviceEvent3);

		DeviceEvent deviceEvent4 = new DeviceEvent();
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// With a null receiver this returns the current sticky battery intent without registering
		// anything; EXTRA_PLUGGED defaults to 0, meaning not plugged in.
		Intent batteryStatus = this.activity.registerReceiver(null, ifilter);
		int chargePlug = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		deviceEvent4.setDeviceSerial(deviceSerial);
		deviceEvent4.setParameterValue(bytePrefix + 17 + "|" + stringPrefix + chargePlug);
		deviceEvent4.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent4.setTokenOperation((short) 1);
		tokenList.add(deviceEvent4);

		DeviceEvent deviceEvent5 = new DeviceEvent();
		deviceEvent5.setDeviceSerial(deviceSerial);
		deviceEvent5.setParameterValue(bytePrefix + 19 + "|" + stringPrefix + "09");
		deviceEvent5.setTokenNumber(Constants.DEVICE_INFO_TOKEN_INDEX);
		deviceEvent5.setTokenOperation((short) 1);
		tokenList.add(deviceEvent5);



		return tokenList;
	}

	/**
	 * Only two protocol indexes are accepted, and both are only logged. Any other index throws,
	 * which runTask reports and rethrows as a failed exchange.
	 */
	private void processResponseMessage(DecodedCombMessage decodedMessage) throws Exception {
		switch (decodedMessage.getProtocolCommandIndex()){
			case Constants.POLL_REPLY_PROTOCOL_INDEX:
				Log.i(PushCommandMessagesTask.class.getName(), "POLL_REPLY_PROTOCOL_INDEX:");
				break;
			case Constants.FACTORY_RESET_PROTOCOL_INDEX:
				Log.i(PushCommandMessagesTask.class.getName(), "FACTORY_RESET_PROTOCOL_INDEX: ");
				break;
			default:
				throw new Exception("Protocol index: " + decodedMessage.getProtocolCommandIndex() + " is invalid.");
		}
	}
	
}
