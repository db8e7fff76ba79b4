package com.valnovel.license.scanner.services;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valnovel.license.scanner.dao.ScannerDBHelper;

/**
 * Holds the one database helper of the app, so that every DAO call shares one connection.
 */
public class DatabaseManager {
	private static DatabaseManager instance;
	private final ScannerDBHelper helper;

	private DatabaseManager(ScannerDBHelper helper) {
		this.helper = helper;
	}

	/**
	 * Only the first call takes effect; later calls keep the helper already held.
	 */
	public static synchronized void initializeInstance(Context context, ScannerDBHelper helper) {
		if (instance == null) {
			instance = new DatabaseManager(helper);
		}
	}

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("DatabaseManager is not initialized: call initializeInstance first.");
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
