package com.valnovel.license.scanner.dao.model;

/**
 * A guard who may log in on the scanner, as held in scanneruserconfig.
 */
public class ScannerUser {
	private long id;
	private String userName;
	private String pin;

	public ScannerUser(long id, String userName, String pin) {
		this.id = id;
		this.userName = userName;
		this.pin = pin;
	}

	public long getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getPin() {
		return pin;
	}
}
