/*
 * Holds the values for allocating units on one device within an organisation. It is a plain
 * serializable bean that is filled and read through its paired accessors.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class AllocateDevicePayload<T> implements Serializable{

	/**
	 * This fixed value keeps serialized copies loadable after compatible class changes. Altering
	 * it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = -8671474537719219024L;
	
	private long organisationId;
	private long deviceId;
	private String serialNumber;
	private short subDevice;
	/**
	 * The units are kept as text, not as a number, and no parsing or range check happens here.
	 */
	private String unitsToAllocate;
	
	public long getOrganisationId() {
		return organisationId;
	}
	public void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public short getSubDevice() {
		return subDevice;
	}
	public void setSubDevice(short subDevice) {
		this.subDevice = subDevice;
	}
	public String getUnitsToAllocate() {
		return unitsToAllocate;
	}
	public void setUnitsToAllocate(String unitsToAllocate) {
		this.unitsToAllocate = unitsToAllocate;
	}
	
	@Override
	public String toString() {
		// Prints every field in declaration order, and null strings appear as null.
		return "AllocateDevicePayload{organisationId=" + organisationId
				+ ", deviceId=" + deviceId + ", serialNumber=" + serialNumber
				+ ", subDevice=" + subDevice + ", unitsToAllocate="
				+ unitsToAllocate + "}";
	}

}
