/*
 * Reads and writes the scanner's local SQLite database through a ScannerDBHelper: a one-row
 * verified flag, a configuration table copied into a static map, user credential checks and user
 * and unit name lists. updateVerified, getVerified and loadConfiguration use the database field as
 * it stands, so open() must be called before them. authenticateUser, getUsernameList and
 * getUnitList each call open() and then close() in a finally block. Because close() closes the
 * helper, open() has to be called again after one of those before using the first group.
 */
package com.valnovel.license.scanner.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valnovel.license.scanner.dao.model.Verified;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScannerDataSource {

	private SQLiteDatabase database;
	private ScannerDBHelper scannerDBHelper;
	/**
	 * Column order fixes the indexes cursorToVerified reads: 0 is _id, 1 is isVerified.
	 */
	private String[] allColumns = {"_id", "isVerified"};
	
	/**
	 * Static, so every instance shares it; loadConfiguration adds or overwrites entries by name
	 * and never removes any, and a null name or value makes the ConcurrentHashMap put throw
	 * NullPointerException.
	 */
	public static Map<String, String> configurationMap = new ConcurrentHashMap<String, String>();

	/**
	 * Gives name at index 0 and value at index 1 for loadConfiguration.
	 */
	private final String[] ALL_CONFIGURATION_COLUMNS = { "name", "value" };


	/**
	 * Creates an instance of the data source
	 * 
	 * @param context
	 */
	public ScannerDataSource(Context context) {
		scannerDBHelper = new ScannerDBHelper(context);
	}

	/**
	 * Returns the ScannerDBHelper datasource
	 * 
	 * @return
	 */
	public ScannerDBHelper getDatasource() {
		return scannerDBHelper;
	}


	/**
	 * Opens database for read/write
	 * 
	 * @throws SQLException
	 */
	public void open() throws SQLException {		
		database = scannerDBHelper.getWritableDatabase();
	}

	/**
	 * Closes the database
	 */
	public void close() {
		scannerDBHelper.close();
	}

	
	public void updateVerified(short verifiedStatus) throws Exception{
		// Only the row with _id 1 is changed, with the status written into the SQL text as a
		// number, e.g. 1 gives "SET isVerified = 1".
		String strSQL = "UPDATE verified SET isVerified = " + verifiedStatus + " WHERE _id = 1";
		database.execSQL(strSQL);
		
	}
	
	/**
	 * Returns the first row of the verified table; with no rows, moveToFirst fails and reading a
	 * column throws, which is logged, closes the cursor and is rethrown.
	 */
	public Verified getVerified() throws Exception {
		
		Verified verified;

		Log.i(ScannerDataSource.class.getName(), "About to get all records of table verified");

		Cursor cursor = database.query("verified", allColumns, null, null, null, null, null);

		if (cursor == null) {
			Log.w(ScannerDataSource.class.getName(), "Cursor of table verified is null.");			
		}
		
		try {			
			cursor.moveToFirst();
			verified = cursorToVerified(cursor);
		} catch (Exception ex) {
			Log.e(ScannerDataSource.class.getName(), "Exception:" + ex.getMessage());
			cursor.close();
			throw ex;
		}
		cursor.close();			
		return verified;
	}
	
	/**
	 * Converts the cursor record into Verified
	 * 
	 * @param cursor
	 * @return
	 */
	private Verified cursorToVerified(Cursor cursor){
		Verified verified = new Verified();
        verified.setId(cursor.getLong(0));
        verified.setIsVerified(cursor.getLong(1));
        
        return verified;
	}
	
	
	
	/*
	 * load configuration table to a map
	 */
	public void loadConfiguration() throws Exception{
				
			Cursor cursor = database.query("configuration", ALL_CONFIGURATION_COLUMNS, null, null,null, null, null);
			// The row count fixes the number of loop passes, so an empty table leaves the map
			// unchanged; rows (a,1),(b,2) add a→1 and b→2, and a repeated name keeps the later
			// row's value.
			int numberOfRecord = cursor.getCount();   
            
			cursor.moveToFirst();
			for(int count= 0; count < numberOfRecord; count++){
	        	configurationMap.put(cursor.getString(0), cursor.getString(1));
	        	cursor.moveToNext();
	        }
			cursor.close();
			
			Log.d(ScannerDataSource.class.getName(), "configurationMap=" + configurationMap);

		}

	
	
	public boolean authenticateUser(String username, String pin) throws Exception{
		// isValidUser is never changed, so the result is true exactly when at least one row
		// matches both username and pin.
		boolean isValidUser = true;
		String strSQL = "SELECT username,pin FROM scanneruserconfig WHERE "
				+ "username = ? AND pin = ?";
		
		Cursor cursor = null;
		try{			
			open();
			// Both values are bound as ? parameters, so the match is on their exact text.
			cursor = database.rawQuery(strSQL, new String[]{username, pin});
			
			if (cursor == null) {
				return false;
			}
			
			if (cursor.getCount() == 0){
				return false;
			}
		} catch (Exception e){
			throw e;
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs on every path, including the early false returns, so the caller never has to
			// close the cursor or database.
			close();
		}		
		return isValidUser;	
		
	}


		/**
		 * Returns usernames in cursor order, keeping duplicates; the pin column is selected but
		 * not read, and an empty table throws rather than returning an empty list.
		 */
		public List<String> getUsernameList() throws Exception{
			
			String strSQL = "SELECT username,pin FROM scanneruserconfig";
			
			List<String> usernameList = new ArrayList<String>();
			Cursor cursor = null;
			
			try{			
				open();
				
				cursor = database.rawQuery(strSQL, null);
					
				if (cursor == null || cursor.getCount() == 0) {
					throw new Exception("No user config data found. Contact Support.");				
				}
				
				int numberOfRecord = cursor.getCount();
				cursor.moveToFirst();
				for (int count = 0; count < numberOfRecord; count++) {
					usernameList.add(cursor.getString(0));
					cursor.moveToNext();
				}
				Log.d(ScannerDataSource.class.getName(), "usernameList=" + usernameList);
				
			} catch (Exception e){
				throw e;
			}finally {
				if (cursor != null) {
					cursor.close();
				}
				// Close database
				close();
			}
			
			return usernameList;
		}
		
		
		public List<String> getUnitList() throws Exception {
			String strSQL = "SELECT extid,groupCode,groupName FROM organisationgroup";
			
			List<String> unitList = new ArrayList<String>();
			Cursor cursor = null;
			
			try {			
				open();
				
				cursor = database.rawQuery(strSQL, null);
					
				if (cursor == null || cursor.getCount() == 0) {
					throw new Exception("No user config data found. Contact Support.");				
				}
				
				int numberOfRecord = cursor.getCount();
				cursor.moveToFirst();
				for (int count = 0; count < numberOfRecord; count++) {
					// Only groupName at index 2 is collected, while extid and groupCode are
					// selected but not read; an empty organisationgroup table throws the same
					// message as getUsernameList.
					unitList.add(cursor.getString(2));
					cursor.moveToNext();
				}
				Log.d(ScannerDataSource.class.getName(), "unitList=" + unitList);
				
			} catch (Exception e){
				throw e;
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				// Close database
				close();
			}
				
				return unitList;			
		} /* getUnitList */
		
		


}
