/*
 * Carries one scanned identity document's holder details as a plain bean: every field is set and
 * read through its own accessor, with no checks or conversion. The fields run in the same order as
 * the columns of the driverslicensetriggerdata table created by ScannerDBHelper, from id through
 * the four class slots to picture. Dates are java.sql.Timestamp here, while the matching columns
 * are declared TEXT.
 */
package com.valnovel.event.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The holder's details from one scanned driver's licence, ID document or passport, as stored in driverslicensetriggerdata.
 */
public class DriversLicenseTriggerData implements Serializable {
	/**
	 * A fixed serialVersionUID keeps streams written before a compatible change, such as an added
	 * field, readable. Change it only when old streams should stop loading.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until set. Rows of driverslicensetriggerdata take their id from AUTOINCREMENT, which
	 * starts at 1, so 0 never matches a row the table numbered itself.
	 */
	private long id;
	/**
	 * Held in the serialnumber column, as in the vehicle table and in scannertriggerevent, which
	 * links to rows of both trigger-data tables by id.
	 */
	private String serialNumber;
	/**
	 * Third field here, matching the third column, whereas VehicleLicenseTriggerData keeps its
	 * processDate last; toString follows each class's own order.
	 */
	private Timestamp processDate;
	private String firstName;
	private String surname;
	private String country;
	private String issuePlace;
	private String licenseNumber;
	private String idNumber;
	/**
	 * A String, like the TEXT column idtypeid, even though its name ends in Id; nothing here
	 * parses it to a number.
	 */
	private String idTypeId;
	private String gender;
	private String restrictions;
	private String issueNumber;
	/**
	 * birthDate, validFrom, validTo and permitExpiryDate stay null until set, and toString prints
	 * null for them rather than failing.
	 */
	private Timestamp birthDate;
	private Timestamp validFrom;
	private Timestamp validTo;
	private String permitCategories;
	private Timestamp permitExpiryDate;
	/**
	 * Four numbered slots each for code, restriction and first issue mirror classcode1-4,
	 * classrestriction1-4 and classfirstissue1-4. Adding a fifth means a new field, new accessors,
	 * a new column and a new toString entry.
	 */
	private String classCode1;
	private String classCode2;
	private String classCode3;
	private String classCode4;
	private String classRestriction1;
	private String classRestriction2;
	private String classRestriction3;
	private String classRestriction4;
	private String classFirstIssue1;
	private String classFirstIssue2;
	private String classFirstIssue3;
	private String classFirstIssue4;
	/**
	 * Kept as raw bytes for the BLOB column picture. getPicture and setPicture hand over the array
	 * itself, not a copy, so edits by a caller show up here.
	 */
	private byte[] picture;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Timestamp getProcessDate() {
		return processDate;
	}

