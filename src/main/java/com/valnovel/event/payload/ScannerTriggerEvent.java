/*
 * Serializable holder that groups a serial number with a scanner authorization, vehicle-licence
 * trigger data, driver-licence trigger data and a numeric id. Constructors set the references when
 * the object is created, setters can replace any field later, and toString prints all five fields.
 */
package com.valnovel.event.payload;

import com.valnovel.event.model.DriversLicenseTriggerData;
import com.valnovel.event.model.ScannerAuthorization;
import com.valnovel.event.model.VehicleLicenseTriggerData;

import java.io.Serializable;

public class ScannerTriggerEvent implements Serializable {
	private static final long serialVersionUID = 151190890726779912L;

	/**
	 * No constructor assigns this, so it stays 0 until setId is called.
	 */
	private long id;
	private String serialNumber;
	private ScannerAuthorization scannerAuthorization;
	private VehicleLicenseTriggerData vehicleLicenseData;
	private DriversLicenseTriggerData driversLicenseTriggerData;

	/**
	 * Leaves every reference null and id 0, so callers must fill the object through setters.
	 */
	public ScannerTriggerEvent() {
	}

	/**
	 * Leaves driversLicenseTriggerData null. Use the four-argument constructor or
	 * setDriversLicenseTriggerData when that data exists.
	 */
	public ScannerTriggerEvent(String serialNumber, ScannerAuthorization scannerAuthorization,
			VehicleLicenseTriggerData vehicleLicenseData) {
		this.serialNumber = serialNumber;
		this.scannerAuthorization = scannerAuthorization;
		this.vehicleLicenseData = vehicleLicenseData;
	}

	/**
	 * Stores all four references as passed; id still stays 0.
	 */
	public ScannerTriggerEvent(String serialNumber, ScannerAuthorization scannerAuthorization,
			VehicleLicenseTriggerData vehicleLicenseData, DriversLicenseTriggerData driversLicenseTriggerData) {
		this.serialNumber = serialNumber;
		this.scannerAuthorization = scannerAuthorization;
		this.vehicleLicenseData = vehicleLicenseData;
		this.driversLicenseTriggerData = driversLicenseTriggerData;
	}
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

	public ScannerAuthorization getScannerAuthorization() {
		return scannerAuthorization;
	}

	public void setScannerAuthorization(ScannerAuthorization scannerAuthorization) {
		this.scannerAuthorization = scannerAuthorization;
	}

	public VehicleLicenseTriggerData getVehicleLicenseData() {
		return vehicleLicenseData;
	}

	public void setVehicleLicenseData(VehicleLicenseTriggerData vehicleLicenseData) {
		this.vehicleLicenseData = vehicleLicenseData;
	}

	public DriversLicenseTriggerData getDriversLicenseTriggerData() {
		return driversLicenseTriggerData;
	}

	public void setDriversLicenseTriggerData(DriversLicenseTriggerData driversLicenseTriggerData) {
		this.driversLicenseTriggerData = driversLicenseTriggerData;
	}

	@Override
	public String toString() {
		// Nested objects print through their own toString, and any null field appears as the text
		// null.
		return "ScannerTriggerEvent{" +
				"id=" + id +
				", serialNumber=" + serialNumber +
				", scannerAuthorization=" + scannerAuthorization +
				", vehicleLicenseData=" + vehicleLicenseData +
				", driversLicenseTriggerData=" + driversLicenseTriggerData +
				'}';
	}
}
