/*
 * Carries the values one unlink request needs: organisation, device and device-family ids, primary
 * and sub serial numbers, a DeviceRelay reference, a sub-device marker and a hardware type id. The
 * fields are plain storage with unchecked getters and setters, and toString prints all of them.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.DeviceRelay;

import java.io.Serializable;

/**
 * Wrapper class to hold data for unlink operation
 *
 */
public class UnlinkDevicePayload implements Serializable {
    private static final long serialVersionUID = -8671474537719219024L;
    /**
     * The ids are primitive longs, so an unset one reads as 0 rather than null and cannot be told
     * apart from an explicit 0.
     */
    private long organisationId;
    private long deviceId;
    private String primarySerialNumber;
    private String subSerialNumber;
    private long deviceFamilyId;
    /**
     * Serializing the payload also serializes this DeviceRelay, so that type must be Serializable
     * whenever the field is non-null, or writing fails with NotSerializableException.
     */
    private DeviceRelay deviceRelay;
    private short subDevice;
    private long hardwareTypeId;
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
    public String getPrimarySerialNumber() {
        return primarySerialNumber;
    }
    public void setPrimarySerialNumber(String primarySerialNumber) {
        this.primarySerialNumber = primarySerialNumber;
    }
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
    public short getSubDevice() {
        return subDevice;
    }
    public void setSubDevice(short subDevice) {
        this.subDevice = subDevice;
    }
    public String getSubSerialNumber() {
        return subSerialNumber;
    }
    public void setSubSerialNumber(String subSerialNumber) {
        this.subSerialNumber = subSerialNumber;
    }
    public long getHardwareTypeId() {
        return hardwareTypeId;
    }
    public void setHardwareTypeId(long hardwareTypeId) {
        this.hardwareTypeId = hardwareTypeId;
    }
	/**
	 * The relay is rendered through its own toString by concatenation, or as null when unset.
	 */
	@Override
	public String toString() {
		return "UnlinkDevicePayload{organisationId=" + organisationId + ", deviceId=" + deviceId
			+ ", primarySerialNumber=" + primarySerialNumber + ", subSerialNumber=" + subSerialNumber
			+ ", deviceFamilyId=" + deviceFamilyId + ", deviceRelay=" + deviceRelay + ", subDevice=" + subDevice
			+ ", hardwareTypeId=" + hardwareTypeId + "}";
	}
}
