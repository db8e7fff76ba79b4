/*
 * Holds the answer to a vehicle lookup as a plain bean with one getter and setter per field and no
 * checks or conversion. Every field except authorizationdate is a String, and all of them start as
 * null.
 */
package com.valnovel.license.scanner.model;

import java.sql.Timestamp;

/**
 * The answer to a vehicle lookup: the vehicle, the visitor, the unit and when entry was granted.
 */
public class ScanLookupData {
	private String registrationNumber;
	private String make;
	private String model;
	private String colour;
	private String firstName;
	private String surname;
	private String unitDescription;
	/**
	 * residentcode and authorizationdate keep all-lowercase names, so the JavaBeans property names
	 * taken from their accessors are residentcode and authorizationdate, not camel case like the
	 * rest.
	 */
	private String residentcode;
	/**
	 * Passed in and out without copying, so a caller that changes this Timestamp changes this
	 * object.
	 */
	private Timestamp authorizationdate;

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String getUnitDescription() {
		return unitDescription;
	}

	public void setUnitDescription(String unitDescription) {
		this.unitDescription = unitDescription;
	}

	public String getResidentcode() {
		return residentcode;
	}

	public void setResidentcode(String residentcode) {
		this.residentcode = residentcode;
	}

	public Timestamp getAuthorizationdate() {
		return authorizationdate;
	}

	public void setAuthorizationdate(Timestamp authorizationdate) {
		this.authorizationdate = authorizationdate;
	}

	/**
	 * Prints all nine fields in declaration order, including the visitor's names.
	 */
	@Override
	public String toString() {
		return "ScanLookupData{" + "registrationNumber=" + registrationNumber + ", " + "make=" + make + ", " + "model=" + model + ", " + "colour=" + colour + ", " + "firstName=" + firstName + ", " + "surname=" + surname + ", " + "unitDescription=" + unitDescription + ", " + "residentcode=" + residentcode + ", " + "authorizationdate=" + authorizationdate + "}";
	}
}
