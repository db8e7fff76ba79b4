/*
 * Runs a device scanner app through static state and static methods: configuration and session
 * maps, the current Activity, the visitor's scan data, and a set of single-thread schedulers that
 * run the power-up, poll, push, auto-logout and post-data tasks. determineVerifiedStatus is the
 * entry point. It loads configuration and stores the Activity that toggleDataConnection and
 * restartRunningThreads later use. It then starts either the power-up retry loop or the push and
 * poll schedules, depending on the verified flag in the database. Tasks exchange framed binary
 * messages with the server named by m2d.ip and m2d.port through createCommandMessage,
 * connectAndSendMessage and decodeResponseMessage, while scans are turned into trigger data by the
 * convert methods and written by saveScanData through ScannerDao. shutDownTasks stops every
 * scheduler and resets the fields to null so the start methods can schedule again.
 */
package com.valnovel.license.scanner.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.auth0.jwt.JWTSigner;
import com.auth0.jwt.internal.com.fasterxml.jackson.databind.ObjectMapper;
import com.valnovel.comms.cmf.message.MessageBuilderWrapper;
import com.valnovel.comms.decoder.impl.upstream.ParseableEvent;
import com.valnovel.comms.decoder.impl.upstream.impl.OrganisationEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.OrganisationGroupEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.ScannerConfigEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.ScannerUserEventParser;
import com.valnovel.comms.decoder.impl.upstream.impl.UnlinkEventParser;
import com.valnovel.comms.util.ByteUtils;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.event.model.DeviceEvent;
import com.valnovel.event.model.DriversLicenseTriggerData;
import com.valnovel.event.model.ScannerAuthorization;
import com.valnovel.event.model.VehicleLicenseTriggerData;
import com.valnovel.license.scanner.LoginActivity;
import com.valnovel.license.scanner.OptionsMenu;
import com.valnovel.license.scanner.ScanGeneric;
import com.valnovel.license.scanner.SelectAction;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.dao.model.ScannerAutoLogoutConfig;
import com.valnovel.license.scanner.dao.model.Unit;
import com.valnovel.license.scanner.dao.model.Verified;
import com.valnovel.license.scanner.decoder.CombPayloadDecoder;
import com.valnovel.license.scanner.model.ScanLookup;
import com.valnovel.license.scanner.model.ScanLookupData;
import com.valnovel.license.scanner.tasks.AutoLogoutTimerTask;
import com.valnovel.license.scanner.tasks.InitialPowerUpTask;
import com.valnovel.license.scanner.tasks.PollCommandMessagesTask;
import com.valnovel.license.scanner.tasks.PostScannedDataTask;
import com.valnovel.license.scanner.tasks.PushCommandMessagesTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

import za.co.dorretix.exidlicense.SADLCardInfo;
import za.co.technovolve.dlcserializerrsa.DrivingLicenseCard;

/**
 * Every member is reached statically, so the maps, flags and scheduler fields are shared by all
 * activities and by the scheduler threads; configurationMap, sessionMap and activitiesMap are
 * ConcurrentHashMap, while the other maps and the boolean flags have no synchronization of their
 * own.
 */
public class ScannerService{
	// Device information
	public static String deviceSerial;	
	public static String userName;	
	
	public static ScannerAuthorization scannerAuthorization;
	/**
	 * saveScanData passes this and vehicleLicenseTriggerData to the DAO and then clears both to
	 * null; the convert methods return new objects and do not set these fields themselves.
	 */
	public static DriversLicenseTriggerData driversLicenseTriggerData;
	public static VehicleLicenseTriggerData vehicleLicenseTriggerData;	
	
	private static final Logger logger = Logger.getLogger(ScannerService.class);
	/**
	 * String settings parsed at each use: born.message.delay, the poll, push and post.data delays,
	 * m2d.ip, m2d.port, license.lookup.url, log.verified.url and grant.authorization.status.
	 * determineVerifiedStatus asks ScannerDao.loadConfiguration to fill it when empty and gives up
	 * if it stays empty. A missing key yields null, which Long.parseLong rejects, so the scheduler
	 * start methods fall back to 0.
	 */
	public static Map<String, String> configurationMap = new ConcurrentHashMap<>();
	/**
	 * getNextActivity reads the toActivity and fromActivity keys; toActivity must be present,
	 * because a null from get makes its equals call and the string switch throw
	 * NullPointerException.
	 */
	public static Map<String, String> sessionMap = new ConcurrentHashMap<>();
	/**
	 * Unlike the ConcurrentHashMap fields, these three maps have no synchronization, so access
	 * from scheduler threads and the UI thread is not coordinated by the maps themselves.
	 */
	public static LinkedHashMap<String, Long> unitMap = new LinkedHashMap<>();
	public static Map<Integer, Map<String, Long>> extendedUnitMap = new HashMap<Integer, Map<String, Long>> ();	
	public static Map<Integer, Unit> unitsMap = new HashMap<>();	
	
	/**
	 * Keyed by the activity class name exactly as ActivityInfo.name reports it;
	 * finishAllActivities calls finishActivity on each registered entry it finds.
	 */
	public static Map<String, OptionsMenu> activitiesMap = new ConcurrentHashMap<>();
	
	public static String verifiedStatus = null;
	
