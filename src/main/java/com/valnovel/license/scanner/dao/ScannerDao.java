/*
 * Reads and writes the scanner's local SQLite database, which it gets from the DatabaseManager
 * singleton on each call. It covers single-row config tables, scanner users and login auditing,
 * organisation and unit lookups, and scan records. A scan save writes license data rows, an
 * authorization row and a scannertriggerevent row that links their ids, all in one transaction.
 * getPendingLicenseData reads back events whose syncdate is NULL, updateScannerTriggerEvent stamps
 * syncdate, and cleanSyncedData deletes events synced over a day earlier together with their
 * linked rows. State is shared through static maps on ScannerService: authenticateUser puts
 * sessionid and userid into sessionMap, and the audit and scan-save methods read them back, along
 * with unitid and actiontypeid, which this class only reads.
 */
package com.valnovel.license.scanner.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valnovel.data.model.Organisation;
import com.valnovel.data.model.OrganisationGroup;
import com.valnovel.event.model.DriversLicenseTriggerData;
import com.valnovel.event.model.ScannerAuthorization;
import com.valnovel.event.model.VehicleLicenseTriggerData;
import com.valnovel.event.payload.ScannerTriggerEvent;
import com.valnovel.license.scanner.dao.model.ScannerAutoLogoutConfig;
import com.valnovel.license.scanner.dao.model.ScannerConnectionConfig;
import com.valnovel.license.scanner.dao.model.ScannerFunctionSelectConfig;
import com.valnovel.license.scanner.dao.model.ScannerOpsParameterConfig;
import com.valnovel.license.scanner.dao.model.ScannerUser;
import com.valnovel.license.scanner.dao.model.Unit;
import com.valnovel.license.scanner.dao.model.Verified;
import com.valnovel.license.scanner.services.DatabaseManager;
import com.valnovel.license.scanner.services.ScannerService;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import za.co.dorretix.exidlicense.SADLCardInfo;
import za.co.technovolve.dlcserializerrsa.DrivingLicenseCard;
import za.co.technovolve.dlcserializerrsa.VehicleClass;

public class ScannerDao {
	
	/**
	 * Log4j logger used by most methods; the config-table helpers and a few organisation writes
	 * log through android.util.Log instead, so their messages appear in logcat under this class's
	 * name.
	 */
	private static final Logger logger = Logger.getLogger(ScannerDao.class);
	
