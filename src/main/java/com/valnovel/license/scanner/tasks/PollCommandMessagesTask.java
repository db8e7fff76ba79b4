/*
 * Runs one poll exchange with the scanner server and applies what the reply carries to local
 * storage. runTask sends a poll command holding a single device event, decodes the reply, and
 * hands it to processResponseMessage, which either starts a factory reset or walks the reply's
 * tokens in processPollReplyData. Each token's hyphen-separated parameter string is parsed into an
 * organisation, group, user or scanner-config model and written through the DAO by one of the two
 * updateDataModel overloads. The scanner-config parse fills four config fields that the
 * short-argument overload then saves, so parsing must come before saving. A processed reply is
 * acknowledged with an OK message, and failures either send an error reply or force a reconnect.
 */
package com.valnovel.license.scanner.tasks;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valnovel.data.model.Organisation;
import com.valnovel.data.model.OrganisationGroup;
import com.valnovel.device.message.DecodedCombMessage;
import com.valnovel.device.message.Token;
import com.valnovel.event.model.DeviceEvent;
import com.valnovel.event.model.ScannerErrorEvent;
import com.valnovel.license.scanner.LoginActivity;
import com.valnovel.license.scanner.R;
import com.valnovel.license.scanner.dao.ScannerDao;
import com.valnovel.license.scanner.dao.model.ScannerAutoLogoutConfig;
import com.valnovel.license.scanner.dao.model.ScannerConnectionConfig;
import com.valnovel.license.scanner.dao.model.ScannerFunctionSelectConfig;
import com.valnovel.license.scanner.dao.model.ScannerOpsParameterConfig;
import com.valnovel.license.scanner.dao.model.ScannerUser;
import com.valnovel.license.scanner.services.ConnectionException;
import com.valnovel.license.scanner.services.Constants;
import com.valnovel.license.scanner.services.ExceptionLogger;
import com.valnovel.license.scanner.services.ScannerService;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.log4j.Logger;

public class PollCommandMessagesTask {

	private static final Logger logger = Logger.getLogger(PollCommandMessagesTask.class);

	/**
	 * Filled together by getScannerConfigData and read by updateDataModel(short); they hold only
	 * the most recent config token and stay null until one arrives.
	 */
	private ScannerFunctionSelectConfig scannerFunctionSelectConfig;
	private ScannerOpsParameterConfig scannerOpsParameterConfig;
	private ScannerAutoLogoutConfig scannerAutoLogoutConfig;
	private ScannerConnectionConfig scannerConnectionConfig;
	
	/**
	 * The test constructor replaces this instance; the Activity constructor keeps this default
	 * one.
	 */
	private ScannerDao scannerDao = new ScannerDao();
	
	/**
	 * matches() needs the whole username to fit, so "u12" counts as a default user but "u12a" and
	 * "xu12" do not.
	 */
	private Pattern defaultUserPattern = Pattern.compile("(u)(\\d+)");
	
	private int maxInitialLoadCount = 3;
	private int initialLoadCounter = 0;
	
	/**
	 * Null when built with the DAO constructor, so the paths that start an activity (factory
	 * reset, initial config load) need the Activity constructor.
	 */
	private Activity activity;

	public PollCommandMessagesTask(Activity pActivity) {
		activity = pActivity;
	}

	public PollCommandMessagesTask(ScannerDao testScannerDao) {
		scannerDao = testScannerDao;
	}

