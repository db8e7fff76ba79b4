/*
 * Carries a vehicle lookup request as a plain bean holding the scanner serial, the user name and
 * the registration number. Each is a String that stays null until set, and nothing here checks it.
 */
package com.valnovel.license.scanner.model;

/**
 * A vehicle lookup request sent to license.lookup.url.
 */
public class ScanLookup {
	private String serialNumber;
	private String userName;
	private String registrationNumber;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/**
	 * Prints all three fields, showing a null one as the word null.
	 */
	@Override
	public String toString() {
		return "ScanLookup{" + "serialNumber=" + serialNumber + ", " + "userName=" + userName + ", " + "registrationNumber=" + registrationNumber + "}";
	}
}
