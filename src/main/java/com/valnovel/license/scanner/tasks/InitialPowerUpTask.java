/*
 * Brings the scanner into service after power-up by getting the server to accept it. If
 * ScannerService reports the device verified before, it goes straight to the staging loop.
 * Otherwise it gathers battery and SIM readings as DeviceEvent test results, sends them in a born
 * request and decodes the reply. processResponseMessage acts on a reply: staging OK stores the
 * verified status, rewrites the status file and opens LoginActivity; staging denied only logs; any
 * other index throws. A denied or serial-less reply leads to the staging loop, which resends a
 * staging request each period until no longer denied or until the power-up scheduler is shut down.
 */
package com.valnovel.license.scanner.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.event.model.DeviceEvent;
import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.LoginActivity;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.services.ConnectionException;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class InitialPowerUpTask {
    private static final Logger logger = Logger.getLogger(InitialPowerUpTask.class);
    /**
     * Filled by the battery and telephony tests and sent as the token list of the born request.
     * Because it is an instance field, a second runTask on the same object appends to the earlier
     * results.
     */
    private List<DeviceEvent> testResultList = new ArrayList<DeviceEvent>();
    private Byte[] testResultsByteArray;
    /**
     * Message id for staging requests. It starts at 1 and goes up by one per request sent, while
     * the born request always uses id 0.
     */
    private short stagingRequestMessageId = 1;
    private Activity activity;
    private TelephonyManager telephonyManager;
    private ScannerDao scannerDao;


    /**
     * runTask's tests, receiver registration and screen changes all go through activity, and the
     * no-argument constructor leaves it null.
     */
    public InitialPowerUpTask(Activity activity) {
        this.activity = activity;
    }

    public InitialPowerUpTask() {
        scannerDao = new ScannerDao();
    }

    public void runTask() throws Exception {
        try {
            // A new ScannerDao is created on each run, replacing any one set by a constructor.
            scannerDao = new ScannerDao();
            if (ScannerService.isVerifiedBefore()) {
                performStagingRequestProcess();
            } else {
                logger.info("Initial power up tests have not been performed or verified.");
                performInitialPowerUpTests();
                // Born request: message id 0, protocol index -3 cast to byte, and the collected
                // test results as its tokens.
                Byte[] combMessageByteArray = ScannerService.createCommandMessage((short) 0,
                        (byte) Constants.BORN_REQUEST_PROTOCOL_INDEX, testResultList);
                byte[] response = ScannerService.connectAndSendMessage(combMessageByteArray, true);
                DecodedCombMessage decodedCombMessage = ScannerService.decodeResponseMessage(response);
                // A reply decoded without a serial number is treated as a denial; it is not passed
                // to processResponseMessage, and the staging loop runs next.
                if (decodedCombMessage.getSerialNumber() == null) {
                    decodedCombMessage.setProtocolCommandIndex(Constants.STAGING_DENIED_PROTOCOL_INDEX);
                } else {
                    processResponseMessage(decodedCombMessage);
                }
                // Both a denial and a missing serial reach the staging loop here. Staging OK has
                // already opened the login screen, and any other index has thrown inside
                // processResponseMessage.
                if (Constants.STAGING_DENIED_PROTOCOL_INDEX == decodedCombMessage.getProtocolCommandIndex()) {
                    performStagingRequestProcess();
                }
            }
        } catch(InterruptedException ie) {
            // Each catch logs the stack trace, reports a ScannerErrorEvent with the device serial
            // and rethrows the same object. The caller therefore still sees the failure; the last
            // catch also covers Errors.
            logger.error("InterruptedException: " + ExceptionUtils.getStackTrace(ie));
            logger.info("User exits the application.");
            ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, ie));
            throw(ie);
        } catch (ConnectionException ce) {
            logger.error("ConnectionException: " + ExceptionUtils.getStackTrace(ce));
            ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, ce));
            throw(ce);
        } catch (Exception e) {
            logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
            ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
            throw(e);
        } catch (Throwable e) {
            ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
            logger.error("Throwable: " + ExceptionUtils.getStackTrace(e));
            throw(e);
        }
    }

    private void performInitialPowerUpTests() throws Exception{
        // Battery, telephony and software version checks run in that order. Only the first two add
        // entries to testResultList; determineSoftwareVersions only logs.
        performBatteryChargeStatusTests();
        performTelephonyInfoTests();
        determineSoftwareVersions();
    }

    private void performBatteryChargeStatusTests() throws Exception {
        logger.info("Battery info...");
        boolean isOnBattery = false;
        DeviceEvent deviceEvent;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED broadcast without
        // registering anything, so nothing needs unregistering. Any missing extra reads as 0.
        Intent batteryStatus = activity.registerReceiver(null, intentFilter);
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        logger.info("currentBatteryLevel=" + batteryLevel);
        // Level and scale are only logged; only voltage and temperature become test results.
        int scaleLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        logger.info("maximumBatteryLevel=" + scaleLevel);
        int batteryVoltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        logger.info("currentBatteryVoltage=" + batteryVoltage);
        deviceEvent = new DeviceEvent();
        deviceEvent.setDeviceSerial(ScannerService.deviceSerial);
        // Parameter values take the form class name, index, bar, class name, value. A voltage of
        // 4123 gives java.lang.Byte-3|java.lang.String-4123, placing the reading at parameter 3 of
        // token 56. Temperature uses parameter 5 and the SIM ICCID parameter 8.
        deviceEvent.setParameterValue(Byte.class.getName() + "-3|"
                + String.class.getName() + "-" + batteryVoltage);
        deviceEvent.setTokenNumber(Constants.INITIAL_TEST_RESULTS_TOKEN_INDEX);
        deviceEvent.setTokenOperation((short) 3);
        testResultList.add(deviceEvent);
        int batteryTemperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        logger.info("currentBatteryTemperature=" + batteryTemperature);
        deviceEvent = new DeviceEvent();
        deviceEvent.setDeviceSerial(ScannerService.deviceSerial);
        deviceEvent.setParameterValue(Byte.class.getName() + "-5|"
                + String.class.getName() + "-" + batteryTemperature);
        deviceEvent.setTokenNumber(Constants.INITIAL_TEST_RESULTS_TOKEN_INDEX);
        deviceEvent.setTokenOperation((short) 3);
        testResultList.add(deviceEvent);

        // only a device plugged into AC power counts as not running on battery
        int chargingStatus = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        if (chargingStatus == BatteryManager.BATTERY_PLUGGED_AC) {
            isOnBattery = false;
        } else {
            isOnBattery = true;
        }
        logger.info("isOnBattery=" + isOnBattery);
    }

    private void performTelephonyInfoTests() throws Exception {
        try {
            logger.info("Telephony info...");
            String MSISDN;
            String simICCID;
            CellInfoWcdma cellWcdma;
            CellSignalStrengthWcdma cellSignalStrengthWcdma;
            logger.info("deviceSerial=" + ScannerService.deviceSerial);
            telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            MSISDN = telephonyManager.getSubscriberId();
            logger.info("MSISDN=" + MSISDN);
            simICCID = telephonyManager.getSimSerialNumber();
            logger.info("simICCID=" + simICCID);
            // With no readable SIM serial, the value is null and no ICCID result is added.
            if (simICCID != null) {
                DeviceEvent deviceEvent = new DeviceEvent();
                deviceEvent.setDeviceSerial(ScannerService.deviceSerial);
                deviceEvent.setParameterValue(Byte.class.getName() + "-8|"
                        + String.class.getName() + "-" + simICCID);
                deviceEvent.setTokenNumber(Constants.INITIAL_TEST_RESULTS_TOKEN_INDEX);
                deviceEvent.setTokenOperation((short) 3);
                testResultList.add(deviceEvent);
            }
            List<CellInfo> cellInfoList = telephonyManager.getAllCellInfo();
            // Only a WCDMA cell has its signal strength logged; LTE, GSM or no cell skip it.
            if (cellInfoList != null && !cellInfoList.isEmpty() && cellInfoList.get(0) instanceof CellInfoWcdma) {
                // Only the first cell in the list is examined.
                cellWcdma = (CellInfoWcdma) cellInfoList.get(0);
                cellSignalStrengthWcdma = cellWcdma.getCellSignalStrength();
                int signalStrengthDbm = cellSignalStrengthWcdma.getDbm();
                logger.debug("signalStrengthDbm=" + signalStrengthDbm + "dBm");
            }
        } catch(SecurityException se) {
            // A SecurityException, which Android throws when the app lacks phone-state permission,
            // is printed and swallowed so the power-up sequence goes on. Any result already added
            // stays in the list.
            se.printStackTrace();
        }
    }

    private void determineSoftwareVersions() throws PackageManager.NameNotFoundException {
        logger.info("Software versions info...");
        String androidOSVersion = Build.VERSION.RELEASE;
        logger.info("androidOSVersion=" + androidOSVersion);
        // A NameNotFoundException for the app's own package propagates out of runTask through its
        // Exception catch.
        PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        logger.info("appVersion=" + pInfo.versionName);
    }

    private void performStagingRequestProcess() throws Exception {
        // Marks this device serial as not verified before any staging request is sent.
        ScannerService.logVerifiedStatus(ScannerService.deviceSerial,
                Constants.DB_NOT_VERIFIED_STATUS);
        // The period is read from configuration in milliseconds; 30000, for example, sleeps 30 s
        // per round and logs 30 seconds. A missing key gives null, which Long.parseLong rejects
        // with a NumberFormatException.
        long stagingMessagePeriod = Long.parseLong(
                ScannerService.configurationMap.get("staging.message.period"));
        DecodedCombMessage decodedCombMessage;
        // Built once and resent unchanged each round; only the message id differs between
        // requests.
        List<DeviceEvent> stagingRequestToken = createStagingRequestToken();
        do {
            logger.info("Going to send a staging command request message in " +
                    stagingMessagePeriod / 1000 + " seconds.");
            // The wait comes before the send, so even the first staging request goes out one full
            // period after entry.
            Thread.sleep(stagingMessagePeriod);
            Byte[] combMessageByteArray = ScannerService.createCommandMessage(stagingRequestMessageId,
                    (byte) Constants.STAGING_REQUEST_PROTOCOL_INDEX, stagingRequestToken);
            byte[] response = ScannerService.connectAndSendMessage(combMessageByteArray, true);
            String hexString = new String(Hex.encodeHex(response));
            // An empty response encodes to an empty hex string and is treated as a denial, so
            // another request follows after the next period.
            if (!StringUtils.isEmpty(hexString)) {
                decodedCombMessage = ScannerService.decodeResponseMessage(response);
                processResponseMessage(decodedCombMessage);
            } else {
                decodedCombMessage = new DecodedCombMessage();
                decodedCombMessage.setProtocolCommandIndex(Constants.STAGING_DENIED_PROTOCOL_INDEX);
            }
            // The loop ends on any non-denied reply, which can only be staging OK since other
            // indexes throw. It also ends when the power-up scheduler is shut down, checked only
            // after a full round.
            stagingRequestMessageId++;
        } while (Constants.STAGING_DENIED_PROTOCOL_INDEX == decodedCombMessage.getProtocolCommandIndex() &&
                !ScannerService.getInitialPowerUpScheduler().isShutdown());
    }

    /**
     * A one-event token carrying only the device serial, marked single.
     */
    private List<DeviceEvent> createStagingRequestToken() throws Exception{
        List<DeviceEvent> deviceEventList = new ArrayList<DeviceEvent>();
        DeviceEvent deviceEvent = new DeviceEvent();
        deviceEvent.setDeviceSerial(ScannerService.deviceSerial);
        deviceEvent.setSingle(true);
        deviceEventList.add(deviceEvent);
        return deviceEventList;
    }

    /**
     * Staging OK stores verified status 1 through ScannerDao, rewrites the verified status file
     * and starts LoginActivity. Staging denied changes nothing stored and leaves the caller to
     * retry. Any other protocol index throws, which ends runTask with that exception.
     */
    private void processResponseMessage(DecodedCombMessage decodedCombMessage) throws Exception{
        short verifiedStatus;
        Intent loginIntent;
        switch(decodedCombMessage.getProtocolCommandIndex()){
            case Constants.STAGING_OK_PROTOCOL_INDEX:
                verifiedStatus = Constants.DB_VERIFIED_STATUS;
                logger.info("STAGING_OK: Going to update table verified with status=" + verifiedStatus);
                scannerDao.updateVerified(verifiedStatus);
                ScannerService.overwriteVerifiedStatusFile();
                loginIntent = new Intent(activity, LoginActivity.class);
                activity.startActivity(loginIntent);
                break;
            case Constants.STAGING_DENIED_PROTOCOL_INDEX:
                verifiedStatus = Constants.DB_NOT_VERIFIED_STATUS;
                logger.info("STAGING_DENIED : Going to update table verified with status=" + verifiedStatus);
                break;
            default:
                // A reply with index 1, for example, gives the message "Protocol index: 1 is
                // invalid."
                throw(new Exception("Protocol index: " + decodedCombMessage.getProtocolCommandIndex() +
                        " is invalid."));
        }
    }
}