	/**
	 * Makes one request/reply round. The poll goes out expecting a response, and only a reply that
	 * has a serial number and that processResponseMessage reports as processed is acknowledged
	 * with POLL_REPLY_OK, sent without waiting for an answer. A null response or a reply without a
	 * serial number ends the round silently. Each caught failure is logged and ends in a throw
	 * after its own recovery step.
	 */
	public void runTask() throws Exception {

		logger.info("Going to send and receive poll command messages.");

		// Set before the try so the Exception handler can still build its error reply if creating
		// the token list itself fails.
		List<DeviceEvent> tokenList = new ArrayList<DeviceEvent>();
		
		try {
			tokenList = createPollCommandToken();

			// The poll, the OK reply and the error reply are all built by this same call with the
			// same token list, differing only in protocol index.
			Byte[] pollCommandRequestMessage = ScannerService.createCommandMessage((short) 1, 
					(byte) Constants.POLL_PROTOCOL_INDEX, tokenList);

			boolean isResponseExpected = true;
			byte[] responseMessage = ScannerService.connectAndSendMessage(pollCommandRequestMessage, isResponseExpected);

			if (responseMessage != null) {
				DecodedCombMessage decodedCombMessage = ScannerService.decodeResponseMessage(responseMessage);
				if(decodedCombMessage.getSerialNumber() != null) {
					boolean isMessageProcessed = processResponseMessage(decodedCombMessage);
					if(isMessageProcessed) {
						Byte[] pollCommandReplyOkMessage = ScannerService.createCommandMessage((short) 1, 
								(byte) Constants.POLL_REPLY_OK_PROTOCOL_INDEX, tokenList);
						isResponseExpected = false;
						ScannerService.connectAndSendMessage(pollCommandReplyOkMessage, isResponseExpected);
					}
				}
			}
		} catch(ConnectionException e) {
			// Connection failures send no error reply to the server; the scheduler is cleared and
			// the data connection toggled before rethrowing.
			logger.error(ExceptionUtils.getStackTrace(e));
			//Force the polling mechanism to reconnect.
			ScannerService.pollMessagesScheduler = null;

			ScannerService.toggleDataConnection();
			
			throw e;
		} catch(Exception e) {
			// Catches parse errors, DAO errors and the invalid protocol index thrown by
			// processResponseMessage; each gets an error reply that reuses the poll's single-event
			// token list.
			logger.error("Exception: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			//Tell the server that an error has happened.
			ScannerService.connectAndSendMessage(
					ScannerService.createCommandMessage((short) 1, 
							(byte) Constants.POLL_REPLY_ERROR_PROTOCOL_INDEX, tokenList), false);
			
			throw e;
		} catch (Throwable e) {
			// Errors that are not Exceptions are reported but get no error reply to the server.
			logger.error("Throwable: " + ExceptionUtils.getStackTrace(e));
			ExceptionLogger.error(new ScannerErrorEvent(ScannerService.deviceSerial, e));
			throw e;
		}
	}

	/**
	 * The list always has exactly one event, carrying only the device serial and the single flag.
	 */
	private List<DeviceEvent> createPollCommandToken() throws Exception {

		List<DeviceEvent> deviceEventList = new ArrayList<DeviceEvent>();
		DeviceEvent deviceEvent = new DeviceEvent();
		
		deviceEvent.setDeviceSerial(ScannerService.deviceSerial);
		deviceEvent.setSingle(true);
		deviceEventList.add(deviceEvent);

		return deviceEventList;
	}


	/**
	 * Returns true only when the reply should be acknowledged: a POLL_REPLY with at least one
	 * token, or a factory reset. An empty POLL_REPLY returns false, so no OK is sent; any other
	 * protocol index throws, which runTask turns into an error reply.
	 */
	private boolean processResponseMessage(DecodedCombMessage decodedMessage) throws Exception {

		boolean isMessageProcessed = false;

		switch(decodedMessage.getProtocolCommandIndex()) {

		case Constants.POLL_REPLY_PROTOCOL_INDEX:
			logger.info("POLL_REPLY received.");
			if(decodedMessage.getTokens().size() > 0) {
				processPollReplyData(decodedMessage);
				isMessageProcessed = true;
			}
			break;
		case Constants.FACTORY_RESET_PROTOCOL_INDEX:
			logger.info("FACTORY_RESET_PROTOCOL_INDEX: ");
			doFactoryReset();
			isMessageProcessed = true;
			break;
		default:
			throw new Exception("Protocol index: " + decodedMessage.getProtocolCommandIndex() + " is invalid.");
		}

		return isMessageProcessed;
	}

	/**
	 * Applies tokens in order, choosing how to parse and save by token number. The 100 ms pause
	 * after group, user and config tokens happens only when the reply holds more than one token,
	 * and organisation tokens get no pause. After the loop, if the shared initial-load flag is
	 * set, the verified status is logged and the login screen restarted.
	 */
	private void processPollReplyData(DecodedCombMessage decodedMessage) throws Exception {

		List<Token> tokenList = decodedMessage.getTokens();
		
		int counter = 0;
		for (Token token: tokenList) {

			logger.info("Token operation: " + token.getTokenOperation());
			switch (token.getTokenNumber()) {

			case Constants.Token.Organisation.NUMBER:
				logger.info("ORGANISATION_TOKEN_INDEX: ");
				Organisation organisation = getOrganisationData(token);
				updateDataModel(token, organisation);
				break;
				
			case Constants.Token.OrganisationGroup.NUMBER:
				logger.info("ORGANISATION_GROUP_TOKEN_INDEX: ");
				OrganisationGroup organisationGroup = getOrganisationGroupData(token);
				updateDataModel(token, organisationGroup);
				
				if(tokenList.size() > 1) {
					Thread.sleep(100);
				}								
				break;
				
			case Constants.Token.ScannerUser.NUMBER:
				logger.info("SCANNER_USER_TOKEN_INDEX: ");
				ScannerUser scannerUser = getUserData(token);
				// Null means a default user was skipped, so nothing is stored for that token.
				if(scannerUser != null) {
					
					try {
						// Used as a probe: the result is discarded, and only a failure whose
						// message contains "No user config data found" is taken to mean no user
						// list exists yet, marking this as the initial load; any other failure
						// aborts the rest of the reply.
						scannerDao.getUsernameList();
					}
					//No initial list already created.
					catch(Exception e) {
						if(e.getMessage().contains("No user config data found")) {
							ScannerService.isInitialConfigLoaded = true;
							logger.debug("isInitialConfigLoaded=" + ScannerService.isInitialConfigLoaded);
						}
						else {
							throw e;
						}
					}
					updateDataModel(token, scannerUser);
					
					if(tokenList.size() > 1) {
						Thread.sleep(100);
					}								
				}
				break;			
				
			case Constants.SCANNER_CONFIG_TOKEN_INDEX:
				logger.info("SCANNER_CONFIG_TOKEN_INDEX: ");
				getScannerConfigData(token);
				// Saves the config fields just filled by getScannerConfigData, so these two calls
				// must stay in this order.
				updateDataModel(token.getTokenNumber());
				if(tokenList.size() > 1) {
					Thread.sleep(100);
				}								
				break;			
				
			default:
				logger.error("Unexpected token index: " + decodedMessage.getProtocolCommandIndex() + " received.");					
			}
			counter++;
		}//end for.
		
		// The flag is static on ScannerService and is not cleared here.
		if(ScannerService.isInitialConfigLoaded) {
			logger.debug("isInitialConfigLoaded=" + ScannerService.isInitialConfigLoaded);
			ScannerService.logVerifiedStatus(ScannerService.deviceSerial, Constants.DB_VERIFIED_STATUS);
			logger.info("Added the initial user list, reloading login screen.");
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}

	/**
	 * Splits on '-', so no field may itself contain a hyphen without shifting the ones after it.
	 * With the layout noted in the method, "Main Site-42" gives display name "Main Site" and id
	 * 42. A non-numeric id throws NumberFormatException, and a missing field throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Organisation getOrganisationData(Token token) throws Exception {
		logger.info("parameters=" + token.getParameterValue());
		
		Organisation organisation = null;
		String[] parameterArray = token.getParameterValue().split("-");
		
		/*
		 * parameterArray[0]=display name
		 * parameterArray[1]=id
		 */
		String displayName = parameterArray[Constants.Token.Organisation.ParameterIndex.DISPLAY_NAME];
		long organisationId = Long.valueOf(parameterArray[Constants.Token.Organisation.ParameterIndex.ID]);
		
		organisation = new Organisation();
		organisation.setId(organisationId);
		organisation.setDisplayName(displayName);
		
		return organisation;
	}	

	/**
	 * Same hyphen-split format with three fields. A group token with operation 3 is still parsed
	 * in full before it is deleted, so all three fields must be present and the id must be
	 * numeric.
	 */
	private OrganisationGroup getOrganisationGroupData(Token token) throws Exception {
		logger.info("parameters=" + token.getParameterValue());
		
		OrganisationGroup organisationGroup = null;
		String[] parameterArray = token.getParameterValue().split("-");
		
		/*
		 * parameterArray[0]=extId
		 * parameterArray[1]=extCode
		 * parameterArray[2]=name
		 */
		String name = parameterArray[Constants.Token.OrganisationGroup.ParameterIndex.GROUP_NAME];
		long extId = Long.valueOf(parameterArray[Constants.Token.OrganisationGroup.ParameterIndex.ID]);
		String extCode = parameterArray[Constants.Token.OrganisationGroup.ParameterIndex.GROUP_CODE];
		
		organisationGroup = new OrganisationGroup();
		organisationGroup.setExtId(extId);
		organisationGroup.setName(name);
		organisationGroup.setExtCode(extCode);

		return organisationGroup;
	}

	/**
	 * Three outcomes: a default username ("u" followed by digits only) returns null; a username
	 * that is literally two double-quote characters gives a user with an empty PIN, and the PIN
	 * field is not read; otherwise, under the noted layout, "7-alice-0432" gives id 7, username
	 * alice and PIN "0432", with the leading zero kept because the PIN stays a string.
	 */
	private ScannerUser getUserData(Token token) throws Exception {
		logger.info("parameters=" + token.getParameterValue());
		
		ScannerUser scannerUser = null;
		String[] parameterArray = token.getParameterValue().split("-");
		
		/*
		 * parameterArray[0]=id
		 * parameterArray[1]=username
		 * parameterArray[2]=pin
		 */
		String username = parameterArray[Constants.Token.ScannerUser.ParameterIndex.USER_NAME];
		Matcher m = defaultUserPattern.matcher(username);
		
		//Default users are skipped.
		if(m.matches()) {
			logger.info("Default username/password won't be created.");
		}
		//Username has been cleared.
		else if(username.equals("\"\"")) {
			logger.info("Going to delete username/password.");
			scannerUser = new ScannerUser(Long.valueOf(parameterArray[Constants.Token.ScannerUser.ParameterIndex.USER_ID]), username, "");
		}
		else {
			String userPIN = parameterArray[Constants.Token.ScannerUser.ParameterIndex.USER_PIN];	
			scannerUser = new ScannerUser(Long.valueOf(parameterArray[Constants.Token.ScannerUser.ParameterIndex.USER_ID]), username, userPIN);
		}
		return scannerUser;
	}	

	/**
	 * Parses one config token into four config objects held in fields, replacing any from an
	 * earlier token; it saves nothing itself. Every positional field through the connection fields
	 * must be present and numeric where parsed, except the auto-logout minutes, which are read
	 * only when auto logout is enabled.
	 */
	private void getScannerConfigData(Token token) throws Exception {
		logger.info("parameters=" + token.getParameterValue());
		
		String[] parameterArray = token.getParameterValue().split("-");
		
		/*
		 * parameterArray[0]=functionType
		 */
		short scannerFunctionTypeId = Short.valueOf(parameterArray[Constants.Token.ScannerConfig.ParameterIndex.FUNCTION_SELECT]);
		scannerFunctionSelectConfig = new ScannerFunctionSelectConfig(scannerFunctionTypeId);

		Log.i(PollCommandMessagesTask.class.getName(), "scannerFunctionSelectConfig=" + scannerFunctionSelectConfig);
		/*
		 * parameterArray[1]=pin tap enabled
		 * parameterArray[2]=entry method
		 * parameterArray[3]=entry order
		 * parameterArray[4]=exit method
		 * parameterArray[5]=exit order
		 * parameterArray[6]=allow ID scan
		 * parameterArray[7]=allow ID manual input
		 * parameterArray[8]=entry details
		 * parameterArray[9]=exit details
		 */		
		scannerOpsParameterConfig = new ScannerOpsParameterConfig();
		
		short pinTapEnabled = Short.valueOf(parameterArray[Constants.Token.ScannerConfig.ParameterIndex.PIN_TAP]);
		scannerOpsParameterConfig.setPinTapEnabled(pinTapEnabled);
		
		short entryMethodTypeId = Short.valueOf(parameterArray[Constants.Token.ScannerConfig.ParameterIndex.ENTRY_DATA]);
		scannerOpsParameterConfig.setEntryMethodTypeId(entryMethodTypeId);

		short entryOrderId = Short.valueOf(parameterArray[Constants.Token.ScannerConfig.ParameterIndex.ENTRY_ORDER]);
		scannerOpsParameterConfig.setEntryOrderId(entryOrderId);

		short exitMethodTypeId = Short.valueOf(parameterArray[Constants.EXIT_DATA_PARAMETER_INDEX]);
		scannerOpsParameterConfig.setExitMethodTypeId(exitMethodTypeId);

		short exitOrderId = Short.valueOf(parameterArray[Constants.EXIT_ORDER_PARAMETER_INDEX]);
		scannerOpsParameterConfig.setExitOrderId(exitOrderId);

		short allowIDScanEnabled = Short.valueOf(parameterArray[Constants.ID_SCAN_PARAMETER_INDEX]);
		scannerOpsParameterConfig.setAllowIDScanEnabled(allowIDScanEnabled);
		
		short allowIDManualInputEnabled = Short.valueOf(parameterArray[Constants.ID_MANUAL_PARAMETER_INDEX]);
		scannerOpsParameterConfig.setAllowIDManualInputEnabled(allowIDManualInputEnabled);

		// Entry details is a digit string with one flag per character: "101" gives contact number
		// 1, occupant count 0, visitor purpose 1. It needs at least three characters, and any
		// extra characters are ignored.
		char[] entryDetailsArray = parameterArray[Constants.ENTRY_DETAILS_PARAMETER_INDEX].toCharArray();
		short entryContactNumberEnabled = Short.valueOf(String.valueOf(entryDetailsArray[0]));
		scannerOpsParameterConfig.setEntryContactNumberEnabled(entryContactNumberEnabled);

		short entryOccupantCountEnabled = Short.valueOf(String.valueOf(entryDetailsArray[1]));
		scannerOpsParameterConfig.setEntryOccupantCountEnabled(entryOccupantCountEnabled);

		short entryVisitorPurposeEnabled = Short.valueOf(String.valueOf(entryDetailsArray[2]));
		scannerOpsParameterConfig.setEntryVisitorPurposeEnabled(entryVisitorPurposeEnabled);

		// Exit details needs at least two characters; "10" gives contact number 1 and occupant
		// count 0.
		char[] exitDetailsArray = parameterArray[Constants.EXIT_DETAILS_PARAMETER_INDEX].toCharArray();
		short exitContactNumberEnabled = Short.valueOf(String.valueOf(exitDetailsArray[0]));
		scannerOpsParameterConfig.setExitContactNumberEnabled(exitContactNumberEnabled);
		
		short exitOccupantCountEnabled = Short.valueOf(String.valueOf(exitDetailsArray[1]));
		scannerOpsParameterConfig.setExitOccupantCountEnabled(exitOccupantCountEnabled);
		
		logger.info("scannerOpsParameterConfig=" + scannerOpsParameterConfig);
		/*
		 * parameterArray[10]=auto logout enabled
		 * parameterArray[11]=auto logout minutes
		 */

		short autoLogoutEnabled = Short.valueOf(parameterArray[Constants.AUTO_LOGOUT_PARAMETER_INDEX]);

		/*
		 * Set to zero if auto logout is not enabled.
		 */
		short autoLogoutMinutes = 0;
		// When not enabled, the minutes field is never parsed, so it may hold any text without
		// failing.
		if(autoLogoutEnabled == Constants.AUTO_LOGOUT_ENABLED) {
			autoLogoutMinutes = Short.valueOf(parameterArray[Constants.AUTO_LOGOUT_MINUTES_PARAMETER_INDEX]);
		}

		scannerAutoLogoutConfig = new ScannerAutoLogoutConfig(autoLogoutEnabled, autoLogoutMinutes);
		
		logger.info("scannerAutoLogoutConfig=" + scannerAutoLogoutConfig);

		/*
		 * parameterArray[12]=server address
		 * parameterArray[13]=connect type, also used as login type
		 */

		String serverAddress = parameterArray[Constants.SERVER_ADDRESS_PARAMETER_INDEX];
		short connectType = Short.valueOf(parameterArray[Constants.CONNECT_TYPE_PARAMETER_INDEX]);
		short loginType = Short.valueOf(parameterArray[Constants.LOGIN_TYPE_PARAMETER_INDEX]);
		
		scannerConnectionConfig = new ScannerConnectionConfig(serverAddress, connectType, loginType);
		
		logger.info("scannerConnectionConfig=" + scannerConnectionConfig);
		
	}
	
	/**
	 * Saves the scanner config assembled by getScannerConfigData. A scanner-user index is accepted
	 * and does nothing, and any other index throws.
	 */
	private void updateDataModel(short tokenIndex) throws Exception {
		
		switch(tokenIndex) {
		
		case Constants.SCANNER_CONFIG_TOKEN_INDEX:
			logger.info("Going to update scanner config tables.");
			scannerDao.updateScannerConfig(scannerOpsParameterConfig, scannerFunctionSelectConfig, scannerAutoLogoutConfig, scannerConnectionConfig);
			break;
		case Constants.SCANNER_USER_TOKEN_INDEX:
			break;
		default:
			throw new Exception("Invalid token index: " + tokenIndex);
		}
	}

	/**
	 * Casts the model according to the token number, so callers must pass the model type that
	 * matches the token or a ClassCastException follows. Organisations and users are always
	 * written through update, while groups are deleted or updated depending on the operation.
	 */
	private <E> void updateDataModel(Token token, E model) throws Exception {
		
		switch(token.getTokenNumber()) {
		
		case Constants.Token.Organisation.NUMBER:
			scannerDao.updateOrganisation((Organisation)model);
			break;

		case Constants.Token.OrganisationGroup.NUMBER:
			//Operation 3 deletes the group.
			if(token.getTokenOperation() == 3) {
				scannerDao.deleteOrganisationGroup((OrganisationGroup)model);
			}
			else {
				scannerDao.updateOrganisationGroup((OrganisationGroup)model);
			}
			break;

		case Constants.Token.ScannerUser.NUMBER:
			scannerDao.updateUser((ScannerUser)model);
			break;			
			
		default:
			throw new Exception("Invalid token index: " + token.getTokenNumber());
		}
	}	
	
	/**
	 * Sets the two shared flags first, then starts LoginActivity from the application context; it
	 * needs a non-null activity.
	 */
	private void doFactoryReset() throws Exception {
		
		ScannerService.isFactoryReset = true;
		ScannerService.isApplicationRelaunch = false;
		Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
		activity.startActivity(intent);		
	}
	
	/**
	 * Builds the notification on the UI thread. The fixed id 9999 makes a later call replace an
	 * earlier notification still showing, while the time-based request code gives each
	 * PendingIntent its own slot.
	 */
	private void createNotification() throws Exception {
		
		logger.info("Creating the notification.");
		
        activity.runOnUiThread(new Runnable() {
            @Override
			public void run() {
		        NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

				Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
				
		        //Wraps up the above intent so it can be used to create a local notification.
		        PendingIntent pendingIntent =  PendingIntent.getActivity(activity.getApplicationContext(), (int) System.currentTimeMillis(), intent, 0);

		        Notification.Builder notificationBuilder = new Notification.Builder(activity.getApplicationContext())
		            .setContentTitle("Comb Scanner notification")
		            .setContentText("The scanner configuration service has been updated. Please click on the notification to log in again to load the new configuraation.")
		            .setSmallIcon(R.drawable.ic_launcher)
		            .setContentIntent(pendingIntent);
		        // Removes the notification once it is tapped.
		        notificationBuilder.setAutoCancel(true);
		        
		        notificationManager.notify(9999, notificationBuilder.build());
            }
        });
	}	

}
