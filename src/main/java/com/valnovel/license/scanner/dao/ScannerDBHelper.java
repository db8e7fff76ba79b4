/*
 * Builds the scanner's SQLite schema and seed rows the first time the database file is opened.
 * SQLiteOpenHelper calls onCreate only when no database exists yet, runs it inside one
 * transaction, and then records DATABASE_VERSION; the constructor itself opens nothing. onCreate
 * runs every CREATE statement in TABLES, then writes the single verified row, then one
 * configuration row per name-value pair in CONFIGURATION.
 */
package com.valnovel.license.scanner.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnovel.license.scanner.BuildConfig;

/**
 * Creates the scanner's database. ScannerDao reads several tables with SELECT * and by position,
 * so the column order below is part of the contract. The configuration rows point the scanner at
 * the M2D server on this machine.
 */
public class ScannerDBHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, not
	 * onCreate. New tables or seed rows then reach only fresh installs unless onUpgrade adds them.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * No statement uses REFERENCES, so the order of creation carries no constraint.
	 * configuration.name is a primary key, so each name can hold only one row.
	 */
	private static final String[] TABLES = {
		"CREATE TABLE configuration (name TEXT PRIMARY KEY, value TEXT)",
		"CREATE TABLE verified (_id INTEGER PRIMARY KEY, isVerified INTEGER NOT NULL)",
		"CREATE TABLE organisation (extid INTEGER PRIMARY KEY, name TEXT)",
		"CREATE TABLE organisationgroup (extid INTEGER PRIMARY KEY, groupcode TEXT, groupname TEXT)",
		"CREATE TABLE scanneruserconfig (id INTEGER PRIMARY KEY, username TEXT NOT NULL, pin TEXT)",
		"CREATE TABLE scannerfunctionselectconfig (scannerfunctiontypeid INTEGER)",
		"CREATE TABLE scanneropsparameterconfig (entrymethodtypeid INTEGER, entryorderid INTEGER,"
				+ " allowidscanenabled INTEGER, allowidmanualinputenabled INTEGER, exitmethodtypeid INTEGER,"
				+ " exitorderid INTEGER, entrycontactnumberenabled INTEGER, exitcontactnumberenabled INTEGER,"
				+ " entryoccupantcountenabled INTEGER, exitoccupantcountenabled INTEGER,"
				+ " entryvisitorpurposeenabled INTEGER, pintapenabled INTEGER, datecreated TEXT)",
		"CREATE TABLE scannerautologoutconfig (enabled INTEGER, minutes INTEGER)",
		"CREATE TABLE scannerconnectionconfig (serveraddress TEXT, connectusingid INTEGER, loginusingid INTEGER)",
		"CREATE TABLE useractivitylog (id INTEGER PRIMARY KEY AUTOINCREMENT, sessionid TEXT, userid INTEGER,"
				+ " activity TEXT, activitydate TEXT)",
		"CREATE TABLE scannertriggerevent (id INTEGER PRIMARY KEY AUTOINCREMENT, serialnumber TEXT,"
				+ " vehiclelicensetriggerdataid INTEGER, driverslicensetriggerdataid INTEGER,"
				+ " scannerauthorizationid INTEGER NOT NULL, syncdate TEXT)",
		"CREATE TABLE scannerauthorization (id INTEGER PRIMARY KEY AUTOINCREMENT, unitid INTEGER, userid INTEGER,"
				+ " numberofvehicleoccupants INTEGER, drivercellphonenumber TEXT, actiontypeid INTEGER, sessionid TEXT,"
				+ " authorizationdate TEXT, statusid INTEGER, visitorpurpose TEXT)",
		"CREATE TABLE vehiclelicensetriggerdata (id INTEGER PRIMARY KEY AUTOINCREMENT, serialnumber TEXT,"
				+ " documenttype TEXT, checksum TEXT, natisusernumber TEXT, barcodeversion TEXT, doccontrolnumber TEXT,"
				+ " licensenumber TEXT, registrationnumber TEXT, description TEXT, make TEXT, colour TEXT,"
				+ " vinnumber TEXT, enginenumber TEXT, expirydate TEXT, model TEXT, processdate TEXT)",
		"CREATE TABLE driverslicensetriggerdata (id INTEGER PRIMARY KEY AUTOINCREMENT, serialnumber TEXT,"
				+ " processdate TEXT, firstname TEXT, surname TEXT, country TEXT, issueplace TEXT, licensenumber TEXT,"
				+ " idnumber TEXT, idtypeid TEXT, gender TEXT, restrictions TEXT, issuenumber TEXT, birthdate TEXT,"
				+ " validfrom TEXT, validto TEXT, permitcategories TEXT, permitexpirydate TEXT,"
				+ " classcode1 TEXT, classcode2 TEXT, classcode3 TEXT, classcode4 TEXT,"
				+ " classrestriction1 TEXT, classrestriction2 TEXT, classrestriction3 TEXT, classrestriction4 TEXT,"
				+ " classfirstissue1 TEXT, classfirstissue2 TEXT, classfirstissue3 TEXT, classfirstissue4 TEXT,"
				+ " picture BLOB)"
	};

	/**
	 * Periods: born.message.delay in minutes, staging.message.period in milliseconds, poll and post
	 * in seconds, push in minutes.
	 */
	private static final String[][] CONFIGURATION = {
		{"m2d.ip", "127.0.0.1"},
		{"m2d.port", "32000"},
		{"born.message.delay", "0"},
		{"staging.message.period", "10000"},
		{"poll.message.initialdelay", "5"},
		{"poll.message.period", "20"},
		{"push.message.initialdelay", "0"},
		{"push.message.period", "1"},
		{"post.data.initialdelay", "5"},
		{"post.data.period", "20"},
		{"post.data.url", "http://127.0.0.1:32080/m2d/scanner/data"},
		{"license.lookup.url", "http://127.0.0.1:32080/m2d/scanner/lookup"},
		{"log.verified.url", "http://127.0.0.1:32080/m2d/scanner/verified"},
		{"grant.authorization.status", "1"},
		{"visitor.purpose.option.1", "Delivery"},
		{"visitor.purpose.option.2", "Visit"},
		{"visitor.purpose.option.3", "Contractor"}
	};

	public ScannerDBHelper(Context context) {
		// The file name comes from BuildConfig.DATABASE_NAME, and the null factory gives the
		// default cursors.
		super(context, BuildConfig.DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// A failing statement throws out of onCreate, and the surrounding transaction rolls back
		// every table and row made so far.
		for (String table : TABLES) {
			db.execSQL(table);
		}
		// Seeds the verified table with one row, _id 1, marked not verified (0). Because _id is a
		// primary key, a second row with _id 1 cannot be inserted.
		ContentValues verified = new ContentValues(2);
		verified.put("_id", 1);
		verified.put("isVerified", 0);
		db.insert("verified", null, verified);
		// Every value is stored as TEXT, numbers included, so whoever reads a value such as
		// "32000" or "10000" has to parse it.
		for (String[] row : CONFIGURATION) {
			ContentValues configuration = new ContentValues(2);
			configuration.put("name", row[0]);
			configuration.put("value", row[1]);
			// insert returns -1 on a conflict instead of throwing, so a repeated name in
			// CONFIGURATION would keep only its first value and raise no error.
			db.insert("configuration", null, configuration);
		}
	}

	/**
	 * Does nothing. While DATABASE_VERSION stays 1 it is never called, and existing databases keep
	 * their schema.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