	/**
	 * Shared "yyyy-MM-dd HH:mm:ss" formatter, used only to format the cutoff in cleanSyncedData.
	 * It matches the first 19 characters of a Timestamp.toString() value, so text comparisons
	 * against stored syncdate values follow time order.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Copies every name/value row of the configuration table into ScannerService.configurationMap.
	 * Before that, it writes the name of every table to the info log. Keys already in the map stay
	 * unless a row with the same name replaces them, because the map is never cleared here.
	 */
	public void loadConfiguration() throws Exception {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		// This first query only feeds the log below; the configuration load does not depend on its
		// result.
		String queryCommand = "SELECT name FROM sqlite_master "
		        + "WHERE type='table' ORDER BY name";
		Cursor cursor = database.rawQuery(queryCommand, null);
		if (cursor.moveToFirst()) {
		    while (cursor.isAfterLast() == false) {
		    	logger.info("Table Name=> "+cursor.getString(0));
		        cursor.moveToNext();
		    }
		}
		cursor.close();
		String[] ALL_CONFIGURATION_COLUMNS = {"name","value"};
		cursor = database.query("configuration", ALL_CONFIGURATION_COLUMNS, null,null, null, null, null);
		// The loop is bounded by the row count, so an empty configuration table runs the body zero
		// times and the failed moveToFirst has no effect.
		int numberOfRecord = cursor.getCount();
		cursor.moveToFirst();
		for(int count=0; count<numberOfRecord; count++){
			// Column 0 is name and column 1 is value, following ALL_CONFIGURATION_COLUMNS. If two
			// rows share a name, put keeps the value of the later row.
			ScannerService.configurationMap.put(cursor.getString(0), cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		logger.debug("configurationMap="+ScannerService.configurationMap);
	}

	/**
	 * Returns the first row of the verified table as a Verified object. Any row after the first is
	 * ignored.
	 */
	public Verified getVerified() throws Exception {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
        String[] allColumns = {
        		"_id","isVerified"
        		};

		logger.info("About to get all records of table verified");
		Cursor cursor = database.query("verified", allColumns, null, null, null, null, null);
		if(cursor==null){
			logger.warn("Cursor of table verified is null.");
		}
		
		Verified updatedVerified;
		// If the table is empty, moveToFirst leaves the cursor unpositioned and the getLong calls
		// in cursorToVerified throw. The catch closes the cursor and rethrows so the caller still
		// sees the failure.
		try{
			cursor.moveToFirst();
			updatedVerified = cursorToVerified(cursor);
		}catch(Exception ex){
			logger.error("Exception:"+ex.getMessage());
			cursor.close();
			throw ex;
		}
		cursor.close();
		return updatedVerified;
	}
	
	/**
	 * Reads by position, so it depends on getVerified's column array: index 0 is _id and index 1
	 * is isVerified. Reordering that array would swap the two values.
	 */
	private Verified cursorToVerified(Cursor cursor) {
		Verified verified = new Verified();
		verified.setId(cursor.getLong(0));
		verified.setIsVerified(cursor.getLong(1));
		return verified;
	}
	
	/**
	 * Deletes, inserts or updates a scanneruserconfig row keyed by the user's id. The insert is
	 * tried first, and when it breaks a table constraint the catch falls back to updating the row
	 * with that id. Any other exception propagates to the caller.
	 */
	public void updateUser(ScannerUser scannerUser) throws Exception {
		SQLiteDatabase database = null;
		ContentValues newScannerUser = new ContentValues(3);
		newScannerUser.put("id", scannerUser.getId());
		newScannerUser.put("username", scannerUser.getUserName());
		newScannerUser.put("pin", scannerUser.getPin());
		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			database = databaseManager.getDatabase();
			// A user name of "" (with the quotes) marks the user for removal
			if (scannerUser.getUserName().equals("\"\"")){
				// The delete matches on id, not on username, and the id is written straight into
				// the where clause. An id with no row deletes nothing and does not fail.
				database.delete("scanneruserconfig", "id = " + scannerUser.getId(), null);
			}else{
				database.insertOrThrow("scanneruserconfig", null, newScannerUser);
			}
			logger.debug("Record created in scanneruserconfig.");
		}catch (SQLiteConstraintException e) {	
			// Reached when insertOrThrow raises SQLiteConstraintException. For example, with user
			// 5 already stored, the insert fails and this rewrites id, username and pin on the row
			// where id = 5.
			database.update("scanneruserconfig", newScannerUser, "id = " + scannerUser.getId(), null);
			logger.debug("Record updated in scanneruserconfig.");
		}
	}
	
	/**
	 * Writes isVerified on every row of verified, because the update has no where clause; the
	 * table is used as a single row. A table with no rows is left unchanged.
	 */
	public void updateVerified(short isVerified) throws Exception {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		ContentValues verified = new ContentValues(1);
		verified.put("isVerified", isVerified);
		
		database.update("verified", verified, null, null);
	}
	
	/**
	 * Writes all four scanner config tables as one unit. It picks insert or update once, by
	 * checking whether scanneropsparameterconfig has any rows, and applies that same choice to the
	 * other three tables. The four tables are therefore expected to be filled together: an update
	 * on an empty sibling table changes nothing, and an insert on a filled one may break a
	 * constraint.
	 */
	public void updateScannerConfig(ScannerOpsParameterConfig scannerOpsParameterConfig, ScannerFunctionSelectConfig scannerFunctionSelectConfig, ScannerAutoLogoutConfig scannerAutoLogoutConfig,ScannerConnectionConfig scannerConnectionConfig) throws Exception {
		String operation = "insert";
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		String[] dateCreatedColArray = new String[1];
		dateCreatedColArray[0] = "datecreated";
		
		// Only the row count of this query matters. The datecreated column is selected just to
		// have something to read.
		Cursor cursor = database.query("scanneropsparameterconfig", dateCreatedColArray, null, null,null, null, null);
		if(cursor!=null){
			if(cursor.getCount()==0){
				operation = "insert";
			}else{
				operation = "update";
			}
		}else{
			throw new Exception("Database cursor is null.");
		}
		// Close the Cursor
	    if (cursor != null)
	      cursor.close();
		
		// beginTransactionNonExclusive opens an immediate-mode transaction, so other connections
		// can still read while the four writes run.
		database.beginTransactionNonExclusive();
		try {
			
			updateOpsParametersConfig(operation, database, scannerOpsParameterConfig);
			updateFunctionSelectConfig(operation, database, scannerFunctionSelectConfig);
			updateAutoLogoutConfig(operation, database, scannerAutoLogoutConfig);
			updateConnectionConfig(operation, database, scannerConnectionConfig);
			
		    // If any helper above throws, this line is skipped and endTransaction rolls back every
		    // table, so no config table is left half written.
		    database.setTransactionSuccessful();
		    
		    logger.debug("All scanner config tables updated in a single transaction successfully");
		} finally {
		    database.endTransaction();
		} 
		
	}
	
	/**
	 * Builds the twelve operating-parameter columns plus datecreated, then inserts or updates
	 * according to the operation chosen by updateScannerConfig. On update there is no where
	 * clause, so every row is rewritten. Any operation other than "insert" or "update" writes
	 * nothing.
	 */
	private void updateOpsParametersConfig(String operation, SQLiteDatabase database, ScannerOpsParameterConfig scannerOpsParameterConfig)throws Exception {	
		long affectedRow;
		
		ContentValues scannerOpsParameterConfigAttributes = new ContentValues(13);
		scannerOpsParameterConfigAttributes.put("entrymethodtypeid", scannerOpsParameterConfig.getEntryMethodTypeId());
		scannerOpsParameterConfigAttributes.put("entryorderid", scannerOpsParameterConfig.getEntryOrderId());
		scannerOpsParameterConfigAttributes.put("allowidscanenabled", scannerOpsParameterConfig.getAllowIDScanEnabled());
		scannerOpsParameterConfigAttributes.put("allowidmanualinputenabled", scannerOpsParameterConfig.getAllowIDManualInputEnabled());
		scannerOpsParameterConfigAttributes.put("exitmethodtypeid", scannerOpsParameterConfig.getExitMethodTypeId());
		scannerOpsParameterConfigAttributes.put("exitorderid", scannerOpsParameterConfig.getExitOrderId());
		scannerOpsParameterConfigAttributes.put("entrycontactnumberenabled", scannerOpsParameterConfig.getEntryContactNumberEnabled());
		scannerOpsParameterConfigAttributes.put("exitcontactnumberenabled", scannerOpsParameterConfig.getExitContactNumberEnabled());
		scannerOpsParameterConfigAttributes.put("entryoccupantcountenabled", scannerOpsParameterConfig.getEntryOccupantCountEnabled());
		scannerOpsParameterConfigAttributes.put("exitoccupantcountenabled", scannerOpsParameterConfig.getExitOccupantCountEnabled());
		scannerOpsParameterConfigAttributes.put("entryvisitorpurposeenabled", scannerOpsParameterConfig.getEntryVisitorPurposeEnabled());
		scannerOpsParameterConfigAttributes.put("pintapenabled", scannerOpsParameterConfig.getPinTapEnabled());
		
		// datecreated is reset on every write, including updates, so it holds the time of the last
		// save. Timestamp.toString gives "yyyy-mm-dd hh:mm:ss" followed by fractional seconds.
		scannerOpsParameterConfigAttributes.put("datecreated", new Timestamp(new Date().getTime()).toString());
		
		if ("insert".equals(operation)) {
			database.insertOrThrow("scanneropsparameterconfig", null, scannerOpsParameterConfigAttributes);
			logger.debug("Record created in scanneropsparameterconfig.");
		} else if ("update".equals(operation)){
			affectedRow = database.update("scanneropsparameterconfig", scannerOpsParameterConfigAttributes, null, null);
			logger.debug(affectedRow+" record(s) updated in scanneropsparameterconfig.");
		}
	}
	
	/**
	 * Stores the selected scanner function type id that getFunctionType reads back. The switch
	 * uses the same "insert"/"update" strings as the other helpers, and an update rewrites every
	 * row.
	 */
	private void updateFunctionSelectConfig(String operation, SQLiteDatabase database, ScannerFunctionSelectConfig scannerFunctionSelectConfig)throws Exception {	
		ContentValues functionSelectConfig = new ContentValues(1);
		functionSelectConfig.put("scannerfunctiontypeid", scannerFunctionSelectConfig.getScannerFunctionTypeId());
		
		switch (operation){
		case "insert":
			database.insertOrThrow("scannerfunctionselectconfig", null, functionSelectConfig);
			Log.d(ScannerDao.class.getName(), "Record created in scannerfunctionselectconfig.");
			break;
		case "update":
			database.update("scannerfunctionselectconfig", functionSelectConfig, null, null);
			Log.d(ScannerDao.class.getName(), "Record updated in scannerfunctionselectconfig.");
			break;
		}
	}
	
	/**
	 * Writes the auto-logout enabled flag and minutes that getAutoLogoutConfig reads back, using
	 * the same insert-or-update-all-rows choice as the other helpers.
	 */
	private void updateAutoLogoutConfig(String operation, SQLiteDatabase database, ScannerAutoLogoutConfig scannerAutoLogoutConfig)throws Exception {		
		ContentValues autoLogoutConfig = new ContentValues(2);
		autoLogoutConfig.put("enabled", scannerAutoLogoutConfig.getEnabled());
		autoLogoutConfig.put("minutes", scannerAutoLogoutConfig.getMinutes());
		
		switch (operation){
		case "insert":
			database.insertOrThrow("scannerautologoutconfig", null, autoLogoutConfig);
			Log.d(ScannerDao.class.getName(), "Record created in scannerautologoutconfig.");
			break;
		case "update":
			database.update("scannerautologoutconfig", autoLogoutConfig, null, null);
			Log.d(ScannerDao.class.getName(), "Record updated in scannerautologoutconfig.");
			break;
		}
	}
	
	/**
	 * Writes the server address and the two id flags of the connection config. An unrecognised
	 * operation string falls through the switch and writes nothing.
	 */
	private void updateConnectionConfig(String operation, SQLiteDatabase database, ScannerConnectionConfig scannerConnectionConfig)throws Exception {			
		// update connectionConfig table
		ContentValues connectionConfig = new ContentValues(3);
		connectionConfig.put("serveraddress", scannerConnectionConfig.getServerAddress());
		connectionConfig.put("connectusingid", scannerConnectionConfig.getConnectUsingId());
		connectionConfig.put("loginusingid", scannerConnectionConfig.getLoginUsingId());
		
		switch (operation){
		case "insert":
			database.insertOrThrow("scannerconnectionconfig", null, connectionConfig);
			Log.d(ScannerDao.class.getName(), "Record created in scannerconnectionconfig.");
			break;
		case "update":
			database.update("scannerconnectionconfig", connectionConfig, null, null);
			Log.d(ScannerDao.class.getName(), "Record updated in scannerconnectionconfig.");
			break;
		}
	}
	
	/**
	 * Checks the username and pin with a parameterised query, so neither value is pasted into the
	 * SQL text. On a match it starts a session: it creates a random UUID session id, writes a
	 * user_login row to useractivitylog, and stores sessionid and userid in
	 * ScannerService.sessionMap for the later audit and scan-save calls. When several rows match,
	 * the first row's id is used.
	 */
	public boolean authenticateUser(String username, String pin)throws Exception{
		try {
			String strSQL = "SELECT id,username,pin FROM scanneruserconfig WHERE username = ? AND pin = ?";

			DatabaseManager databaseManager = DatabaseManager.getInstance();
			SQLiteDatabase database = databaseManager.getDatabase();

			Cursor cursor = database.rawQuery(strSQL, new String[] { username, pin });
			boolean matchedRecord = false;
			// No match returns false. It writes no audit row and leaves sessionMap unchanged, so
			// any earlier session values remain.
			if (cursor == null || cursor.getCount() == 0) {
				// no matching user
			} else {
				ContentValues auditLog = new ContentValues(4);
				String sessionId = UUID.randomUUID().toString();
				auditLog.put("sessionid",sessionId);
				cursor.moveToFirst();
				auditLog.put("userid",cursor.getLong(0));
				auditLog.put("activity","user_login");
				auditLog.put("activitydate",new Timestamp(System.currentTimeMillis()).toString());
				// insertOrThrow raises an exception if the audit row cannot be written. That
				// happens before sessionMap is touched, so a failed login audit leaves the
				// previous session values in place.
				database.insertOrThrow("useractivitylog", null,auditLog);
				Log.d(ScannerDao.class.getName(), "Record updated in useractivitylog.");
				ScannerService.sessionMap.put("sessionid", sessionId);
				// userid is stored as text. updateUserActivityLog and getLatestUserActivity use
				// this text directly, one as a column value and the other inside the where clause.
				ScannerService.sessionMap.put("userid", String.valueOf(cursor.getLong(0)));
				matchedRecord = true;
			}
			cursor.close();
			return matchedRecord;
		}catch (Exception e) {
        	throw e;
        }
	}

	/**
	 * Returns the usernames of all scanneruserconfig rows in the order SQLite returns them. The
	 * query has no ORDER BY, so that order is not fixed.
	 */
	public List<String> getUsernameList()throws Exception{
		
		String strSQL = "SELECT username,pin FROM scanneruserconfig";
		List<String> usernameList = new ArrayList<String>();
		
		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			SQLiteDatabase database = databaseManager.getDatabase();

			Cursor cursor = database.rawQuery(strSQL, null);
			// An empty user table is an error here, not an empty list; callers get an Exception
			// whose message asks the user to contact Support.
			if(cursor==null || cursor.getCount()==0){
				throw new Exception("No user config data found. Please contact Support.");
			}
		    
			int numberOfRecord = cursor.getCount();
			cursor.moveToFirst();
			for(int count=0; count<numberOfRecord; count++){
	    		logger.debug("username="+cursor.getString(0));
	    		usernameList.add(cursor.getString(0));
				cursor.moveToNext();
			}
			logger.debug("usernameList="+usernameList);
			
			return usernameList;
        } catch (Exception e) {
        	throw e;
        }
	}
	
