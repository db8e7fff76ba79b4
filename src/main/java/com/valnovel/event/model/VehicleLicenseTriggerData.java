/*
 * Carries the fields of one scanned vehicle licence disc as a plain bean with one getter and
 * setter per field and no checks. Field order follows the vehiclelicensetriggerdata columns, with
 * id first and processDate last, and toString prints them in that order. Only expiryDate and
 * processDate are Timestamps; every other value, checksum and barcodeVersion included, is kept as
 * a String.
 */
package com.valnovel.event.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The fields of one scanned vehicle licence disc, as stored in vehiclelicensetriggerdata.
 */
public class VehicleLicenseTriggerData implements Serializable {
	/**
	 * Fixed at 1 so that a compatible change, such as a new field, keeps earlier serialized forms
	 * readable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stays 0 until set. The table numbers rows from 1 by AUTOINCREMENT, and scannertriggerevent
	 * refers to a row through vehiclelicensetriggerdataid.
	 */
	private long id;
	private String serialNumber;
	private String documentType;
	/**
	 * Held as a String; nothing here checks it against the other fields.
	 */
	private String checksum;
	private String natisUserNumber;
	private String barcodeVersion;
	private String docControlNumber;
	private String licenseNumber;
	/**
	 * ScanLookup and ScanLookupData carry a registrationNumber of the same type, and
	 * ScanLookupData also has make, model and colour.
	 */
	private String registrationNumber;
	private String description;
	private String make;
	private String colour;
	private String vinNumber;
	private String engineNumber;
	/**
	 * Null until set. The column expirydate is declared TEXT while this is a Timestamp, and
	 * because Timestamp is mutable, getExpiryDate hands out the stored object itself.
	 */
	private Timestamp expiryDate;
	private String model;
	/**
	 * Last here but third in DriversLicenseTriggerData, matching each table's own column order.
	 */
	private Timestamp processDate;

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

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public String getNatisUserNumber() {
		return natisUserNumber;
	}

	public void setNatisUserNumber(String natisUserNumber) {
		this.natisUserNumber = natisUserNumber;
	}

	public String getBarcodeVersion() {
		return barcodeVersion;
	}

	public void setBarcodeVersion(String barcodeVersion) {
		this.barcodeVersion = barcodeVersion;
	}

	public String getDocControlNumber() {
		return docControlNumber;
	}

	public void setDocControlNumber(String docControlNumber) {
		this.docControlNumber = docControlNumber;
	}

	public String getLicenseNumber() {
		return licenseNumber;
	}

	public void setLicenseNumber(String licenseNumber) {
		this.licenseNumber = licenseNumber;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getVinNumber() {
		return vinNumber;
	}

	public void setVinNumber(String vinNumber) {
		this.vinNumber = vinNumber;
	}

	public String getEngineNumber() {
		return engineNumber;
	}

	public void setEngineNumber(String engineNumber) {
		this.engineNumber = engineNumber;
	}

	public Timestamp getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(Timestamp expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Timestamp getProcessDate() {
		return processDate;
	}

	public void setProcessDate(Timestamp processDate) {
		this.processDate = processDate;
	}

	/**
	 * Prints all seventeen instance fields; null Strings and Timestamps appear as the word null.
	 */
	@Override
	public String toString() {
		return "VehicleLicenseTriggerData{" + "id=" + id + ", " + "serialNumber=" + serialNumber + ", " + "documentType=" + documentType + ", " + "checksum=" + checksum + ", " + "natisUserNumber=" + natisUserNumber + ", " + "barcodeVersion=" + barcodeVersion + ", " + "docControlNumber=" + docControlNumber + ", " + "licenseNumber=" + licenseNumber + ", " + "registrationNumber=" + registrationNumber + ", " + "description=" + description + ", " + "make=" + make + ", " + "colour=" + colour + ", " + "vinNumber=" + vinNumber + ", " + "engineNumber=" + engineNumber + ", " + "expiryDate=" + expiryDate + ", " + "model=" + model + ", " + "processDate=" + processDate + "}";
	}
}