	public void setProcessDate(Timestamp processDate) {
		this.processDate = processDate;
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

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getIssuePlace() {
		return issuePlace;
	}

	public void setIssuePlace(String issuePlace) {
		this.issuePlace = issuePlace;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getIdTypeId() {
		return idTypeId;
	}

	public void setIdTypeId(String idTypeId) {
		this.idTypeId = idTypeId;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRestrictions() {
		return restrictions;
	}

	public void setRestrictions(String restrictions) {
		this.restrictions = restrictions;
	}

	public String getIssueNumber() {
		return issueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		this.issueNumber = issueNumber;
	}

	/**
	 * Returns the stored Timestamp itself, and Timestamp is mutable, so a caller that changes it
	 * changes this object's value too.
	 */
	public Timestamp getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Timestamp birthDate) {
		this.birthDate = birthDate;
	}

	public Timestamp getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(Timestamp validFrom) {
		this.validFrom = validFrom;
	}

	public Timestamp getValidTo() {
		return validTo;
	}

	public void setValidTo(Timestamp validTo) {
		this.validTo = validTo;
	}

	public String getPermitCategories() {
		return permitCategories;
	}

	public void setPermitCategories(String permitCategories) {
		this.permitCategories = permitCategories;
	}

	public Timestamp getPermitExpiryDate() {
		return permitExpiryDate;
	}

	public void setPermitExpiryDate(Timestamp permitExpiryDate) {
		this.permitExpiryDate = permitExpiryDate;
	}

	public String getClassCode1() {
		return classCode1;
	}

	public void setClassCode1(String classCode1) {
		this.classCode1 = classCode1;
	}

	public String getClassCode2() {
		return classCode2;
	}

	public void setClassCode2(String classCode2) {
		this.classCode2 = classCode2;
	}

	public String getClassCode3() {
		return classCode3;
	}

	public void setClassCode3(String classCode3) {
		this.classCode3 = classCode3;
	}

	public String getClassCode4() {
		return classCode4;
	}

	public void setClassCode4(String classCode4) {
		this.classCode4 = classCode4;
	}

	public String getClassRestriction1() {
		return classRestriction1;
	}

	public void setClassRestriction1(String classRestriction1) {
		this.classRestriction1 = classRestriction1;
	}

	public String getClassRestriction2() {
		return classRestriction2;
	}

	public void setClassRestriction2(String classRestriction2) {
		this.classRestriction2 = classRestriction2;
	}

	public String getClassRestriction3() {
		return classRestriction3;
	}

	public void setClassRestriction3(String classRestriction3) {
		this.classRestriction3 = classRestriction3;
	}

	public String getClassRestriction4() {
		return classRestriction4;
	}

	public void setClassRestriction4(String classRestriction4) {
		this.classRestriction4 = classRestriction4;
	}

	public String getClassFirstIssue1() {
		return classFirstIssue1;
	}

	public void setClassFirstIssue1(String classFirstIssue1) {
		this.classFirstIssue1 = classFirstIssue1;
	}

	public String getClassFirstIssue2() {
		return classFirstIssue2;
	}

	public void setClassFirstIssue2(String classFirstIssue2) {
		this.classFirstIssue2 = classFirstIssue2;
	}

	public String getClassFirstIssue3() {
		return classFirstIssue3;
	}

	public void setClassFirstIssue3(String classFirstIssue3) {
		this.classFirstIssue3 = classFirstIssue3;
	}

	public String getClassFirstIssue4() {
		return classFirstIssue4;
	}

	public void setClassFirstIssue4(String classFirstIssue4) {
		this.classFirstIssue4 = classFirstIssue4;
	}

	public byte[] getPicture() {
		return picture;
	}

	public void setPicture(byte[] picture) {
		this.picture = picture;
	}

	/**
	 * Lists every field except picture, so a logged object carries no image bytes; it does include
	 * the holder's names, numbers and dates.
	 */
	@Override
	public String toString() {
		return "DriversLicenseTriggerData{" + "id=" + id + ", " + "serialNumber=" + serialNumber + ", " + "processDate=" + processDate + ", " + "firstName=" + firstName + ", " + "surname=" + surname + ", " + "country=" + country + ", " + "issuePlace=" + issuePlace + ", " + "licenseNumber=" + licenseNumber + ", " + "idNumber=" + idNumber + ", " + "idTypeId=" + idTypeId + ", " + "gender=" + gender + ", " + "restrictions=" + restrictions + ", " + "issueNumber=" + issueNumber + ", " + "birthDate=" + birthDate + ", " + "validFrom=" + validFrom + ", " + "validTo=" + validTo + ", " + "permitCategories=" + permitCategories + ", " + "permitExpiryDate=" + permitExpiryDate + ", " + "classCode1=" + classCode1 + ", " + "classCode2=" + classCode2 + ", " + "classCode3=" + classCode3 + ", " + "classCode4=" + classCode4 + ", " + "classRestriction1=" + classRestriction1 + ", " + "classRestriction2=" + classRestriction2 + ", " + "classRestriction3=" + classRestriction3 + ", " + "classRestriction4=" + classRestriction4 + ", " + "classFirstIssue1=" + classFirstIssue1 + ", " + "classFirstIssue2=" + classFirstIssue2 + ", " + "classFirstIssue3=" + classFirstIssue3 + ", " + "classFirstIssue4=" + classFirstIssue4 + "}";
	}
}