	/**
	 * Saves the organisation's display name and id as extid. It tries an insert first; when a
	 * constraint rejects it, the update has no where clause and rewrites every row of
	 * organisation, so the table is treated as holding one organisation.
	 */
	public void updateOrganisation(Organisation organisation) throws Exception {

		SQLiteDatabase database = null;
		ContentValues newOrganisation = new ContentValues(2);
		newOrganisation.put("name", organisation.getDisplayName());
		newOrganisation.put("extid", organisation.getId());

		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			database = databaseManager.getDatabase();

			database.insertOrThrow("organisation", null, newOrganisation);
			Log.d(ScannerDao.class.getName(),"Record created in organisation.");
		} catch (SQLiteConstraintException e) {
			database.update("organisation", newOrganisation, null, null);
			Log.d(ScannerDao.class.getName(),"Record updated in organisation.");
		}
	}
	
	/**
	 * Inserts or updates a unit row in organisationgroup. Unlike updateOrganisation, the
	 * constraint fallback updates only the rows whose extid equals the group's ext id.
	 */
	public void updateOrganisationGroup(OrganisationGroup organisationGroup) throws Exception {

		SQLiteDatabase database = null;
		ContentValues newOrganisationGroup = new ContentValues(3);
		newOrganisationGroup.put("groupname", organisationGroup.getName());
		newOrganisationGroup.put("groupcode", organisationGroup.getExtCode());
		newOrganisationGroup.put("extid", organisationGroup.getExtId());
		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			database = databaseManager.getDatabase();
			database.insertOrThrow("organisationgroup", null, newOrganisationGroup);
			Log.d(ScannerDao.class.getName(),"Record created in organisationgroup.");
		} catch (SQLiteConstraintException e) {
			database.update("organisationgroup", newOrganisationGroup, "extid = " + organisationGroup.getExtId(), null);
			logger.debug("Record updated in organisationgroup.");
		}
	}
	
	/**
	 * Deletes every organisationgroup row whose extid matches the group's ext id; only the ext id
	 * is used for matching. A group with no stored row deletes nothing and raises no error.
	 */
	public void deleteOrganisationGroup(OrganisationGroup organisationGroup) throws Exception {

		ContentValues newOrganisationGroup = new ContentValues(3);
		newOrganisationGroup.put("groupname", organisationGroup.getName());
		newOrganisationGroup.put("groupcode", organisationGroup.getExtCode());
		newOrganisationGroup.put("extid", organisationGroup.getExtId());
		try {

			DatabaseManager databaseManager = DatabaseManager.getInstance();
			SQLiteDatabase database = databaseManager.getDatabase();

			database.delete("organisationgroup", "extid = " + organisationGroup.getExtId(), null);

			Log.d(ScannerDao.class.getName(),"Record deleted in organisationgroup.");
		}catch (Exception e) {	
			logger.error("Record updated in organisationgroup.");
			throw e;
		}
	}
	
	/**
	 * Rebuilds ScannerService.unitsMap from organisationgroup, keyed by the integer groupcode and
	 * holding Unit objects. The map is cleared before the query, so a failure or an empty table
	 * leaves it empty or partly filled.
	 */
	public void fetchUnitsMap()throws Exception{
		String strSQL = "SELECT extid,groupcode,groupname FROM organisationgroup ORDER BY groupcode ASC";
		
		ScannerService.unitsMap.clear();
		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			SQLiteDatabase database = databaseManager.getDatabase();

			Cursor cursor = database.rawQuery(strSQL, null);
			// No unit rows is treated as an error, with a message that tells the user to contact
			// Support.
			if(cursor==null || cursor.getCount()==0){
				throw new Exception("No unit config data found. Contact Support.");
			}
		    
			int numberOfRecord = cursor.getCount();
			cursor.moveToFirst();
			for(int count=0; count<numberOfRecord; count++){
				Unit unit = new Unit();
				unit.setId(cursor.getLong(0));
				// getInt converts the groupcode column to an int. Rows come sorted by groupcode,
				// and when two rows share a code, the later one replaces the earlier in the map.
				unit.setCode(cursor.getInt(1));
				unit.setDescription(cursor.getString(2));
				ScannerService.unitsMap.put(unit.getCode(), unit);
				cursor.moveToNext();
			}
			logger.debug("unitMap="+ScannerService.unitMap);
			logger.debug("extendedUnitMap="+ScannerService.extendedUnitMap);
        } catch (Exception e) {
        	throw e;
        }
	}
	
	/**
	 * Rebuilds two unit lookups from organisationgroup. unitMap maps groupname to extid.
	 * extendedUnitMap maps groupcode to a one-entry map of groupname to extid. For a row with
	 * extid 7, groupcode "12" and groupname "Gate A", the result is unitMap {Gate A=7} and
	 * extendedUnitMap {12={Gate A=7}}. Both maps are cleared first, so a failure leaves them empty
	 * or partly filled.
	 */
	public void getUnitList()throws Exception{
		String strSQL = "SELECT extid,groupcode,groupname FROM organisationgroup ORDER BY groupcode ASC";
		
		ScannerService.unitMap.clear();
		ScannerService.extendedUnitMap.clear();
		Map<String, Long> innerMap = new HashMap<String, Long>();
		try {
			DatabaseManager databaseManager = DatabaseManager.getInstance();
			SQLiteDatabase database = databaseManager.getDatabase();

			Cursor cursor = database.rawQuery(strSQL, null);
			if(cursor==null || cursor.getCount()==0){
				throw new Exception("No unit config data found. Contact Support.");
			}
		    
			int numberOfRecord = cursor.getCount();
			cursor.moveToFirst();
			for(int count=0; count<numberOfRecord; count++){
				// A new inner map is made for every row so that each code owns its own entry.
				// Reusing one map would make every code share the same growing map.
				innerMap = new HashMap<String, Long>();
				innerMap.put(cursor.getString(2), cursor.getLong(0));
				// Integer.valueOf throws NumberFormatException for a groupcode that is not a whole
				// number, which aborts the rebuild part-way.
				ScannerService.extendedUnitMap.put(Integer.valueOf(cursor.getString(1)), innerMap);
				
				// If two units share a groupname, the later row's extid replaces the earlier one
				// in unitMap.
				ScannerService.unitMap.put(cursor.getString(2), cursor.getLong(0));
				cursor.moveToNext();
			}
			logger.debug("unitMap="+ScannerService.unitMap);
			logger.debug("extendedUnitMap="+ScannerService.extendedUnitMap);
        } catch (Exception e) {
        	throw e;
        }
	}
	
	/**
	 * Returns scannerfunctiontypeid from the first row of scannerfunctionselectconfig. An empty
	 * table throws, so the -1 start value is never returned.
	 */
	public short getFunctionType()throws Exception{
		String strSQL = "SELECT scannerfunctiontypeid FROM scannerfunctionselectconfig";
		
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		Cursor cursor = database.rawQuery(strSQL, null);
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No scannerfunctionselectconfig data found.");
		}
		short functionTypeId = -1;
	    
		cursor.moveToFirst();
		functionTypeId = cursor.getShort(0);
		logger.debug("functionTypeId="+functionTypeId);

		return functionTypeId;
	}
	
	/**
	 * Returns the exit method and order ids joined as "method:order". For example, method 2 and
	 * order 1 give "2:1". Columns are read by position, so the SQL aliases have no effect on the
	 * result.
	 */
	public String getExitScanType()throws Exception{
		String strSQL = "SELECT exitmethodtypeid AS 'exitMethodId',exitorderid AS 'exitOrderId' FROM scanneropsparameterconfig";
		
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		Cursor cursor = database.rawQuery(strSQL, null);
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No scanneropsparameterconfig data found.");
		}
		short exitMethodId = -1;
		short exitOrderId = -1;
	    
		cursor.moveToFirst();
		exitMethodId = cursor.getShort(0);
		exitOrderId = cursor.getShort(1);
		logger.debug("exitMethodId="+exitMethodId);
		logger.debug("exitOrderId="+exitOrderId);

		return String.valueOf(exitMethodId)+":"+String.valueOf(exitOrderId);
	}
	
	/**
	 * Same shape as getExitScanType but for entry: method id 3 with order id 0 returns "3:0". An
	 * empty config table throws instead of returning a default.
	 */
	public String getEntryScanType()throws Exception{
		String strSQL = "SELECT entrymethodtypeid AS 'entryMethodId',entryorderid AS 'entryOrderId' FROM scanneropsparameterconfig";
		
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		Cursor cursor = database.rawQuery(strSQL, null);
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No scanneropsparameterconfig data found.");
		}
		short entryMethodId = -1;
		short entryOrderId = -1;
	    
		cursor.moveToFirst();
		entryMethodId = cursor.getShort(0);
		entryOrderId = cursor.getShort(1);
		logger.debug("entryMethodId="+entryMethodId);
		logger.debug("entryOrderId="+entryOrderId);

		return String.valueOf(entryMethodId)+":"+String.valueOf(entryOrderId);
	}
	
	/**
	 * Returns three flags in SELECT order. Index 0 is entrycontactnumberenabled, index 1 is
	 * entryoccupantcountenabled, and index 2 is entryvisitorpurposeenabled. Callers index into the
	 * array, so the column order here must not change.
	 */
	public short[] getEntryDetails()throws Exception{
		short[] entryDetailsArray = new short[3];
		String strSQL = "SELECT entrycontactnumberenabled," 
				+ "entryoccupantcountenabled," 
				+ "entryvisitorpurposeenabled FROM " 
				+ "scanneropsparameterconfig";
		
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		Cursor cursor = database.rawQuery(strSQL, null);
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No scanneropsparameterconfig data found.");
		}
	    
		cursor.moveToFirst();
		entryDetailsArray[0] = cursor.getShort(0);
		logger.debug("entryContactNumberEnabled: "+entryDetailsArray[0]);
		entryDetailsArray[1] = cursor.getShort(1);
		logger.debug("entryOccupantCountEnabled: "+entryDetailsArray[1]);
		entryDetailsArray[2] = cursor.getShort(2);

		return entryDetailsArray;
	}
	
	/**
	 * Appends one audit row with the given activity to useractivitylog. It tags the row with the
	 * sessionid and userid that authenticateUser put in sessionMap, and stamps it with the current
	 * time as a Timestamp string.
	 */
	public void updateUserActivityLog(String activity)throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		ContentValues auditLog = new ContentValues(4);
		auditLog.put("sessionid",ScannerService.sessionMap.get("sessionid"));
		auditLog.put("userid",ScannerService.sessionMap.get("userid"));
		auditLog.put("activity",activity);
		auditLog.put("activitydate",new Timestamp(System.currentTimeMillis()).toString());
		
		database.insertOrThrow("useractivitylog", null, auditLog);
	}
	
	/**
	 * Returns the latest activity time of the current session. datetime() turns each stored
	 * Timestamp text into SQLite's date-time form, so MAX orders the values by time. The session
	 * values are pasted into the SQL text, with sessionid inside quotes and userid as a bare
	 * number.
	 */
	public String getLatestUserActivity()throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		String strSQL = "SELECT MAX(datetime(activitydate)) FROM useractivitylog"
				+ " WHERE userid = "+ScannerService.sessionMap.get("userid")
				+" AND sessionid = '"+ScannerService.sessionMap.get("sessionid")+"'";
		Cursor cursor = database.rawQuery(strSQL, null);
		// An aggregate query always yields one row, so this check does not catch a session with no
		// activity. In that case the row's value is NULL and the method returns null.
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No useractivitylog data found.");
		}
	    
		cursor.moveToFirst();
		
		return cursor.getString(0);
	}
	
	/**
	 * Reads the enabled flag and the minutes from the first row of scannerautologoutconfig into a
	 * new ScannerAutoLogoutConfig object. An empty table throws.
	 */
	public ScannerAutoLogoutConfig getAutoLogoutConfig()throws Exception{
		ScannerAutoLogoutConfig autoLogoutConfig = new ScannerAutoLogoutConfig();
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		String strSQL = "SELECT enabled,minutes FROM scannerautologoutconfig";
		Cursor cursor = database.rawQuery(strSQL, null);
		if(cursor==null || cursor.getCount()==0){
			throw new Exception("No scannerautologoutconfig data found.");
		}
	    
		cursor.moveToFirst();
		autoLogoutConfig.setEnabled(cursor.getShort(0));
		autoLogoutConfig.setMinutes(cursor.getShort(1));
		
		return autoLogoutConfig;
	}
	
	/**
	 * Saves an already-parsed scan in one transaction: an optional vehicle license row, an
	 * optional driving license row, the authorization row, and the linking trigger event. Either
	 * license argument may be null. A skipped license keeps its id at 0, which
	 * saveScannerTriggerEvent leaves out of the event row. scannerAuthorization must not be null.
	 */
	public void saveScanData(VehicleLicenseTriggerData vehicleLicenseTriggerData, DriversLicenseTriggerData driversLicenseTriggerData, ScannerAuthorization scannerAuthorization)throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
        database.beginTransactionNonExclusive();
        String serialNumber = "";
        long vld_id=0, dld_id=0, sad_id=0;
        try{
        	if (vehicleLicenseTriggerData != null){
        		// When both licenses are present, the driving license assignment below runs later
        		// and overwrites this, so the event carries the driving license's serial number.
        		serialNumber = vehicleLicenseTriggerData.getSerialNumber();
        		ContentValues scannerVehicleLicenseData = new ContentValues(16);
        		scannerVehicleLicenseData.put("serialnumber", vehicleLicenseTriggerData.getSerialNumber());
        		scannerVehicleLicenseData.put("documenttype", vehicleLicenseTriggerData.getDocumentType());
        		scannerVehicleLicenseData.put("checksum", vehicleLicenseTriggerData.getChecksum());
        		scannerVehicleLicenseData.put("natisusernumber", vehicleLicenseTriggerData.getNatisUserNumber());
        		scannerVehicleLicenseData.put("barcodeversion", vehicleLicenseTriggerData.getBarcodeVersion());
        		scannerVehicleLicenseData.put("doccontrolnumber", vehicleLicenseTriggerData.getDocControlNumber());
        		scannerVehicleLicenseData.put("licensenumber", vehicleLicenseTriggerData.getLicenseNumber());
        		scannerVehicleLicenseData.put("registrationnumber", vehicleLicenseTriggerData.getRegistrationNumber());
        		scannerVehicleLicenseData.put("description", vehicleLicenseTriggerData.getDescription());
        		scannerVehicleLicenseData.put("make", vehicleLicenseTriggerData.getMake());
        		scannerVehicleLicenseData.put("colour", vehicleLicenseTriggerData.getColour());
        		scannerVehicleLicenseData.put("vinnumber", vehicleLicenseTriggerData.getVinNumber());
        		scannerVehicleLicenseData.put("enginenumber", vehicleLicenseTriggerData.getEngineNumber());
        		scannerVehicleLicenseData.put("expirydate", vehicleLicenseTriggerData.getExpiryDate().toString());
        		scannerVehicleLicenseData.put("model", vehicleLicenseTriggerData.getModel());
        		scannerVehicleLicenseData.put("processdate", new Timestamp(System.currentTimeMillis()).toString());
				
				vld_id = database.insertOrThrow("vehiclelicensetriggerdata", null, scannerVehicleLicenseData);
				logger.info("new id of vehiclelicensetriggerdata: " + vld_id);
			}

			if (driversLicenseTriggerData != null) {
				serialNumber = driversLicenseTriggerData.getSerialNumber();
				ContentValues scannerDrivingLicenseData = new ContentValues(29);
				scannerDrivingLicenseData.put("serialnumber", driversLicenseTriggerData.getSerialNumber());
				scannerDrivingLicenseData.put("processdate", new Timestamp(System.currentTimeMillis()).toString());
				scannerDrivingLicenseData.put("firstname", driversLicenseTriggerData.getFirstName());
				scannerDrivingLicenseData.put("surname", driversLicenseTriggerData.getSurname());
				scannerDrivingLicenseData.put("country", driversLicenseTriggerData.getCountry());
				scannerDrivingLicenseData.put("licensenumber", driversLicenseTriggerData.getLicenseNumber());
				scannerDrivingLicenseData.put("idnumber", driversLicenseTriggerData.getIdNumber());
				scannerDrivingLicenseData.put("idtypeid", driversLicenseTriggerData.getIdTypeId());
				scannerDrivingLicenseData.put("gender", driversLicenseTriggerData.getGender());
				scannerDrivingLicenseData.put("restrictions", driversLicenseTriggerData.getRestrictions());
				scannerDrivingLicenseData.put("issuenumber", driversLicenseTriggerData.getIssueNumber());
				scannerDrivingLicenseData.put("issueplace", driversLicenseTriggerData.getIssuePlace());
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// A missing date is stored as the text "null", not as SQL NULL.
				// getDriversLicenseTriggerData checks for both forms when it reads the row back.
				scannerDrivingLicenseData.put("birthdate", driversLicenseTriggerData.getBirthDate() != null ? sdf.format(driversLicenseTriggerData.getBirthDate()) : "null");
				scannerDrivingLicenseData.put("validfrom", driversLicenseTriggerData.getValidFrom() != null ? sdf.format(driversLicenseTriggerData.getValidFrom()) : "null");
				scannerDrivingLicenseData.put("validto", driversLicenseTriggerData.getValidTo() != null ? sdf.format(driversLicenseTriggerData.getValidTo()) : "null");
				scannerDrivingLicenseData.put("permitcategories", driversLicenseTriggerData.getPermitCategories());
				if (driversLicenseTriggerData.getPermitExpiryDate() != null) {
					scannerDrivingLicenseData.put("permitexpirydate", sdf.format(driversLicenseTriggerData.getPermitExpiryDate()));
				} else {
					scannerDrivingLicenseData.put("permitexpirydate", "null");
				}
				scannerDrivingLicenseData.put("classcode1", driversLicenseTriggerData.getClassCode1());
				scannerDrivingLicenseData.put("classrestriction1", driversLicenseTriggerData.getClassRestriction1());
				scannerDrivingLicenseData.put("classfirstissue1", driversLicenseTriggerData.getClassFirstIssue1());
				scannerDrivingLicenseData.put("classcode2", driversLicenseTriggerData.getClassCode2());
				scannerDrivingLicenseData.put("classrestriction2", driversLicenseTriggerData.getClassRestriction2());
				scannerDrivingLicenseData.put("classfirstissue2", driversLicenseTriggerData.getClassFirstIssue2());
				scannerDrivingLicenseData.put("classcode3", driversLicenseTriggerData.getClassCode3());
				scannerDrivingLicenseData.put("classrestriction3", driversLicenseTriggerData.getClassRestriction3());
				scannerDrivingLicenseData.put("classfirstissue3", driversLicenseTriggerData.getClassFirstIssue3());
				scannerDrivingLicenseData.put("classcode4", driversLicenseTriggerData.getClassCode4());
				scannerDrivingLicenseData.put("classrestriction4", driversLicenseTriggerData.getClassRestriction4());
				scannerDrivingLicenseData.put("classfirstissue4", driversLicenseTriggerData.getClassFirstIssue4());
				scannerDrivingLicenseData.put("picture", driversLicenseTriggerData.getPicture());
				
				
				dld_id = database.insertOrThrow("driverslicensetriggerdata", null, scannerDrivingLicenseData);
			}
			
			ContentValues scannerAuthorizationData = new ContentValues(6);
			// unitid, userid, actiontypeid and sessionid come from the session state in
			// ScannerService.sessionMap, not from the scanned data.
			scannerAuthorizationData.put("unitid", ScannerService.sessionMap.get("unitid"));
			scannerAuthorizationData.put("userid", ScannerService.sessionMap.get("userid"));
			scannerAuthorizationData.put("numberofvehicleoccupants", scannerAuthorization.getNumberOfVehicleOccupants());
			scannerAuthorizationData.put("drivercellphonenumber", scannerAuthorization.getDriverCellphoneNumber());
			scannerAuthorizationData.put("actiontypeid", ScannerService.sessionMap.get("actiontypeid"));
			scannerAuthorizationData.put("sessionid", ScannerService.sessionMap.get("sessionid"));
			// authorizationdate is written as "yyyy-MM-dd HH:mm:ss", which is exactly the pattern
			// getPendingLicenseData uses to parse it. Changing either side breaks the read.
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			scannerAuthorizationData.put("authorizationdate", sdf2.format(new Date()));
			scannerAuthorizationData.put("statusid", scannerAuthorization.getStatusId());
			scannerAuthorizationData.put("visitorpurpose",scannerAuthorization.getVisitorPurpose());
			
			sad_id = database.insertOrThrow("scannerauthorization", null, scannerAuthorizationData);
			
			saveScannerTriggerEvent(database,serialNumber, vld_id, dld_id, sad_id);
			
		    // If anything above fails, setTransactionSuccessful is never reached, so
		    // endTransaction rolls back all the rows written, including the license rows.
		    database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * Saves a raw vehicle-license barcode scan as a license row, an authorization row and a
	 * trigger event, inside one transaction. The driving-license id passed on is 0, so the event
	 * links only the vehicle and authorization rows.
	 */
	public void saveScannedVehicleLicenseData(String status, String serialNumber, String[] vehicleLicenseBarcodeDataArray, int numberOfVehicleOccupants, String contactNumber, String visitorPurpose)throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
        database.beginTransactionNonExclusive();
        try{
        	long vehicleLicenseTriggerDataId = saveVehicleLicenseData(database,serialNumber,vehicleLicenseBarcodeDataArray);
        	long scannerAuthorizationId = saveAuthorizationData(database,status,numberOfVehicleOccupants,contactNumber,visitorPurpose);
			
			saveScannerTriggerEvent(database,serialNumber, vehicleLicenseTriggerDataId, 0, scannerAuthorizationId);
			
		    database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * Maps barcode fields by position. Indexes 1 to 14 are read, so the array needs at least 15
	 * elements; a shorter array throws ArrayIndexOutOfBoundsException and rolls back the caller's
	 * transaction. Model comes from index 10 and colour from index 11. The serial number is passed
	 * in separately.
	 */
	private long saveVehicleLicenseData(SQLiteDatabase database, String serialNumer, String[] vehicleLicenseBarcodeDataArray)throws Exception{
		ContentValues scannerVehicleLicenseData = new ContentValues(16);
		scannerVehicleLicenseData.put("serialnumber", serialNumer);
		scannerVehicleLicenseData.put("documenttype", vehicleLicenseBarcodeDataArray[1]);//documentType
		scannerVehicleLicenseData.put("checksum", vehicleLicenseBarcodeDataArray[2]);//checkSum
		scannerVehicleLicenseData.put("natisusernumber", vehicleLicenseBarcodeDataArray[3]);//natisUserNumber
		scannerVehicleLicenseData.put("barcodeversion", vehicleLicenseBarcodeDataArray[4]);//barcodeVersion
		scannerVehicleLicenseData.put("doccontrolnumber", vehicleLicenseBarcodeDataArray[5]);//docControlNumber
		scannerVehicleLicenseData.put("licensenumber", vehicleLicenseBarcodeDataArray[6]);//licenseNumber
		scannerVehicleLicenseData.put("registrationnumber", vehicleLicenseBarcodeDataArray[7]);//registrationNumber
		scannerVehicleLicenseData.put("description", vehicleLicenseBarcodeDataArray[8]);//description
		scannerVehicleLicenseData.put("make", vehicleLicenseBarcodeDataArray[9]);//make
		scannerVehicleLicenseData.put("colour", vehicleLicenseBarcodeDataArray[11]);//colour
		scannerVehicleLicenseData.put("vinnumber", vehicleLicenseBarcodeDataArray[12]);//vinNumber
		scannerVehicleLicenseData.put("enginenumber", vehicleLicenseBarcodeDataArray[13]);//engineNumber
		// expirydate is stored as the raw barcode text. getVehicleLicenseTriggerData later parses
		// it with "yyyy-MM-dd", so that pattern has to match the start of this text.
		scannerVehicleLicenseData.put("expirydate", vehicleLicenseBarcodeDataArray[14]);//expiryDate
		scannerVehicleLicenseData.put("model", vehicleLicenseBarcodeDataArray[10]);//model
		scannerVehicleLicenseData.put("processdate", new Timestamp(System.currentTimeMillis()).toString());
		
		long vehicleLicenseTriggerDataId = database.insertOrThrow("vehiclelicensetriggerdata", null, scannerVehicleLicenseData);
		logger.info("new id of vehiclelicensetriggerdata: "+ vehicleLicenseTriggerDataId);
		
		return vehicleLicenseTriggerDataId;
	}
	
	/**
	 * Inserts one scannerauthorization row from the session values and the given scan details, and
	 * returns the new row id for the trigger event.
	 */
	private long saveAuthorizationData(SQLiteDatabase database, String status, int numberOfVehicleOccupants, String contactNumber, String visitorPurpose)throws Exception{
		ContentValues scannerAuthorizationData = new ContentValues(6);
		scannerAuthorizationData.put("unitid", ScannerService.sessionMap.get("unitid"));
		scannerAuthorizationData.put("userid", ScannerService.sessionMap.get("userid"));
		// An occupant count of 0 is stored as SQL NULL, and other counts as text; for example, 3
		// is stored as "3". When getInt later reads a NULL it gives 0, so the round trip keeps 0.
		scannerAuthorizationData.put("numberofvehicleoccupants", numberOfVehicleOccupants == 0 ? null : String.valueOf(numberOfVehicleOccupants));
		scannerAuthorizationData.put("drivercellphonenumber", contactNumber);
		scannerAuthorizationData.put("actiontypeid", ScannerService.sessionMap.get("actiontypeid"));
		scannerAuthorizationData.put("sessionid", ScannerService.sessionMap.get("sessionid"));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		scannerAuthorizationData.put("authorizationdate", sdf.format(new Date()));
		scannerAuthorizationData.put("statusid", status);
		scannerAuthorizationData.put("visitorpurpose",visitorPurpose);
		
		long scannerAuthorizationId = database.insertOrThrow("scannerauthorization", null, scannerAuthorizationData);
		logger.info("new id of scannerauthorization: "+ scannerAuthorizationId);
		
		return scannerAuthorizationId;
	}
	
	/**
	 * Writes the row that links one scan's records. A license id of 0 leaves that column out of
	 * the insert, so it gets the table's default. When getPendingLicenseData reads a NULL id
	 * column, Cursor.getLong returns 0, which it takes to mean no linked row.
	 */
	private void saveScannerTriggerEvent(SQLiteDatabase database, String serialNumer, long vehicleLicenseTriggerDataId, long drivingLicenseTriggerDataId, long scannerAuthorizationId)throws Exception{
		ContentValues scanTrigEvent = new ContentValues(3);
		scanTrigEvent.put("serialnumber", serialNumer);
		if(vehicleLicenseTriggerDataId!=0){
			scanTrigEvent.put("vehiclelicensetriggerdataid", vehicleLicenseTriggerDataId);
		}
		if(drivingLicenseTriggerDataId!=0){
			scanTrigEvent.put("driverslicensetriggerdataid", drivingLicenseTriggerDataId);
		}
		scanTrigEvent.put("scannerauthorizationid", scannerAuthorizationId);
		
		database.insertOrThrow("scannertriggerevent", null, scanTrigEvent);
	}
	
	/**
	 * Overload for DrivingLicenseCard input. It saves the card data, the authorization and the
	 * trigger event in one transaction, with vehicle id 0 so that only the driving license is
	 * linked.
	 */
	public void saveScannedDrivingLicenseData(String serialNumer, DrivingLicenseCard cardHolderData, String status, int numberOfVehicleOccupants, String contactNumber, String visitorPurpose)throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
        database.beginTransactionNonExclusive();
        try{
        	long drivingLicenseTriggerDataId = saveDrivingLicenseData(database,serialNumer,cardHolderData);
        	long scannerAuthorizationId = saveAuthorizationData(database,status,numberOfVehicleOccupants,contactNumber,visitorPurpose);
			
			saveScannerTriggerEvent(database,serialNumer, 0, drivingLicenseTriggerDataId, scannerAuthorizationId);
			
		    database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Same flow as the overload above but for SADLCardInfo input, which goes to the matching
	 * saveDrivingLicenseData overload.
	 */
	public void saveScannedDrivingLicenseData(String serialNumer, SADLCardInfo cardHolderData, String status, int numberOfVehicleOccupants, String contactNumber, String visitorPurpose)throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
        database.beginTransactionNonExclusive();
        try{
        	long drivingLicenseTriggerDataId = saveDrivingLicenseData(database,serialNumer,cardHolderData);
        	long scannerAuthorizationId = saveAuthorizationData(database,status,numberOfVehicleOccupants,contactNumber,visitorPurpose);
			
			saveScannerTriggerEvent(database,serialNumer, 0, drivingLicenseTriggerDataId, scannerAuthorizationId);
			
		    database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Maps a DrivingLicenseCard onto driverslicensetriggerdata and returns the new row id.
	 * Initials are stored in the firstname column, and only the first driver restriction is kept;
	 * "0" is stored when there are none. The ContentValues size only sets its starting capacity.
	 */
	private long saveDrivingLicenseData(SQLiteDatabase database,String serialNumer, DrivingLicenseCard cardHolderData)throws Exception{
		int vlcCount = cardHolderData.getVehicleClasses().length;
		ContentValues scannerDrivingLicenseData = new ContentValues(3*vlcCount+17);
		scannerDrivingLicenseData.put("serialnumber", serialNumer);
		scannerDrivingLicenseData.put("processdate", new Timestamp(System.currentTimeMillis()).toString());
		scannerDrivingLicenseData.put("firstname", cardHolderData.getPerson().getInitials());
		scannerDrivingLicenseData.put("surname", cardHolderData.getPerson().getSurname());
		scannerDrivingLicenseData.put("country", cardHolderData.getDrivingLicense().getCountryOfIssue());
		scannerDrivingLicenseData.put("licensenumber", cardHolderData.getDrivingLicense().getCertificateNumber());
		scannerDrivingLicenseData.put("idnumber", cardHolderData.getIdentityDocument().getNumber());
		scannerDrivingLicenseData.put("idtypeid", cardHolderData.getIdentityDocument().getType());
		scannerDrivingLicenseData.put("gender", cardHolderData.getPerson().getGender());
		String[] driverRestrictions = cardHolderData.getPerson().getDriverRestrictions();
		scannerDrivingLicenseData.put("restrictions", (driverRestrictions.length > 0? driverRestrictions[0]:"0"));
		scannerDrivingLicenseData.put("issuenumber", cardHolderData.getCard().getIssueNumber());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		logger.debug("birthdate = "+sdf.format(cardHolderData.getPerson().getDateOfBirth()));
		scannerDrivingLicenseData.put("birthdate", sdf.format(cardHolderData.getPerson().getDateOfBirth()));
		scannerDrivingLicenseData.put("validfrom", sdf.format(cardHolderData.getCard().getValidFrom()));
		scannerDrivingLicenseData.put("validto", sdf.format(cardHolderData.getCard().getValidUntil()));
		// Without a professional driving permit, both permit columns become SQL NULL. A permit
		// whose category is "-" keeps the category but gets a NULL expiry date.
		scannerDrivingLicenseData.put("permitcategories", (cardHolderData.getProfessionalDrivingPermit() == null)?null:cardHolderData.getProfessionalDrivingPermit().getCategory());
		scannerDrivingLicenseData.put("permitexpirydate", ((cardHolderData.getProfessionalDrivingPermit() == null) || "-".equals(cardHolderData.getProfessionalDrivingPermit().getCategory()))?null:sdf.format(cardHolderData.getProfessionalDrivingPermit().getDateValidUntil()));
		
		int count = 1;
		// Vehicle classes fill numbered columns starting at 1. For example, two classes set
		// classcode1, classrestriction1 and classfirstissue1, then the same three columns with
		// suffix 2. Columns for classes that are absent are left out of the insert.
		// getDriversLicenseTriggerData reads suffixes 1 to 4.
		for (VehicleClass vehicleClass : cardHolderData.getVehicleClasses()) {
			logger.debug("Here...1");
			scannerDrivingLicenseData.put("classcode"+count, vehicleClass.getCode());
			scannerDrivingLicenseData.put("classrestriction"+count, vehicleClass.getVehicleRestriction());
			scannerDrivingLicenseData.put("classfirstissue"+count, sdf.format(vehicleClass.getFirstIssueDate()));
			
			count++;
		}
		logger.debug("drivingLicenseCard.getPhoto()="+cardHolderData.getPhoto());
		// The picture column gets the image bytes, or SQL NULL when the card has no photo data.
		scannerDrivingLicenseData.put("picture", (cardHolderData.getPhotoData() == null) ? null : cardHolderData.getPhotoData().getImageData());
		
		
		long drivingLicenseTriggerDataId = database.insertOrThrow("driverslicensetriggerdata", null, scannerDrivingLicenseData);
		logger.info("new id of driverslicensetriggerdata: "+ drivingLicenseTriggerDataId);
		
		return drivingLicenseTriggerDataId;
	}
	/**
	 * Maps a SADLCardInfo onto driverslicensetriggerdata. Unlike the other overload, it also
	 * stores issueplace, and it writes processdate as "yyyy-MM-dd HH:mm:ss" with no fractional
	 * seconds. Any failure is logged and rethrown, which rolls back the caller's transaction.
	 */
	private long saveDrivingLicenseData(SQLiteDatabase database,String serialNumer, SADLCardInfo cardHolderData)throws Exception{
		try{
			int vlcCount = cardHolderData.vehicleLicenses().length;
			ContentValues scannerDrivingLicenseData = new ContentValues(3*vlcCount+18);
			scannerDrivingLicenseData.put("serialnumber", serialNumer);
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			scannerDrivingLicenseData.put("processdate", sdf1.format(new Date()));
			scannerDrivingLicenseData.put("firstname", cardHolderData.Initials());
			scannerDrivingLicenseData.put("surname", cardHolderData.LastName());
			logger.debug("sadlCardInfo.SADCCountry()="+cardHolderData.SADCCountry());
			scannerDrivingLicenseData.put("country", cardHolderData.SADCCountry());
			logger.debug("sadlCardInfo.IssuedPlace()="+cardHolderData.IssuedPlace());
			scannerDrivingLicenseData.put("issueplace", cardHolderData.IssuedPlace());
			scannerDrivingLicenseData.put("licensenumber", cardHolderData.LicenceNo());
			scannerDrivingLicenseData.put("idnumber", cardHolderData.IDNo());
			scannerDrivingLicenseData.put("idtypeid", cardHolderData.IDType());
			scannerDrivingLicenseData.put("gender", cardHolderData.Gender());
			String restrictions = cardHolderData.Restrictions();
			// A null or empty restrictions string is stored as "0", the same placeholder the other
			// overload uses when there are no restrictions.
			if(StringUtils.isEmpty(restrictions)){
				restrictions = "0";
			}
			scannerDrivingLicenseData.put("restrictions", restrictions);
			scannerDrivingLicenseData.put("issuenumber", cardHolderData.LicenceIssueNo());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			logger.debug("birthdate = "+sdf.format(cardHolderData.BirthDate()));
			scannerDrivingLicenseData.put("birthdate", sdf.format(cardHolderData.BirthDate()));
			scannerDrivingLicenseData.put("validfrom", sdf.format(cardHolderData.ValidDateFrom()));
			scannerDrivingLicenseData.put("validto", sdf.format(cardHolderData.ValidDateTo()));
			scannerDrivingLicenseData.put("permitcategories", (cardHolderData.Permit().Categories == null)?null:cardHolderData.Permit().Categories);
			// When Categories is null or "-", the expiry date is stored as SQL NULL; otherwise
			// ExpiryDate is formatted as "yyyy-MM-dd".
			scannerDrivingLicenseData.put("permitexpirydate", (cardHolderData.Permit().Categories == null) || cardHolderData.Permit().Categories.equals("-")?null:sdf.format(cardHolderData.Permit().ExpiryDate));
			
			int count = 1;
			for (SADLCardInfo.SADLVehicleLicenses vehicleClass : cardHolderData.vehicleLicenses()) {
				scannerDrivingLicenseData.put("classcode"+count, vehicleClass.Code);
				scannerDrivingLicenseData.put("classrestriction"+count, vehicleClass.Restriction);
				scannerDrivingLicenseData.put("classfirstissue"+count, sdf.format(vehicleClass.FirstIssueDate));
				
				count++;
			}
			logger.debug("sadlCardInfo.FacialImage()="+cardHolderData.FacialImage());
			scannerDrivingLicenseData.put("picture", (cardHolderData.FacialImage() == null) ? null : cardHolderData.FacialImage());
	
			long drivingLicenseTriggerDataId = database.insertOrThrow("driverslicensetriggerdata", null, scannerDrivingLicenseData);
			logger.info("new id of driverslicensetriggerdata: "+ drivingLicenseTriggerDataId);
			
			return drivingLicenseTriggerDataId;
		}catch(Exception ex){
			logger.error("Exception: "+ex.getMessage());
			throw ex;
		}
	}
	
	/**
	 * Builds a ScannerTriggerEvent for each trigger event row that has not been synced yet,
	 * meaning its syncdate is NULL. For each event it loads the linked vehicle license, driving
	 * license and authorization rows. Nothing is marked as sent here; updateScannerTriggerEvent
	 * sets syncdate, and that is what drops an event from this query.
	 */
	public List<ScannerTriggerEvent> getPendingLicenseData() throws Exception {
		String strSQL;
		List<ScannerTriggerEvent> scannerTriggerEventList = new ArrayList<ScannerTriggerEvent>();
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();

		strSQL = "SELECT * FROM scannertriggerevent WHERE syncdate IS NULL";
		Cursor scannerTriggerCursor =  database.rawQuery(strSQL, null);

		if (scannerTriggerCursor != null && scannerTriggerCursor.getCount() != 0) {
			
			int numberOfRecords = scannerTriggerCursor.getCount();
			scannerTriggerCursor.moveToFirst();
			for (int count = 0; count < numberOfRecords; count++) {
				ScannerTriggerEvent scannerTriggerEvent = new ScannerTriggerEvent();
				// Uses SELECT *, so it depends on the table's column order: 0 is id, 1 is
				// serialnumber, 2 is the vehicle license id, 3 is the driving license id, and 4 is
				// the authorization id.
				scannerTriggerEvent.setId(scannerTriggerCursor.getLong(0));
				scannerTriggerEvent.setSerialNumber(scannerTriggerCursor.getString(1));

				long vehicleLicenseTriggerDataId = scannerTriggerCursor.getLong(2);
				long driverLicenseTriggerDataId = scannerTriggerCursor.getLong(3);
				long scannerAuthorizationId = scannerTriggerCursor.getLong(4);

				// An id of 0 means the event has no row of that kind, because
				// saveScannerTriggerEvent left the column NULL. A row that has since been deleted
				// makes the getter return null, and the event is then sent without that part.
				if (vehicleLicenseTriggerDataId != 0) {
					VehicleLicenseTriggerData vehicleLicenseTriggerData = getVehicleLicenseTriggerData(database, vehicleLicenseTriggerDataId);
					if (vehicleLicenseTriggerData != null) {
						scannerTriggerEvent.setVehicleLicenseData(vehicleLicenseTriggerData);
					}
				}

				if (driverLicenseTriggerDataId != 0) {
					DriversLicenseTriggerData driversLicenseTriggerData = getDriversLicenseTriggerData(database, driverLicenseTriggerDataId);
					if (driversLicenseTriggerData != null) {
						scannerTriggerEvent.setDriversLicenseTriggerData(driversLicenseTriggerData);
					}
				}

				strSQL = "SELECT * FROM scannerauthorization WHERE id = "+scannerAuthorizationId;
				Cursor authorizationCursor = database.rawQuery(strSQL, null);
				if (authorizationCursor != null && authorizationCursor.getCount() != 0) {
					authorizationCursor.moveToFirst();
					ScannerAuthorization scannerAuthorization = new ScannerAuthorization();
			    	// Positions follow the scannerauthorization column order: unitid at 1 (used as
			    	// the group id), userid at 2, occupants at 3, cellphone at 4, actiontypeid at
			    	// 5, sessionid at 6, authorizationdate at 7, statusid at 8, and visitorpurpose
			    	// at 9.
			    	scannerAuthorization.setGroupId(authorizationCursor.getLong(1));
			    	scannerAuthorization.setScannerUserId(authorizationCursor.getLong(2));
			    	scannerAuthorization.setNumberOfVehicleOccupants(authorizationCursor.getInt(3));
			    	scannerAuthorization.setDriverCellphoneNumber(authorizationCursor.getString(4));
			    	scannerAuthorization.setActionTypeId(authorizationCursor.getLong(5));
			    	scannerAuthorization.setSessionId(authorizationCursor.getString(6));
			    	scannerAuthorization.setVisitorPurpose(authorizationCursor.getString(9));
			    	SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    	// The stored text must start with "yyyy-MM-dd HH:mm:ss". A ParseException here
			    	// stops the whole method, so no list is returned for that call.
			    	Date parsedDate = sdf1.parse(authorizationCursor.getString(7));
			    	scannerAuthorization.setAuthorizationDate(new Timestamp(parsedDate.getTime()));
			    	scannerAuthorization.setStatusId(authorizationCursor.getShort(8));
			    	
			    	scannerTriggerEvent.setScannerAuthorization(scannerAuthorization);
				} else {
					logger.info("No scannerauthorization data to send.");
				}
				authorizationCursor.close();

				scannerTriggerEventList.add(scannerTriggerEvent);
				scannerTriggerCursor.moveToNext();
			}

		} else {
			logger.info("No scannertriggerevent data to send.");
		}
		scannerTriggerCursor.close();

		return scannerTriggerEventList;
	}
	
	/**
	 * Loads one vehicle license row by id, using the column positions of the table. It returns
	 * null when no row has that id.
	 */
	private VehicleLicenseTriggerData getVehicleLicenseTriggerData(SQLiteDatabase database, long vehicleLicenseTriggerDataId) throws Exception {
		VehicleLicenseTriggerData vehicleLicenseTriggerData = null;

		// Vehicle license data
		String strSQL = "SELECT * FROM vehiclelicensetriggerdata WHERE id = "+vehicleLicenseTriggerDataId;

		Cursor vehicleLicenseCursor = database.rawQuery(strSQL, null);

		if (vehicleLicenseCursor != null && vehicleLicenseCursor.getCount() != 0) {
			vehicleLicenseCursor.moveToFirst();
			vehicleLicenseTriggerData = new VehicleLicenseTriggerData();
			vehicleLicenseTriggerData.setId(vehicleLicenseCursor.getLong(0));
			vehicleLicenseTriggerData.setSerialNumber(vehicleLicenseCursor.getString(1));
			vehicleLicenseTriggerData.setDocumentType(vehicleLicenseCursor.getString(2));
			vehicleLicenseTriggerData.setChecksum(vehicleLicenseCursor.getString(3));
			vehicleLicenseTriggerData.setNatisUserNumber(vehicleLicenseCursor.getString(4));
			vehicleLicenseTriggerData.setBarcodeVersion(vehicleLicenseCursor.getString(5));
			vehicleLicenseTriggerData.setDocControlNumber(vehicleLicenseCursor.getString(6));
			vehicleLicenseTriggerData.setLicenseNumber(vehicleLicenseCursor.getString(7));
			vehicleLicenseTriggerData.setRegistrationNumber(vehicleLicenseCursor.getString(8));
			vehicleLicenseTriggerData.setDescription(vehicleLicenseCursor.getString(9));
			vehicleLicenseTriggerData.setMake(vehicleLicenseCursor.getString(10));
			vehicleLicenseTriggerData.setColour(vehicleLicenseCursor.getString(11));
			vehicleLicenseTriggerData.setVinNumber(vehicleLicenseCursor.getString(12));
			vehicleLicenseTriggerData.setEngineNumber(vehicleLicenseCursor.getString(13));
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
			// DateFormat.parse reads from the start of the text and ignores anything after the
			// match, so a stored expiry with a time after the date still parses as that day.
			Date parsedDate = sdf1.parse(vehicleLicenseCursor.getString(14));
			vehicleLicenseTriggerData.setExpiryDate(new Timestamp(parsedDate.getTime()));
			vehicleLicenseTriggerData.setModel(vehicleLicenseCursor.getString(15));
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// processdate was written by Timestamp.toString with fractional seconds. This pattern
			// matches up to the seconds and ignores the remaining fraction.
			parsedDate = sdf2.parse(vehicleLicenseCursor.getString(16));
			vehicleLicenseTriggerData.setProcessDate(new Timestamp(parsedDate.getTime()));
		} else {
			logger.info("No vehiclelicensetriggerdata data to send.");
		}
		vehicleLicenseCursor.close();

		return vehicleLicenseTriggerData;
	}

	/**
	 * Loads one driving license row by id, using the table's column positions, and returns null
	 * when no row matches. The positions differ from the insert order in the savers: issueplace is
	 * at 6, the four class codes are at 18 to 21, the restrictions at 22 to 25, the first-issue
	 * dates at 26 to 29, and the picture blob at 30.
	 */
	private DriversLicenseTriggerData getDriversLicenseTriggerData(SQLiteDatabase database, long driverLicenseTriggerDataId) throws Exception {
		DriversLicenseTriggerData driversLicenseTriggerData = null;

		// Personal data
		String strSQL = "SELECT * FROM driverslicensetriggerdata WHERE id = "+driverLicenseTriggerDataId;

		Cursor driversLicenseCursor = database.rawQuery(strSQL, null);

		if (driversLicenseCursor != null && driversLicenseCursor.getCount() != 0) {
			driversLicenseCursor.moveToFirst();
			driversLicenseTriggerData = new DriversLicenseTriggerData();
			driversLicenseTriggerData.setId(driversLicenseCursor.getLong(0));
			driversLicenseTriggerData.setSerialNumber(driversLicenseCursor.getString(1));
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date parsedDate = null;
			// Both savers write processdate so that it starts with "yyyy-MM-dd HH:mm:ss": one
			// through Timestamp.toString and one through the same pattern. Both forms therefore
			// parse with this formatter.
			if (driversLicenseCursor.getString(2) != null) {
				parsedDate = sdf2.parse(driversLicenseCursor.getString(2));
			}
			driversLicenseTriggerData.setProcessDate(new Timestamp(parsedDate.getTime()));
			driversLicenseTriggerData.setFirstName(driversLicenseCursor.getString(3));
			driversLicenseTriggerData.setSurname(driversLicenseCursor.getString(4));
			driversLicenseTriggerData.setCountry(driversLicenseCursor.getString(5));
			driversLicenseTriggerData.setIssuePlace(driversLicenseCursor.getString(6));
			driversLicenseTriggerData.setLicenseNumber(driversLicenseCursor.getString(7));
			driversLicenseTriggerData.setIdNumber(driversLicenseCursor.getString(8));
			driversLicenseTriggerData.setIdTypeId(driversLicenseCursor.getString(9));
			driversLicenseTriggerData.setGender(driversLicenseCursor.getString(10));
			driversLicenseTriggerData.setRestrictions(driversLicenseCursor.getString(11));
			driversLicenseTriggerData.setIssueNumber(driversLicenseCursor.getString(12));
			sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			parsedDate = null;
			// Missing dates are stored as the text "null"
			if (driversLicenseCursor.getString(13) != null && !driversLicenseCursor.getString(13).equals("null")) {
				parsedDate = sdf2.parse(driversLicenseCursor.getString(13));
			}
			driversLicenseTriggerData.setBirthDate(parsedDate == null ? null : new Timestamp(parsedDate.getTime()));
			parsedDate = null;
			if (driversLicenseCursor.getString(14) != null && !driversLicenseCursor.getString(14).equals("null")) {
				parsedDate = sdf2.parse(driversLicenseCursor.getString(14));
			}
			driversLicenseTriggerData.setValidFrom(parsedDate == null ? null : new Timestamp(parsedDate.getTime()));
			parsedDate = null;
			if (driversLicenseCursor.getString(15) != null && !driversLicenseCursor.getString(15).equals("null")) {
				parsedDate = sdf2.parse(driversLicenseCursor.getString(15));
			}
			driversLicenseTriggerData.setValidTo(parsedDate == null ? null : new Timestamp(parsedDate.getTime()));
			driversLicenseTriggerData.setPermitCategories(driversLicenseCursor.getString(16) == null? null:driversLicenseCursor.getString(16));
			parsedDate = null;
			if (driversLicenseCursor.getString(17) != null && !driversLicenseCursor.getString(17).equals("null")) {
				parsedDate = sdf2.parse(driversLicenseCursor.getString(17));
			}
			driversLicenseTriggerData.setPermitExpiryDate(parsedDate == null ? null : new Timestamp(parsedDate.getTime()));
			driversLicenseTriggerData.setClassCode1(driversLicenseCursor.getString(18));
			driversLicenseTriggerData.setClassCode2(driversLicenseCursor.getString(19));
			driversLicenseTriggerData.setClassCode3(driversLicenseCursor.getString(20));
			driversLicenseTriggerData.setClassCode4(driversLicenseCursor.getString(21));
			driversLicenseTriggerData.setClassRestriction1(driversLicenseCursor.getString(22));
			driversLicenseTriggerData.setClassRestriction2(driversLicenseCursor.getString(23));
			driversLicenseTriggerData.setClassRestriction3(driversLicenseCursor.getString(24));
			driversLicenseTriggerData.setClassRestriction4(driversLicenseCursor.getString(25));
			driversLicenseTriggerData.setClassFirstIssue1(driversLicenseCursor.getString(26));
			driversLicenseTriggerData.setClassFirstIssue2(driversLicenseCursor.getString(27));
			driversLicenseTriggerData.setClassFirstIssue3(driversLicenseCursor.getString(28));
			driversLicenseTriggerData.setClassFirstIssue4(driversLicenseCursor.getString(29));
			driversLicenseTriggerData.setPicture(driversLicenseCursor.getBlob(30));
		} else {
			logger.info("No driverslicensetriggerdata data to send.");
		}
		driversLicenseCursor.close();

		return driversLicenseTriggerData;
	}
	
	/**
	 * Sets syncdate to the current time as a Timestamp string on the event with this id. That
	 * removes the event from getPendingLicenseData, and cleanSyncedData deletes it one day later.
	 * An unknown id updates nothing.
	 */
	public void updateScannerTriggerEvent(long id) throws Exception {
		ContentValues trigData = new ContentValues(1);
		trigData.put("syncdate", new Timestamp(new Date().getTime()).toString());
		
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		database.update("scannertriggerevent", trigData, "id="+id, null);
		logger.info("Record updated in scannertriggerevent.");
	}
	
	/**
	 * Empties the working data in one transaction. It clears every table except android_metadata,
	 * configuration and sqlite_sequence, and resets the verified flag instead of deleting that
	 * row. Any failure rolls back every deletion.
	 */
	public void truncateTables()throws Exception{
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		String tableName = null;
        database.beginTransactionNonExclusive();
		try {
			Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
			if (c.moveToFirst()) {
				while ( !c.isAfterLast() ) {
					// Table names come from sqlite_master, so tables added to the schema later are
					// cleared too unless they are added to the exclusions below.
					tableName = c.getString(c.getColumnIndex("name"));
					if (tableName.equals("verified")){
						logger.info("UPDATE verified SET isVerified = 0 WHERE _id = 1");
						// verified is kept and its _id 1 row is reset to 0, so getVerified still
						// finds a row after the wipe.
						database.execSQL("UPDATE verified SET isVerified = 0 WHERE _id = 1");
					} else if (!tableName.equals("android_metadata") && !tableName.equals("configuration") && !tableName.equals("sqlite_sequence")){
						logger.info("DELETE FROM " + tableName);
						database.execSQL("DELETE FROM " + tableName);
						logger.info("DELETE FROM sqlite_sequence WHERE name='" + tableName + "'");
						// Removing the table's sqlite_sequence entry makes AUTOINCREMENT ids start
						// over from 1 for the next insert.
						database.execSQL("DELETE FROM sqlite_sequence WHERE name='" + tableName + "'");
					}
					c.moveToNext();
				}
			}
			c.close();
	        database.setTransactionSuccessful();
		} finally {
		    database.endTransaction();
		}
	}
	
	/**
	 * Deletes trigger events synced more than a day ago, together with the license and
	 * authorization rows they link to, and then runs VACUUM.
	 */
	public List<ScannerTriggerEvent> cleanSyncedData()throws Exception{
		String strSQL;
		List<ScannerTriggerEvent> scannerTriggerEventList = new ArrayList<ScannerTriggerEvent>();
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		Calendar c = Calendar.getInstance(); 
		c.add(Calendar.DATE, -1);
		
		// The cutoff is now minus one day, formatted as "yyyy-MM-dd HH:mm:ss" and compared as
		// text. Stored syncdate values begin with the same fixed-width fields, so text order
		// matches time order. Rows with NULL syncdate never satisfy the comparison and are kept.
		strSQL = "SELECT * FROM scannertriggerevent WHERE syncdate < '"+sdf.format(c.getTime())+"'";
		Cursor scannerTriggerCursor =  database.rawQuery(strSQL, null);

		if (scannerTriggerCursor != null && scannerTriggerCursor.getCount() != 0) {
			
			int numberOfRecords = scannerTriggerCursor.getCount();
			scannerTriggerCursor.moveToFirst();
			for (int count = 0; count < numberOfRecords; count++) {
				// Each event's four deletes run in their own transaction, so the linked rows and
				// the event go together or not at all. A link id of 0 matches no row, so its
				// delete removes nothing.
				database.beginTransaction();
				
				new ScannerTriggerEvent();
				long id = scannerTriggerCursor.getLong(0);

				long vehicleLicenseTriggerDataId = scannerTriggerCursor.getLong(2);
				long driverLicenseTriggerDataId = scannerTriggerCursor.getLong(3);
				long scannerAuthorizationId = scannerTriggerCursor.getLong(4);
				database.execSQL("DELETE FROM driverslicensetriggerdata WHERE id="+driverLicenseTriggerDataId);
				database.execSQL("DELETE FROM vehiclelicensetriggerdata WHERE id="+vehicleLicenseTriggerDataId);
				database.execSQL("DELETE FROM scannerauthorization WHERE id="+scannerAuthorizationId);
				database.execSQL("DELETE FROM scannertriggerevent WHERE id="+id);
				scannerTriggerCursor.moveToNext();
				database.setTransactionSuccessful();
				database.endTransaction();

			}
			scannerTriggerCursor.close();
			// VACUUM cannot run inside a transaction, so it comes after the loop has ended every
			// per-event transaction. It rebuilds the file to give back the space freed by the
			// deletes.
			database.execSQL("VACUUM");
		} else {
			logger.info("No scannertriggerevent data to send.");
		}

		return scannerTriggerEventList;
	}
	
	
}
