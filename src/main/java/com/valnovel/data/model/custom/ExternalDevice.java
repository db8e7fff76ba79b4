/*
 * Describes an external device by family id, hardware type id, serial number and the DeviceRelay
 * it attaches to. Values are stored and returned as given, and with no equals or hashCode
 * declared, two instances are equal only when they are the same object.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.DeviceRelay;

import java.io.Serializable;

public class ExternalDevice implements Serializable{

    private static final long serialVersionUID = 7167615587702156696L;

    private long deviceFamilyId;
	private DeviceRelay deviceRelay;
	private String serialNumber;
	private long hardwareTypeId;

	public long getDeviceFamilyId() {
		return deviceFamilyId;
	}

	public void setDeviceFamilyId(long deviceFamilyId) {
		this.deviceFamilyId = deviceFamilyId;
	}

	public DeviceRelay getDeviceRelay() {
		return deviceRelay;
	}

	public void setDeviceRelay(DeviceRelay deviceRelay) {
		this.deviceRelay = deviceRelay;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public long getHardwareTypeId() {
		return hardwareTypeId;
	}

	public void setHardwareTypeId(long hardwareTypeId) {
		this.hardwareTypeId = hardwareTypeId;
	}

	@Override
	public String toString() {
		// The relay is rendered through its own toString, and a null relay or serial number prints
		// as null.
		return "ExternalDevice{" +
				"deviceFamilyId=" + deviceFamilyId +
				", deviceRelay=" + deviceRelay +
				", serialNumber=" + serialNumber +
				", hardwareTypeId=" + hardwareTypeId +
				'}';
	}
}