	// Polling threads executor
	private static ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);		
	/**
	 * null means no poll schedule exists: sendAndReceivePollMessages starts one only when it is
	 * null, and shutDownTasks and restartRunningThreads set it back to null so it can be started
	 * again.
	 */
	public static ScheduledExecutorService pollMessagesScheduler = null;
	/**
	 * determineVerifiedStatus starts a power-up only while this is null; connectAndSendMessage
	 * treats it being null during a power-up as a user-initiated shutdown and aborts the exchange.
	 */
	private static ScheduledExecutorService initialPowerUpScheduler = null;
	/**
	 * Set by runAutoLogoutTimer or setAutoLogoutScheduler; shutDownTasks is the only place here
	 * that cancels its future with interruption.
	 */
	private static ScheduledExecutorService autoLogoutScheduler = null;
	private static ScheduledExecutorService pushMessagesScheduler = null;
	private static ScheduledExecutorService scannedDataScheduler = null;
	
	// Current activity and verified status
	private static Activity activity;
	/**
	 * Cached result of checkVerifiedStatusFromFile, refreshed by each determineVerifiedStatus call
	 * that gets past configuration loading, and exposed through isVerifiedBefore().
	 */
	private static boolean isVerifiedBefore;
	
	// How long a reply from the M2D server may keep the reader waiting
	private static final int READ_TIMEOUT_MILLIS = 30000;

	// Flags
	public static boolean isFactoryReset = false;
	public static boolean isApplicationRelaunch = false;
	/**
	 * Set true when a power-up run starts; connectAndSendMessage combines it with a null
	 * initialPowerUpScheduler to abort an exchange after shutDownTasks has cleared the scheduler.
	 */
	public static boolean isInitialPowerUp = false;
	
	// Future task related variables
	private static ScheduledFuture<?> scannedDataFuture = null;
	/**
	 * Each future belongs to the scheduler field of the same task; shutDownTasks and
	 * restartRunningThreads cancel it and test isDone, so a start method must assign the scheduler
	 * and its future together.
	 */
	private static ScheduledFuture<?> pushMessagesFuture = null;
	private static ScheduledFuture<?> pollMessagesFuture = null;
	private static ScheduledFuture<?> autoLogoutMessagesFuture = null;
	private static ScheduledFuture<?> powerUpMessagesFuture = null;

	// Flag to indicate if initial configuration data records has been loaded
	public static boolean isInitialConfigLoaded = false;

	// JWT signer
	public static JWTSigner jwtSigner = null;

	// Flag to indicate if user is logged in or not
	public static boolean isUserAuthenticated = false;

	// Cell number of the passenger
	public static String cellphoneNumber = "";

	// Number of passengers
	public static int numberOfVehicleOccupants = 0;

	// Purpose of the visit
	public static String visitorPurpose = null;

	/**
	 * @return the scannedDataScheduler
	 */
	public static ScheduledExecutorService getScannedDataScheduler() {
		return scannedDataScheduler;
	}
	
	// Determine verified status and start periodic poll messages if verified
	public static boolean determineVerifiedStatus(Context ctx) {
		// false is also returned when any step inside the try throws, including an empty
		// configuration or unmounted external storage.
		boolean isVerified = false;
		// ctx must be an Activity; the cast sits outside the try, so any other Context throws
		// ClassCastException to the caller instead of returning false.
		activity = (Activity)ctx;
		
		// Check if device is verified
		try {
			ScannerDao scannerDao = new ScannerDao();
			// Configuration is loaded only when the map is empty; the second check throws into the
			// catch, so a failed load returns false without starting any scheduler.
			if (configurationMap.isEmpty()) {
				scannerDao.loadConfiguration();
			}
			if (configurationMap.isEmpty()) {
				throw new Exception("No configuration data to load.");
			}
			// The database record alone decides the result; the file check next only refreshes
			// isVerifiedBefore and creates the file with a not-verified line if absent, though it
			// can still throw when no storage is mounted, which also ends in false.
			Verified record = scannerDao.getVerified();
			isVerifiedBefore = checkVerifiedStatusFromFile();

			// Example: an unverified record with no power-up scheduler schedules the power-up, and
			// a second call while it is still pending only logs; a verified record starts push
			// with DEVICE_INFO_TOKEN_INDEX and then poll, each skipped if its scheduler already
			// exists.
			if (record.getIsVerified() == Constants.DB_NOT_VERIFIED_STATUS) {
				isVerified = false;
				
				if (initialPowerUpScheduler == null) {
					performInitialPowerUpTasks((Activity)ctx);				
				} else {
					logger.debug("Initial power up task is still running.");
				}
				
			} else {
				isVerified = true;
				logger.info("Scanner service is verified.");
				if (pushMessagesScheduler == null) {
					sendAndReceivePushMessages((Activity)ctx, Constants.DEVICE_INFO_TOKEN_INDEX);
				}
				if (pollMessagesScheduler == null) {
					sendAndReceivePollMessages((Activity)ctx);
				}				
			}
		} catch (Exception e) {
			logger.error("Exception:" + e.getMessage());
		}

		return isVerified;
	}
	
    private static void performInitialPowerUpTasks(final Activity activity) {
        long delay = 0;
        try {
	        // The delay is in minutes, per the schedule call below. A missing or non-numeric value
	        // leaves 0, so the first attempt runs at once, and the value is read again on every
	        // retry.
	        delay = Long.parseLong(configurationMap.get("born.message.delay"));
	        logger.debug("delay=" + delay);
        } catch (Exception e1) {
        	logger.error("Exception:" + e1.getMessage());
        }
        // A new single-thread executor is made for each attempt; run captures this local rather
        // than the field, so a retry shuts down the executor it is running on even after the field
        // points elsewhere.
        final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        initialPowerUpScheduler = scheduler;
        powerUpMessagesFuture = scheduler.schedule(
            new Runnable() {
              @Override
              public void run() {
            	// Set before the task runs so that connectAndSendMessage's shutdown check covers
            	// the exchanges the task makes.
            	isInitialPowerUp = true;  
                try {
	                // Any Throwable from the task, Errors included, sends control into the
	                // wait-and-retry path below.
	                new InitialPowerUpTask(activity).runTask();
                } catch (Throwable t) {
                	// Wait 15 seconds before performing the initial power up again
                	try {
                		Thread.sleep(15000);
                	} catch (InterruptedException ie) {
                		// An interrupt here comes from shutdownNow in shutDownTasks or
                		// restartRunningThreads; the sleep ends early, and since shutdownNow has
                		// already marked the executor shut down, the isShutdown check below skips
                		// the retry.
                		ie.printStackTrace();
                	}
                	// The retry runs on the failing scheduler's own thread after the 15 second
                	// pause. It shuts that scheduler down, so its thread ends with this run, and
                	// replaces initialPowerUpScheduler and powerUpMessagesFuture with new ones,
                	// reading born.message.delay again. Retries continue for as long as runTask
                	// throws, unless the scheduler was shut down (shutDownTasks or
                	// restartRunningThreads), which ends the power-up.
                	if (!scheduler.isShutdown()) {
                		scheduler.shutdown();
                		performInitialPowerUpTasks(activity);
                	}
                }
              }
            }, delay, TimeUnit.MINUTES);
    }	
	
	public static void sendAndReceivePollMessages(final Activity activity) {
		// The null check makes repeated calls harmless: while a poll schedule exists, a second
		// call leaves it untouched.
		if (pollMessagesScheduler == null) {
	        long initialDelay = 0;
	        long period = 0;
	        try {
		        // Both values are in seconds, and the period must parse to a positive number
		        // because scheduleAtFixedRate rejects 0 with IllegalArgumentException. Example:
		        // initialdelay 5 and period 30 give a first poll after 5 s, then one every 30 s.
		        initialDelay = Long.parseLong(configurationMap.get("poll.message.initialdelay"));
		        logger.debug("initialDelay=" + initialDelay);

		        period = Long.parseLong(configurationMap.get("poll.message.period"));
		        logger.debug("period=" + period);
	        } catch (Exception e1) {
	        	logger.error("Exception:" + e1.getMessage());
	        }
	        pollMessagesScheduler = Executors.newSingleThreadScheduledExecutor();
	        pollMessagesFuture = pollMessagesScheduler.scheduleAtFixedRate(
	            new Runnable() {
	              @Override
	              public void run() {
	            	// Every Throwable is swallowed because an exception escaping a fixed-rate run
	            	// would suppress all later runs of the schedule; a failed poll is simply tried
	            	// again at the next period.
	            	try {
		                new PollCommandMessagesTask(activity).runTask();
	            	} catch (Throwable t) {
	            		
	            	}
	              }
	            }, initialDelay, period, TimeUnit.SECONDS);
		}
	}

	public static void sendAndReceivePushMessages(final Activity activity, final short tokenIndex) {
		// Same null guard and Throwable handling as the poll schedule, but
		// push.message.initialdelay and push.message.period are minutes rather than seconds, and
		// the period must still parse to a positive number.
		if (pushMessagesScheduler == null) {
			long initialDelay = 0;
			long period = 0;
			try {
				initialDelay = Long.parseLong(configurationMap.get("push.message.initialdelay"));
				logger.debug("initialDelay=" + initialDelay);

				period = Long.parseLong(configurationMap.get("push.message.period"));
			} catch (Exception e1) {
				logger.error("Exception:" + e1.getMessage());
			}
			pushMessagesScheduler = Executors.newSingleThreadScheduledExecutor();
			pushMessagesFuture = pushMessagesScheduler.scheduleAtFixedRate(
				new Runnable() {
					@Override
					public void run() {
						try {
							// tokenIndex is captured once when the schedule is created and passed
							// unchanged to every run.
							new PushCommandMessagesTask(activity).runTask(tokenIndex);
						} catch (Throwable t) {

						}
					}
				}, initialDelay, period, TimeUnit.MINUTES);
			}
	}
	
	public static Byte[] createCommandMessage(short messageID, byte protocolIndex, List<DeviceEvent> tokenList) throws Exception {
		
		logger.info("Creating command message...");
		// The message ID and protocol index go on the builder before getMessage frames tokenList
		// into bytes; the result stays a boxed Byte[] because connectAndSendMessage takes that
		// type, and is unboxed here only for the hex debug line.
		MessageBuilderWrapper b = new MessageBuilderWrapper();
		ByteUtils byteUtils = new ByteUtils();
		b.setMessageID(messageID);
		logger.debug("messageID=" + messageID);
		b.setProtocolIndex(protocolIndex);
		logger.debug("protocolIndex=" + protocolIndex);
		
		Byte[] pollCommandRequestMessage = b.getMessage(tokenList);
		logger.debug("Command Message in hex format: " + new String(Hex.encodeHex(byteUtils.objectToByteArrayPrimitive(pollCommandRequestMessage))));
		return pollCommandRequestMessage;	
	}


    public static byte[] connectAndSendMessage(Byte[] commandRequestMessage, boolean isResponseExpected) throws Exception {
    	
    	// Sends one framed message over a fresh TCP connection and, when a response is expected,
    	// keeps reading until the length announced in the reply header has arrived; the connection
    	// is closed in finally whatever happens.
    	Socket socket = null;
        DataOutputStream out = null;
        DataInputStream in = null;
        
        byte[] responseByteArray = null;

        try {
        	// No connection is reused between exchanges. A missing or non-numeric m2d.port raises
        	// NumberFormatException, which the generic catch below rethrows unchanged.
        	socket = new Socket(configurationMap.get("m2d.ip"), Integer.parseInt(configurationMap.get("m2d.port")));
        	// A server that stops answering ends the read with a SocketTimeoutException.
        	socket.setSoTimeout(READ_TIMEOUT_MILLIS);
        	ByteArrayOutputStream baos = new ByteArrayOutputStream(10240);
        	byte[] buffer = new byte[10240];
            out = new DataOutputStream(socket.getOutputStream());
            in = new DataInputStream(socket.getInputStream());
            // ArrayUtils.toPrimitive unboxes the message so the whole request goes out in the
            // single write call below.
            byte[] pollCommandRequestMessage = ArrayUtils.toPrimitive(commandRequestMessage);
            if (socket.isConnected()) {
                logger.info("Connected, sending request message.");                	
            }
            out.write(pollCommandRequestMessage);
        	if (isResponseExpected) {
        		logger.info("Waiting for response message...");
		
        		int size = 0;
        		int readIndex = 0;
		          
		        // Read the first chunk; the header holds the payload size at offset 10
        		readIndex = in.read(buffer);
        		baos.write(buffer, 0, readIndex);
        		// ByteBuffer is big-endian by default, so bytes 10 to 13 of the first chunk are
        		// read as the payload size, most significant byte first.
        		ByteBuffer header = ByteBuffer.wrap(buffer);
        		size = header.getInt(10);
        		int headByte = header.get(0);
        		// A wrong first byte is only logged; reading continues and the bytes collected are
        		// still returned.
        		if (headByte != com.valnovel.comms.cmf.Constants.MESSAGE_HEADER) {
        			logger.error("***********Incorrect header received - message cleared***********");
        		}
        		// A complete reply is the payload size plus 16 bytes. Example: a size of 200 and a
        		// first read of 150 bytes keep the loop reading until readIndex reaches at least
        		// 216, while a first read of 216 or more skips the loop entirely.
        		while (readIndex < (size + 16)) {
        			logger.debug("***********Incomplete message received, waiting for the rest of the message in the buffer***********");
        			// Only the first buffer is used for the header; later chunks go into a fresh
        			// array and are appended to baos.
        			buffer = new byte[10240];
        			int count = in.read(buffer);
        			// End of stream stops the loop, and the partial reply collected so far is
        			// still returned.
        			if (count < 0) {
        				break;
        			}
        			readIndex += count;
        			baos.write(buffer, 0, count);
        		}
		          
        		// Abort when the initial power up scheduler was shut down by the user
				if (isInitialPowerUp && initialPowerUpScheduler == null) {
					throw new InterruptedException("User initiated shutdown.");
				}
		        
		        responseByteArray = baos.toByteArray();
		        logger.info("responseByteArray size: " + responseByteArray.length);
		        String response = new String(Hex.encodeHex(responseByteArray));
		        logger.info("Response message received: " + response);
        	}
        	else {
	        	logger.info("No response expected.");

				// Abort when the initial power up scheduler was shut down by the user
				if (isInitialPowerUp && initialPowerUpScheduler == null) {
					throw new InterruptedException("User initiated shutdown.");
				}
        	}
        } catch (UnknownHostException | SocketTimeoutException e1) {
            throw e1;
        } catch (IOException e1) {
        	// Messages carrying the errno names ETIMEDOUT or ENETUNREACH are wrapped in
        	// ConnectionException, letting callers tell a timed-out connect or unreachable network
        	// apart from other I/O errors; StringUtils.contains returns false for a null message.
        	if (StringUtils.contains(e1.getMessage(), "ETIMEDOUT") || StringUtils.contains(e1.getMessage(), "ENETUNREACH")) {
        		throw new ConnectionException(e1);
        	} else {
        		throw e1;
        	}
        } catch (Exception e2) {
        	if (StringUtils.contains(e2.getMessage(), "ETIMEDOUT") || StringUtils.contains(e2.getMessage(), "ENETUNREACH")) {
        		throw new ConnectionException(e2);
        	} else {
        		throw e2;
        	}
        } finally {
        	// Close failures are only printed, so they cannot replace an exception already leaving
        	// the try block; nothing is closed if the socket was never created.
        	try {
        	   if (socket != null) {
        	       if (out != null) {
        	    	   out.close();
        	       }
        	       if (in != null) {
        	    	   in.close();
        	       }
        	       socket.close();
        	       logger.debug("Closed streams and TCP socket.");
        	   }
        	} catch(IOException ioException) {
        		ioException.printStackTrace();
        	}
        }
        // null when isResponseExpected is false; otherwise the raw reply, framing included.
        return responseByteArray;
    }	
	
	
	
	
	public static void toggleDataConnection() {
		logger.info("Toggle the data connection.");
        // Uses the Activity stored by determineVerifiedStatus, which must therefore have run
        // first. With Wi-Fi on, it is switched off, the calling thread sleeps 2 s, and it is
        // switched on again. With Wi-Fi off, it is just switched on. An interrupt during the sleep
        // is logged and the re-enable still happens.
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnabled = wifiManager.isWifiEnabled();
       
        logger.info("isWifiEnabled=" + isWifiEnabled);
        if (isWifiEnabled) {
            wifiManager.setWifiEnabled(false);
            
            try {
            	Thread.sleep(2000);
			} catch (InterruptedException e) {
				logger.error("InterruptedException: " + ExceptionUtils.getStackTrace(e));
			}
            wifiManager.setWifiEnabled(true);
        } else {
        	wifiManager.setWifiEnabled(true);
        }
	}
	
	private static void restartRunningThreads() {
		logger.info("Restarting threads.");
		// Restarts only the schedulers that were running. First each is stopped with shutdownNow,
		// which interrupts a run in progress, its future is cancelled and the fact is remembered.
		// Then for each remembered one the method waits until its future reports done, nulls the
		// field so the start method's null guard passes, and starts it again with the stored
		// Activity. The auto-logout scheduler is not touched.
		boolean pollMessagesWasRunning = false;
		boolean initialPowerUpWasRunning = false;
		boolean pushMessagesWasRunning = false;
		boolean scannedDataWasRunning = false;
		
		try {
			if (pollMessagesScheduler != null && pollMessagesScheduler.isShutdown() == false) {
				logger.info("Shutting down poll command messages scheduler.");
				pollMessagesScheduler.shutdownNow();
				pollMessagesFuture.cancel(false);
				pollMessagesWasRunning = true;
			}

			if (initialPowerUpScheduler != null && initialPowerUpScheduler.isShutdown() == false) {
				logger.info("Shutting down initial power up messages scheduler.");
				initialPowerUpScheduler.shutdownNow();
				powerUpMessagesFuture.cancel(false);
				initialPowerUpWasRunning = true;
			}

			if (pushMessagesScheduler != null && pushMessagesScheduler.isShutdown() == false) {
				logger.info("Shutting down push messages scheduler.");
				pushMessagesScheduler.shutdownNow();
				pushMessagesFuture.cancel(false);
				pushMessagesWasRunning = true;
			}

			if (scannedDataScheduler != null && scannedDataScheduler.isShutdown() == false) {
				logger.info("Shutting down scanned data scheduler.");
				scannedDataScheduler.shutdownNow();
				scannedDataFuture.cancel(false);
				scannedDataWasRunning = true;
			}
		
			if (initialPowerUpWasRunning == true) {
				// Future.isDone returns true as soon as cancel has been called, so these waits end
				// without waiting for an interrupted run to return.
				while (powerUpMessagesFuture.isDone() == false) {
					// wait....
				}
				initialPowerUpScheduler = null;
				logger.info("Starting initial power up messages scheduler.");
				performInitialPowerUpTasks(activity);				
			}
	
			if (pollMessagesWasRunning == true) {
				while (pollMessagesFuture.isDone() == false) {
					// wait....
				}
				pollMessagesScheduler = null;
				logger.info("Starting poll messages scheduler.");
				sendAndReceivePollMessages(activity);				
			}
	
			if (pushMessagesWasRunning == true) {
				while (pushMessagesFuture.isDone() == false) {
					// wait....
				}
				pushMessagesScheduler = null;
				logger.info("Starting push messages scheduler.");
				sendAndReceivePushMessages(activity, Constants.DEVICE_INFO_TOKEN_INDEX);			
			}
			
			if (scannedDataWasRunning == true) {
				while (scannedDataFuture.isDone() == false) {
					// wait....
				}
				scannedDataScheduler = null;
				logger.info("Starting scanned data scheduler.");
				postScannedData(activity);
			}
		} catch (Exception e) {
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
		}
	}
	
	public static DecodedCombMessage decodeResponseMessage(byte[] responseMessage) throws Exception {
    	
    	// A new decoder with a fresh parser list is built for every call; a payload with a null
    	// serial number is logged as an error but still returned, and any Throwable is printed and
    	// rethrown unchanged.
    	CombPayloadDecoder decoder = new CombPayloadDecoder();
        decoder.setParsers(getParsers());

        try {
        	ByteBuffer b = ByteBuffer.wrap(responseMessage);
        	DecodedCombMessage payload = decoder.combDecode(b);
        	logger.info("Payload : " + payload.toString());
        	if (payload.getSerialNumber() != null) {
	        	logger.info("Payload tokens received : " + payload.getTokens().size());
	        	for (Token t : payload.getTokens()) {
	        		logger.info("Token : " + t.toString());
	        	}
        	} else {
        		logger.error("Payload is null.");
        	}
        	return payload;
        } catch (Throwable t) {
        	t.printStackTrace();
        	throw t;
        }
	}

	private static Map<Short, ParseableEvent> getParserMap() {
		Map<Short, ParseableEvent> parsersMap = new HashMap<>();
		parsersMap.put(Constants.SCANNER_CONFIG_TOKEN_INDEX, new ScannerConfigEventParser(Constants.SCANNER_CONFIG_TOKEN_INDEX));
		parsersMap.put(Constants.Token.ScannerUser.NUMBER, new ScannerUserEventParser(Constants.Token.ScannerUser.NUMBER));
		return parsersMap;
	}

	private static List<ParseableEvent> getParsers() {
		List<ParseableEvent> parsers = new ArrayList<ParseableEvent>();
		// Each parser is constructed with the token index it decodes; the unlink parser uses index
		// 0, and the others take their indexes from Constants.
		parsers.add(new UnlinkEventParser((short) 0));
		parsers.add(new OrganisationEventParser(Constants.Token.Organisation.NUMBER));
		parsers.add(new OrganisationGroupEventParser(Constants.Token.OrganisationGroup.NUMBER));
		parsers.add(new ScannerConfigEventParser(Constants.SCANNER_CONFIG_TOKEN_INDEX));
		parsers.add(new ScannerUserEventParser(Constants.Token.ScannerUser.NUMBER));
		return parsers;
	}
	
	// User authentication services
	public static boolean authenticateUser(String username, String pin) {
		// This local shadows the static isUserAuthenticated field, which is left unchanged. A
		// blank username or pin returns false without touching the DAO, and any Throwable from the
		// DAO also yields false.
		boolean isUserAuthenticated = false;
		try {
			if (StringUtils.isBlank(username) || StringUtils.isBlank(pin)) {
				return isUserAuthenticated;
			}
			logger.info("Going to authenticate username= " + username);
			ScannerDao scannerDao = new ScannerDao();
			isUserAuthenticated = scannerDao.authenticateUser(username, pin);
		} catch (Throwable e) {
			e.printStackTrace();
			logger.error("Exception: " + e.getMessage());
		}
		return isUserAuthenticated;
	}

	public static List<String> getUsernameList(Activity activity) throws Exception {
        ScannerDao scannerDao= new ScannerDao();
        try {
            return scannerDao.getUsernameList();
        } catch (Exception e) {
            // When the DAO reports that no user config exists, the poll scheduler is started,
            // which does nothing if it is already running, and the exception is still rethrown;
            // showErrorDialog shows this same message under a success title.
            if(StringUtils.contains(e.getMessage(), "No user config data found"))
                sendAndReceivePollMessages(activity);
            throw e;
        }
    }

	public static void getUnitList() throws Exception{
	    ScannerDao scannerDao= new ScannerDao();
        // Delegates to ScannerDao; nothing is returned to the caller and DAO exceptions propagate.
        scannerDao.getUnitList();
    }

	private boolean isUserPinInputValid(String username, String pin) {
		boolean isUserPinInputValid = false;
		try {
			if (StringUtils.isBlank(username) || StringUtils.isBlank(pin)) {
				return isUserPinInputValid;
			} else {
				isUserPinInputValid = true;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			logger.error("Exception: " + e.getMessage());
		}
		return isUserPinInputValid;
	}

	public static void updateUserActivityLog(String activity) throws Exception{        
		// The parameter is the activity text to record, such as
		// Constants.UserActivity.USER_LOGOUT, and shadows the static Activity field;
		// isLogoutTimeout later measures the time since the latest user activity held by the same
		// DAO.
		ScannerDao scannerDao = new ScannerDao();
		scannerDao.updateUserActivityLog(activity);
	}
	
	public static void runAutoLogoutTimer(final Activity activity) throws Exception {		
        ScannerDao scannerDao = new ScannerDao();
        ScannerAutoLogoutConfig autoLogoutRecord = scannerDao.getAutoLogoutConfig();
        
        // Nothing is scheduled when auto logout is disabled. Otherwise a one-shot schedule with a
        // delay of 0 minutes runs the task at once on its own thread. No null guard is applied, so
        // each call creates a new executor and replaces the field and future.
        if (autoLogoutRecord.getEnabled() == Constants.AUTO_LOGOUT_ENABLED) {
	        long delay = 0;
	        logger.info("Auto logout timer task started. Timeout=" + autoLogoutRecord.getMinutes() + " minute(s).");
	        autoLogoutScheduler = Executors.newSingleThreadScheduledExecutor();        
	        autoLogoutMessagesFuture = autoLogoutScheduler.schedule(
	            new Runnable() {
	              @Override
	              public void run() {
	                try {
		                // The timeout is read from the DAO again when the task runs, not taken
		                // from autoLogoutRecord; a Throwable is swallowed, and the one-shot
		                // schedule does not run again by itself.
		                new AutoLogoutTimerTask(activity).runTask(new ScannerDao().getAutoLogoutConfig().getMinutes());
	                } catch (Throwable t) {
	                	
	                }
	              }
	            }, delay, TimeUnit.MINUTES);
        }
	}

	/**
	 * Check if the next automatic logout is due.
	 * @param timeOutMinutes Timeout value in minutes
	 * @return true if the last user activity is at least that old
	 * @throws Exception 
	 */
	public static boolean isLogoutTimeout(int timeOutMinutes) throws Exception {
        ScannerDao scannerDao = new ScannerDao();
        String latestUserActivityDateTime = scannerDao.getLatestUserActivity();
        // The stored time must match yyyy-MM-dd HH:mm:ss and is read in the device's default time
        // zone; any other format raises ParseException to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = sdf.parse(latestUserActivityDateTime);
        java.sql.Timestamp latestUserActivityTimestamp = new java.sql.Timestamp(parsedDate.getTime());
        long timeDifference = System.currentTimeMillis() - latestUserActivityTimestamp.getTime();        
        // toMinutes truncates. Example with a timeout of 5: activity 4 min 59 s ago gives 4 and
        // false, while 5 min 0 s ago gives 5 and true; a timeout of 0 is true for any past
        // activity.
        long differenceInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDifference); 
        logger.info("The last user activity was at " + latestUserActivityDateTime);
        if (differenceInMinutes >= timeOutMinutes) {
        	logger.info("The last user activity is older than " + timeOutMinutes + " minute(s).");
        	return true;
        } else {
        	logger.info("The last user activity is less than " + timeOutMinutes + " minute(s).");
        	return false;
        }
	}
	
	public static void shutDownTasks() {
		// Poll, push, auto-logout and scanned-data schedulers use shutdown, which lets a run in
		// progress finish, while power-up uses shutdownNow, interrupting its thread; cancel(false)
		// does not interrupt, but the auto-logout future is cancelled with cancel(true).
		if (pollMessagesScheduler != null && pollMessagesScheduler.isShutdown() == false) {
			logger.info("Shutting down poll command messages scheduler.");
		    pollMessagesScheduler.shutdown();
		    pollMessagesFuture.cancel(false);
		}
		
        if (initialPowerUpScheduler != null && initialPowerUpScheduler.isShutdown() == false) {
        	logger.info("Shutting down initial power up messages scheduler.");
        	initialPowerUpScheduler.shutdownNow();
		    powerUpMessagesFuture.cancel(false);
		}

        if (autoLogoutScheduler != null && autoLogoutScheduler.isShutdown() == false) {
        	logger.info("Shutting down auto logout scheduler.");
        	autoLogoutScheduler.shutdown();
        	autoLogoutMessagesFuture.cancel(true);
		}
        
        if (pushMessagesScheduler != null && pushMessagesScheduler.isShutdown() == false) {
        	logger.info("Shutting down push messages scheduler.");
        	pushMessagesScheduler.shutdown();
        	pushMessagesFuture.cancel(false);
		}
		
        if (scannedDataScheduler != null && scannedDataScheduler.isShutdown() == false) {
        	logger.info("Shutting down scanned data scheduler.");
        	scannedDataScheduler.shutdown();
        	scannedDataFuture.cancel(false);
		}        
        
        boolean isAllDone1;
        boolean isAllDone2;
        boolean isAllDone3;
        boolean isAllDone4;
        boolean isAllDone5;
        do {
        	// Each check passes when its scheduler field is null or its future is done;
        	// Future.isDone returns true once cancel has been called, so every future cancelled
        	// above passes at the first check.
        	if (initialPowerUpScheduler == null || powerUpMessagesFuture.isDone()) {
        		isAllDone1 = true;
        	} else {
        		isAllDone1 = false;
        	}

        	if (autoLogoutScheduler == null || autoLogoutMessagesFuture.isDone()) {
        		isAllDone2 = true;
        	} else {
        		isAllDone2 = false;
        	}

        	if (scannedDataScheduler == null || scannedDataFuture.isDone()) {
        		isAllDone3 = true;
        	} else {
        		isAllDone3 = false;
        	}
        	
        	if (pollMessagesScheduler == null || pollMessagesFuture.isDone()) {
        		isAllDone4 = true;
        	} else {
        		isAllDone4 = false;
        	}

        	if (pushMessagesScheduler == null || pushMessagesFuture.isDone()) {
        		isAllDone5 = true;
        	} else {
        		isAllDone5 = false;
        	}

	        try {
	        	// The sleep runs on every pass, including the last, so the method always takes at
	        	// least 1.5 s.
	        	Thread.sleep(1500);
	        	logger.info("Waiting for termination of tasks...");
			} catch (InterruptedException e) {
				logger.error("InterruptedException: " + e.getMessage());
			}
        } while (isAllDone1 == false || isAllDone2 == false || isAllDone3 == false || isAllDone4 == false || isAllDone5 == false);
        // Fields are cleared only after the loop; clearing initialPowerUpScheduler is what makes
        // an exchange still inside a power-up run abort in connectAndSendMessage, and clearing all
        // five lets determineVerifiedStatus and the start methods schedule anew.
        initialPowerUpScheduler = null;
        autoLogoutScheduler = null;
        scannedDataScheduler = null;
        pollMessagesScheduler = null;
        pushMessagesScheduler = null;
        logger.info("Termination of tasks completed.");
	}

	/**
	 * @return the initialPowerUpScheduler
	 */
	public static ScheduledExecutorService getInitialPowerUpScheduler() {
		return initialPowerUpScheduler;
	}

	/**
	 * @return the autoLogoutScheduler
	 */
	public static ScheduledExecutorService getAutoLogoutScheduler() {
		return autoLogoutScheduler;
	}

	/**
	 * @param autoLogoutScheduler the autoLogoutScheduler to set
	 */
	public static void setAutoLogoutScheduler(ScheduledExecutorService autoLogoutScheduler) {
		ScannerService.autoLogoutScheduler = autoLogoutScheduler;
	}

	/**
	 * @return the pollMessagesScheduler
	 */
	public static ScheduledExecutorService getPollMessagesScheduler() {
		return pollMessagesScheduler;
	}

	/**
	 * @return the pushMessagesScheduler
	 */
	public static ScheduledExecutorService getPushMessagesScheduler() {
		return pushMessagesScheduler;
	}	

    /**
     * Checks if this is a verified device
     */
    private static boolean checkVerifiedStatusFromFile()
            throws Exception {
		// This local shadows the static isVerifiedBefore, which determineVerifiedStatus assigns
		// from the return value. The method throws when no storage is mounted. An absent file is
		// created holding a 0 flag and a timestamp, and the method then returns false.
		boolean isVerifiedBefore = false;

        FileWriter writer = null;
        BufferedReader br = null;
        
        if (!ScannerService.isExternalStorageWritable()) {
            logger.error("No SD card mounted.");
            throw new Exception("No SD card mounted.");
        }
        
        logger.info("External storage path: " + Environment.getExternalStorageDirectory().getAbsolutePath());
        
        try {
            StringBuilder text = new StringBuilder();
            String line;
            // The scanner directory under the external storage root is created if missing;
            // overwriteVerifiedStatusFile writes into the same directory without creating it.
            File root = new File(Environment.getExternalStorageDirectory(), "scanner");
            if (!root.exists()) {
                root.mkdirs();
            }
            File verifiedFile = new File(root, Constants.VERIFIED_FILE_NAME);
            if (!verifiedFile.exists()){
            	logger.error("Creating file: verified-status.csv");
                writer = new FileWriter(verifiedFile);
                // Initialise the file with a non-verified status
                String csvLogLine = "0," + new java.sql.Timestamp(new java.util.Date().getTime());
                writer.append(csvLogLine);
                logger.info("Contents written to file: " + csvLogLine);
            } else {
            	logger.info(verifiedFile.getAbsolutePath() + " does exist.");
                br = new BufferedReader(new FileReader(verifiedFile));
                
                // All lines are joined with no separator and then split on commas, and only the
                // first field counts. Example: 1 followed by a timestamp gives true, and 0
                // followed by a timestamp gives false. An empty file makes Short.valueOf fail with
                // NumberFormatException, which is logged and rethrown.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                logger.info("Contents read from file: " + text.toString());
                
                String[] valueArray = text.toString().split(",");
                short verifiedFlag = Short.valueOf(valueArray[0]);
                if (verifiedFlag == 1 ) {
                    logger.info("Already verified based on file contents.");
                    isVerifiedBefore = true;
                } else {
                    logger.info("Not verified based on file contents.");
                }
            }
        } catch (Exception e) {
        	logger.error("Exception: " + e.getMessage());
        	throw e;
        } finally {
            // The initial not-verified line reaches the file only when the writer is flushed and
            // closed here.
            if (writer  != null) {
                writer.flush();
                writer.close();
            }
            
            if (br != null) {
                br.close();
            }
        }
        
        return isVerifiedBefore;
    }
    
    private static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; storage mounted read-only is treated as not writable.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    
    public static boolean isVerifiedBefore() {
        return isVerifiedBefore;
    }    

    public static void overwriteVerifiedStatusFile() throws Exception {
        OutputStream output = null;
        
        try {
            File verifiedFile = new File(new File(Environment.getExternalStorageDirectory(), "scanner"), Constants.VERIFIED_FILE_NAME);
            if (!verifiedFile.exists()){
            	logger.error("Creating file: verified-status.csv");
            }
            // The write goes to the literal path scanner/verified-status.csv under external
            // storage, while the File built from Constants.VERIFIED_FILE_NAME is used only for the
            // existence check and log. FileOutputStream without append truncates, leaving just a 1
            // flag and a timestamp, which checkVerifiedStatusFromFile reads as verified. A missing
            // scanner directory raises FileNotFoundException, which is logged and rethrown.
            output = new FileOutputStream (Environment.getExternalStorageDirectory().getAbsolutePath() + "/scanner/verified-status.csv");
            String csvLogLine = "1," + new java.sql.Timestamp(new java.util.Date().getTime());
            output.write(csvLogLine.getBytes());
            output.flush();
            logger.info("Contents written to file: " + csvLogLine);

        } catch (Exception e) {
        	logger.error("Exception: " + e.getMessage());
        	throw e;
        } finally {
            if (output  != null) {
                output.close();
            }
        }        
    }
    
    public static String getIDCardBarCode(String barCode) throws Exception {
    	try {
	    	// split takes a regex, so the bar is escaped; unescaped it would split between every
	    	// character. Fields 1 then 0 form the name, 4 is the ID number, 2 the gender and 3 the
	    	// nationality, so input with fewer than five fields throws
	    	// ArrayIndexOutOfBoundsException, which is logged and rethrown. Example: S|J|M|N|9
	    	// gives Fullname: J S.
	    	String[] tmpArray = barCode.split("\\|");
	    	StringBuilder prettyBarCode = new StringBuilder();
	
	    	prettyBarCode.append("Fullname: ").append(tmpArray[1]).append(" ").append(tmpArray[0]).append(System.lineSeparator());
	    	prettyBarCode.append("Id Number: ").append(tmpArray[4]).append(System.lineSeparator());
	    	prettyBarCode.append("Gender: ").append(tmpArray[2]).append(System.lineSeparator());
	    	prettyBarCode.append("Nationality: ").append(tmpArray[3]).append(System.lineSeparator());
	    	logger.debug("IDCardBarCode=" + prettyBarCode);
	    	return prettyBarCode.toString();
        } catch (Exception e) {
        	logger.error("Exception: " + e.getMessage());
        	throw e;
        }        
    }

    public static String getPrettyBarCode(String barCode) throws Exception {
    	try {
	    	// The percent sign is not special in a regex. At least 12 fields are needed, and
	    	// fields 6, 9 and 11 are the positions convertVehicleLicenseScanData uses for licence
	    	// number, make and colour. String.split drops trailing empty fields, so a barcode
	    	// ending in empty fields can come out shorter than 12.
	    	String[] tmpArray = barCode.split("%");
	    	StringBuilder prettyBarCode = new StringBuilder();
	
	    	prettyBarCode.append("License Number: ").append(tmpArray[6]).append(System.lineSeparator());
	    	prettyBarCode.append("Make: ").append(tmpArray[9]).append(System.lineSeparator());
	    	prettyBarCode.append("Colour: ").append(tmpArray[11]).append(System.lineSeparator());
	    	logger.debug("prettyBarCode=" + prettyBarCode);
	    	return prettyBarCode.toString();
        } catch (Exception e) {
        	logger.error("Exception: " + e.getMessage());
        	throw e;
        }        
    }
    
	/**
     * @param barCodeData - Scanned barcode data(delimited string)
     * @param numberOfVehicleOccupants - Number of passengers
     * @param cellphoneNumber - Cell of passenger
     * @param visitorPurpose - Visitor purpose
     * @throws Exception
     */
    public static void saveScannedVehicleLicenseData(Context ctx, String authorizationStatus, String barCodeData, int numberOfVehicleOccupants, String cellphoneNumber, String visitorPurpose) throws Exception {
    	try {
	    	// The raw percent-split array goes to the DAO along with deviceSerial, and the DAO
	    	// interprets the field positions.
	    	String[] barCodeDataArray = barCodeData.split("%");
	        ScannerDao scannerDao = new ScannerDao();
			scannerDao.saveScannedVehicleLicenseData(authorizationStatus, deviceSerial, barCodeDataArray, numberOfVehicleOccupants, cellphoneNumber, visitorPurpose);
        } catch (Exception e) {
        	logger.error("Exception: " + e.getMessage());
        	throw e;
        }        
    }
    
    public static void postScannedData(final Activity activity) {
        long initialDelay = 0;
        long period = 0;
        try {
	        // Both values are in seconds; missing ones fall back to 0, and the period must parse
	        // to a positive number for scheduleAtFixedRate.
	        initialDelay = Long.parseLong(configurationMap.get("post.data.initialdelay"));
	        logger.debug("initialDelay=" + initialDelay);

	        period = Long.parseLong(configurationMap.get("post.data.period"));
	        logger.debug("period=" + period);
        } catch (Exception e1) {
        	logger.error("Exception:" + e1.getMessage());
        }
        scannedDataScheduler = Executors.newSingleThreadScheduledExecutor();
        scannedDataFuture = scheduledThreadPool.scheduleAtFixedRate(
            new Runnable() {
              @Override
              public void run() {
            	try {
	                // Swallowed so that a failed post does not stop the fixed-rate schedule from
	                // running again.
	                new PostScannedDataTask(activity).runTask();
            	} catch (Throwable t) {
            		
            	}
              }
            }, initialDelay, period, TimeUnit.SECONDS);
    }
    
	public static ScanLookupData licenseLookup(Context context, ScanLookup scanLookup) {
        
		// Starts as a new empty object, so callers always receive a non-null result, left empty
		// when the request or parsing fails.
		ScanLookupData scd = new ScanLookupData();
        try {
        	HttpHeaders requestHeaders = new HttpHeaders();
            requestHeaders.setContentType(new MediaType("application", "json"));

            RestTemplate restTemplate = new RestTemplate();
           
            ObjectMapper jsonMapper;

            // The converters are appended to RestTemplate's defaults. The body is fetched as a
            // plain String and mapped to ScanLookupData separately, using the Jackson ObjectMapper
            // packaged inside the JWT library.
            restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
            restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
            
            String url = (String) configurationMap.get("license.lookup.url");
            logger.debug("license.lookup.url=" + url);

            HttpEntity<ScanLookup> requestEntity = new HttpEntity<ScanLookup>(scanLookup, requestHeaders);
            logger.info("Sending JSON object," + scanLookup + ", via HTTP POST to m2d service: " + url);
            // scanLookup is serialized as the JSON body of a POST to license.lookup.url; an error
            // status makes RestTemplate throw, and the catch below handles it.
            ResponseEntity<String> responseEntity = restTemplate.exchange( url, HttpMethod.POST, requestEntity, String.class); 

            String result = responseEntity.getBody();
            logger.info("result=" + result);
            
            jsonMapper = new ObjectMapper();
            scd = jsonMapper.readValue(result, ScanLookupData.class);
           
        } catch (Exception e){
            // Any failure is shown to the user as a long toast with the exception message, and the
            // empty result is returned.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }   
        return scd;
	}	
	

   public static void printDeviceIds(Context ctx) throws Exception {
    	
	    // Only logs three identifiers: the ANDROID_ID setting, the TelephonyManager device ID and
	    // Build.SERIAL; nothing is stored or returned.
	    String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);  
	    logger.debug("Settings.Secure.ANDROID_ID=" + android_id);
	    
	    TelephonyManager telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
	    String imei = telephonyManager.getDeviceId(); 
	    logger.debug("telephonyManager.getDeviceId()=" + imei);

	    String serial = Build.SERIAL;
	    logger.debug("Build.SERIAL=" + serial);	    
    }

    public static void saveScannedDrivingLicenseData(Context context, String authorizationStatus, SADLCardInfo sadlCardInfo, int numberOfVehicleOccupants, String cellphoneNumber, String visitorPurpose) throws Exception {
		ScannerDao scannerDao = new ScannerDao();
		// The DAO argument order differs from the vehicle variant: serial first, then the card,
		// then the authorization status and the visitor details.
		scannerDao.saveScannedDrivingLicenseData(deviceSerial, sadlCardInfo, authorizationStatus, numberOfVehicleOccupants, cellphoneNumber, visitorPurpose);
	}
    
    public static void activateAndReadSDKLicense(Context context) throws Exception {
    	try {
    		logger.info("Activating and reading the SDK license.");
	        // Skipped entirely once the SDK reports itself active. readSdkLicense returns an empty
	        // array instead of throwing, so a missing licence file reaches activate as zero bytes,
	        // and activation errors appear only as a toast.
	        if (!DrivingLicenseCard.isActive()){
	        	byte[] licenseData = readSdkLicense();
	        	logger.debug("About to activate SDK...");
	            DrivingLicenseCard.activate (context.getPackageName(), licenseData);
	            logger.debug("SDK activated...");
	        }
        } catch (Exception e){
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }    	
    }

	private static byte[] readSdkLicense() {
		byte[] bytes;
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			File root = new File(Environment.getExternalStorageDirectory(), "license");
			// The first file ending in .bin, in listFiles order, is used. A missing directory
			// makes listFiles return null, and a missing .bin file leaves fis null so the first
			// read fails; both end in the catch with an empty array.
			for (File f : root.listFiles()) {
				if (f.getName().endsWith(".bin")) {
					logger.debug("license file=" + f.getAbsolutePath());
					fis = new FileInputStream(f);
					break;
				}
			}
			bis = new BufferedInputStream(fis);
			byte[] buffer = new byte[1024];
			int readNum;
			// Copies in 1 KiB chunks until read returns -1 at end of file.
			while ((readNum = bis.read(buffer)) > 0) {
				os.write(buffer, 0, readNum);
			}
			bytes = os.toByteArray();
		} catch (Exception ex) {
			logger.error("Exception: " + ex.getMessage());
			bytes = new byte[0];
		} finally {
			try {
				// Closing bis also closes the underlying fis, so the second close does no further
				// work.
				if (bis != null) {
					bis.close();
				}
				if (fis != null) {
					fis.close();
				}
			} catch (IOException io) {
				logger.error("IOException: " + io.getMessage());
			}
		}
		return bytes;
	}

	public static Intent getNextActivity(Context context) {
		Intent intent;
		// Asking for the screen already shown falls back to SelectAction. Example: toActivity
		// ScanDriverLicense from SelectAction gives ScanGeneric, while equal names give
		// SelectAction. Both scan names share ScanGeneric, unknown names go to SelectAction, and a
		// missing fromActivity is fine because equals(null) is false.
		if (sessionMap.get("toActivity").equals(sessionMap.get("fromActivity"))){
			intent = new Intent(context, SelectAction.class);
		} else {
			switch (sessionMap.get("toActivity")){
				case "SelectAction":
					intent = new Intent(context, SelectAction.class);
					break;
				case "ScanVehicleLicense":
					intent = new Intent(context, ScanGeneric.class);
					break;
				case "ScanDriverLicense":
					intent = new Intent(context, ScanGeneric.class);
					break;
				default:
					intent = new Intent(context, SelectAction.class);
					break;
			}
		}
		return intent;
	}

	public static void finishAllActivities(Context context) throws Exception{
		// Lists the activities declared in the package via GET_ACTIVITIES; only those whose class
		// name is registered in activitiesMap are finished, and NameNotFoundException propagates
		// to the caller.
		ActivityInfo[] list = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		for (ActivityInfo activityInfo : list) {
			logger.debug("Activity: " + activityInfo.packageName+""+activityInfo.name);
			if	(ScannerService.activitiesMap.get(activityInfo.name) != null){
				ScannerService.activitiesMap.get(activityInfo.name).finishActivity();
			}
		}
	}

	public static void showErrorDialog(Exception ex, Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String alertMsg;
		// The No user config data found message, the same text getUsernameList reacts to, is shown
		// under a success title with the message appended. Anything else gets an error title and
		// Contact Support appended. A null message fails the contains check and renders as the
		// word null.
		if(StringUtils.contains(ex.getMessage(), "No user config data found")){
			builder.setTitle("Successful verification alert");
			alertMsg = "The Veldra license scanner application service has been successfully verified. " + ex.getMessage();
		} else {
			builder.setTitle("Error alert");
			alertMsg = ex.getMessage() + " Contact Support.";
		}
		builder.setMessage(alertMsg)
			.setPositiveButton("Close", new DialogInterface.OnClickListener() {
				// The Close button has no action of its own; AlertDialog dismisses itself when a
				// button is clicked.
				public void onClick(DialogInterface dialog, int id) {
				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showConfigUpdateDialog(Context context){
		logger.info("Creating the notification.");
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Veldra Scanner notification");
		String alertMsg = "The Veldra license scanner application service has been updated.";
		builder.setMessage(alertMsg)
			.setPositiveButton("Load updated configuration", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Records the logout, opens LoginActivity, then finishes the registered
					// activities; each step catches and logs its own exception, so the later steps
					// still run, while Cancel only dismisses the dialog.
					try{
						ScannerService.updateUserActivityLog(Constants.UserActivity.USER_LOGOUT);
					} catch (Exception e) {
						logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
					}
					logger.info("User log out.");
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					try {
						ScannerService.finishAllActivities(context);
					} catch (Exception e) {
						logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
					}
				}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {

				}
			});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public static void logVerifiedStatus(String serialNumber, int status) throws Exception {
		logger.debug("Going to log the verified status=" + status);
		Map<String, String> uriParams = new HashMap<String, String>();
		// uriParams appears only in the log line; serial number and status travel in the URL path.
		// Example: serial S1 with status 1 posts to log.verified.url followed by
		// /serialnumber/S1/status/1.
		uriParams.put("serialnumber", serialNumber);
		uriParams.put("status", String.valueOf(status));
		
		HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setContentType(new MediaType("application", "json"));
        
        RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        
        String url = (String) configurationMap.get("log.verified.url") + "/serialnumber/" + serialNumber + "/status/" + status;
        logger.debug("log.verified.url=" + url);

        // The entity holds only the JSON content-type header, so the POST has no body; an error
        // status makes RestTemplate throw, and nothing here catches it.
        HttpEntity<Map<String, String>> requestEntity = new HttpEntity<Map<String, String>>(requestHeaders);
        logger.info("Sending Map object," + uriParams + ", via HTTP POST to m2d service: " + url);
        ResponseEntity<String> responseEntity = restTemplate.postForEntity( url, requestEntity, String.class); 

        String result = responseEntity.getBody();
        logger.info("result=" + result);  
        // Blocks the caller a further 200 ms after the reply is logged.
        Thread.sleep(200);    
	}	

    public static DriversLicenseTriggerData convertDrivingLicenseScanData(SADLCardInfo dlInfo) {
		Timestamp birthTimestamp = null;
		Timestamp validFromTimestamp = null;
		Timestamp validToTimestamp = null;
		Timestamp permitTimestamp = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		DriversLicenseTriggerData dlTriggerData = new DriversLicenseTriggerData();
		dlTriggerData.setSerialNumber(deviceSerial);
		dlTriggerData.setProcessDate(new java.sql.Timestamp(new java.util.Date().getTime()));
		// The card's initials, not a full first name, go into the first-name field.
		dlTriggerData.setFirstName(dlInfo.Initials());
		dlTriggerData.setSurname(dlInfo.LastName());
		dlTriggerData.setCountry(dlInfo.SADCCountry());
		dlTriggerData.setIssuePlace(dlInfo.IssuedPlace());
		dlTriggerData.setLicenseNumber(dlInfo.LicenceNo());
		dlTriggerData.setIdNumber(dlInfo.IDNo());
		dlTriggerData.setIdTypeId(dlInfo.IDType());
		dlTriggerData.setGender(dlInfo.Gender());
		// Null or empty restrictions are stored as "0"; StringUtils.isEmpty covers both cases.
		dlTriggerData.setRestrictions(StringUtils.isEmpty(dlInfo.Restrictions()) ? "0" : dlInfo.Restrictions());
		dlTriggerData.setIssueNumber(dlInfo.LicenceIssueNo());
		// The card's dates become Timestamps through their epoch milliseconds.
		birthTimestamp = new java.sql.Timestamp(dlInfo.BirthDate().getTime());
	    dlTriggerData.setBirthDate(birthTimestamp);
	    validFromTimestamp = new java.sql.Timestamp(dlInfo.ValidDateFrom().getTime());
	    dlTriggerData.setValidFrom(validFromTimestamp);
	    validToTimestamp = new java.sql.Timestamp(dlInfo.ValidDateTo().getTime());
	    dlTriggerData.setValidTo(validToTimestamp);
	    dlTriggerData.setPermitCategories(dlInfo.Permit().Categories);
	    // Permit categories that are null or "-" mean no permit, so no expiry is set; otherwise
	    // the permit expiry is converted the same way.
	    if (dlInfo.Permit().Categories == null || dlInfo.Permit().Categories.equals("-")) {
	    	dlTriggerData.setPermitExpiryDate(null);
	    } else {
	    	permitTimestamp = new java.sql.Timestamp(dlInfo.Permit().ExpiryDate.getTime());
	    	dlTriggerData.setPermitExpiryDate(permitTimestamp);
	    }
	    
	    dlTriggerData.setPicture(dlInfo.FacialImage());
	    
        // i counts vehicle licences in card order, and only the first four fill class slots 1 to
        // 4. Example: a card with two licences sets slots 1 and 2, with first-issue dates
        // formatted yyyy-MM-dd, and leaves slots 3 and 4 as the new object holds them, while a
        // fifth licence is ignored.
        int i = 1;
        for (SADLCardInfo.SADLVehicleLicenses license : dlInfo.vehicleLicenses()){
            if (i == 1 ) {
            	dlTriggerData.setClassCode1(license.Code);
            	dlTriggerData.setClassRestriction1(license.Restriction);
            	dlTriggerData.setClassFirstIssue1(sdf.format(license.FirstIssueDate));
            }
            if (i == 2 ) {
            	dlTriggerData.setClassCode2(license.Code);
            	dlTriggerData.setClassRestriction2(license.Restriction);
            	dlTriggerData.setClassFirstIssue2(sdf.format(license.FirstIssueDate));
            }
            if (i == 3 ) {
            	dlTriggerData.setClassCode3(license.Code);
            	dlTriggerData.setClassRestriction3(license.Restriction);
            	dlTriggerData.setClassFirstIssue3(sdf.format(license.FirstIssueDate));
            }
            if (i == 4 ){
            	dlTriggerData.setClassCode4(license.Code);
            	dlTriggerData.setClassRestriction4(license.Restriction);
            	dlTriggerData.setClassFirstIssue4(sdf.format(license.FirstIssueDate));
            }
        	i++;
        }
        
        return dlTriggerData;
	}

    public static DriversLicenseTriggerData convertSAIDCardData(String rawData) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Uses the same bar-separated layout as getIDCardBarCode but needs at least 11 fields,
		// since index 10 is read as the issue number; shorter input throws
		// ArrayIndexOutOfBoundsException to the caller.
		String[] tmpArray = rawData.split("\\|");
		
		DriversLicenseTriggerData dlTriggerData = new DriversLicenseTriggerData();
		dlTriggerData.setSerialNumber(deviceSerial);
		dlTriggerData.setProcessDate(new java.sql.Timestamp(new java.util.Date().getTime()));
		dlTriggerData.setFirstName(tmpArray[1]);
		dlTriggerData.setSurname(tmpArray[0]);
		dlTriggerData.setCountry(tmpArray[3]);
		dlTriggerData.setIssuePlace(tmpArray[6]);
		dlTriggerData.setLicenseNumber("");
		dlTriggerData.setIdNumber(tmpArray[4]);
		// Licence number and restrictions are blank and all date and picture fields are null,
		// because this card data carries none of them.
		dlTriggerData.setIdTypeId("SAID");
		// Only an exact "M" becomes MALE; any other value, lowercase m included, becomes FEMALE.
		dlTriggerData.setGender(tmpArray[2].equals("M") ? "MALE" : "FEMALE");
		dlTriggerData.setRestrictions("");
		dlTriggerData.setIssueNumber(tmpArray[10]);
		dlTriggerData.setBirthDate(null);
	    dlTriggerData.setValidFrom(null);
	    dlTriggerData.setValidTo(null);
	    dlTriggerData.setPermitCategories(null);
    	dlTriggerData.setPermitExpiryDate(null);
	    dlTriggerData.setPicture(null);
        return dlTriggerData;
	}	

    public static DriversLicenseTriggerData convertSAIDBookData(String rawData) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		DriversLicenseTriggerData dlTriggerData = new DriversLicenseTriggerData();
		dlTriggerData.setSerialNumber(deviceSerial);
		dlTriggerData.setProcessDate(new java.sql.Timestamp(new java.util.Date().getTime()));
		dlTriggerData.setFirstName("");
		dlTriggerData.setSurname("");
		dlTriggerData.setCountry("");
		dlTriggerData.setIssuePlace("");
		dlTriggerData.setLicenseNumber("");
		// The whole raw scan is stored as the ID number with type SAID; text fields are empty
		// strings and date and picture fields are null.
		dlTriggerData.setIdNumber(rawData);
		dlTriggerData.setIdTypeId("SAID");
		dlTriggerData.setGender("");
		dlTriggerData.setRestrictions("");
		dlTriggerData.setIssueNumber("");
		dlTriggerData.setBirthDate(null);
	    dlTriggerData.setValidFrom(null);
	    dlTriggerData.setValidTo(null);
	    dlTriggerData.setPermitCategories(null);
    	dlTriggerData.setPermitExpiryDate(null);
	    dlTriggerData.setPicture(null);
        return dlTriggerData;
	}	

    public static DriversLicenseTriggerData convertPassportData(String rawData) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		DriversLicenseTriggerData dlTriggerData = new DriversLicenseTriggerData();
		dlTriggerData.setSerialNumber(deviceSerial);
		dlTriggerData.setProcessDate(new java.sql.Timestamp(new java.util.Date().getTime()));
		dlTriggerData.setFirstName("");
		dlTriggerData.setSurname("");
		dlTriggerData.setCountry("");
		dlTriggerData.setIssuePlace("");
		dlTriggerData.setLicenseNumber("");
		// Same shape as the ID book conversion, with the raw scan as the ID number and type
		// PASSPORT.
		dlTriggerData.setIdNumber(rawData);
		dlTriggerData.setIdTypeId("PASSPORT");
		dlTriggerData.setGender("");
		dlTriggerData.setRestrictions("");
		dlTriggerData.setIssueNumber("");
		dlTriggerData.setBirthDate(null);
	    dlTriggerData.setValidFrom(null);
	    dlTriggerData.setValidTo(null);
	    dlTriggerData.setPermitCategories(null);
    	dlTriggerData.setPermitExpiryDate(null);
	    dlTriggerData.setPicture(null);
        return dlTriggerData;
	}	

    public static VehicleLicenseTriggerData convertVehicleLicenseScanData(String rawData) {
		// Index 0 is not read and indexes 1 to 13 are mapped directly, so fewer than 14 fields
		// throw ArrayIndexOutOfBoundsException to the caller; only index 14 is guarded by the try
		// below.
		String[] tmpArray = rawData.split("%");

		VehicleLicenseTriggerData vehicleLicenseTriggerData = new VehicleLicenseTriggerData();
		vehicleLicenseTriggerData.setSerialNumber(deviceSerial);
		vehicleLicenseTriggerData.setDocumentType(tmpArray[1]);
		vehicleLicenseTriggerData.setChecksum(tmpArray[2]);
		vehicleLicenseTriggerData.setNatisUserNumber(tmpArray[3]);
		vehicleLicenseTriggerData.setBarcodeVersion(tmpArray[4]);
		vehicleLicenseTriggerData.setDocControlNumber(tmpArray[5]);
		vehicleLicenseTriggerData.setLicenseNumber(tmpArray[6]);
		vehicleLicenseTriggerData.setRegistrationNumber(tmpArray[7]);
		vehicleLicenseTriggerData.setDescription(tmpArray[8]);
		vehicleLicenseTriggerData.setMake(tmpArray[9]);
		vehicleLicenseTriggerData.setColour(tmpArray[11]);
		vehicleLicenseTriggerData.setVinNumber(tmpArray[12]);
		vehicleLicenseTriggerData.setEngineNumber(tmpArray[13]);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    Date dateValidTo = null;
		try {
			// SimpleDateFormat is lenient by default, so out-of-range day or month values roll
			// over instead of failing, and text after a valid date prefix is ignored.
			dateValidTo = sdf.parse(tmpArray[14]);
			vehicleLicenseTriggerData.setExpiryDate(new Timestamp(dateValidTo.getTime()));			
		} catch (Exception e) {
			// Leave the expiry date empty when it is missing or cannot be parsed
			vehicleLicenseTriggerData.setExpiryDate(null);
		}
		// The model comes from index 10, between make and colour, and is set after the expiry
		// date.
		vehicleLicenseTriggerData.setModel(tmpArray[10]);
		vehicleLicenseTriggerData.setProcessDate(new Timestamp(System.currentTimeMillis()));			
        return vehicleLicenseTriggerData;
	}

    public static void saveScanData() throws Exception {        
		ScannerDao scannerDao = new ScannerDao();
		
		// This local shadows the static scannerAuthorization field, which is not set here.
		ScannerAuthorization scannerAuthorization = new ScannerAuthorization();
		scannerAuthorization.setDriverCellphoneNumber(cellphoneNumber);
		scannerAuthorization.setNumberOfVehicleOccupants(numberOfVehicleOccupants);
		scannerAuthorization.setVisitorPurpose(visitorPurpose);
		// grant.authorization.status must parse as a short; a missing or non-numeric value throws
		// NumberFormatException before the DAO call, so nothing is saved or cleared.
		scannerAuthorization.setStatusId(Short.parseShort(configurationMap.get("grant.authorization.status")));
		
		// Both static trigger data fields are passed as they stand, null included; if the DAO
		// throws, the resets below are skipped and the visitor's data stays for another attempt.
		scannerDao.saveScanData(ScannerService.vehicleLicenseTriggerData, ScannerService.driversLicenseTriggerData, scannerAuthorization);
		// Saved, so the next visitor's scan starts without this one's licence data and entry details.
		vehicleLicenseTriggerData = null;
		driversLicenseTriggerData = null;
		cellphoneNumber = null;
		numberOfVehicleOccupants = 0;
		visitorPurpose = null;
	}
	
	public static void fetchUnitsMap()throws Exception{
		ScannerDao scannerDao = new ScannerDao();
		// Delegates to ScannerDao; any DAO exception propagates to the caller.
		scannerDao.fetchUnitsMap();
	}

}
