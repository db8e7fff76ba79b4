/*
 * Serializable record of a device's current and latest firmware version parts, together with an
 * upgrade flag, release and hardware type ids and two free-form version strings. Every setter
 * stores its argument unchanged, and allowUpgrade is stored as given, never computed from the
 * version numbers. equals and hashCode use the numeric fields, allowUpgrade and serialNumber but
 * not the two version strings, and toString also leaves those two strings out.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class DeviceFirmwareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String serialNumber;
	private long deviceId;
	/**
	 * Each version is kept as three separate ints with no range check, so negative parts are
	 * accepted.
	 */
	private int majorCurrent;
	private int minorCurrent;
	private int buildCurrent;
	private int majorLatest;
	private int minorLatest;
	private int buildLatest;
	/**
	 * A stored flag that nothing in this class computes or checks.
	 */
	private boolean allowUpgrade;
	private long firmwareReleaseId;
	private long hardwareTypeId;
	/**
	 * Set only through its setter and left out of equals, hashCode and toString, so two objects
	 * that differ only here are equal.
	 */
	private String currentVersionString;
	private String proposedVersionString;
	
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public int getMajorCurrent() {
		return majorCurrent;
	}
	public void setMajorCurrent(int majorCurrent) {
		this.majorCurrent = majorCurrent;
	}
	public int getMinorCurrent() {
		return minorCurrent;
	}
	public void setMinorCurrent(int minorCurrent) {
		this.minorCurrent = minorCurrent;
	}
	public int getBuildCurrent() {
		return buildCurrent;
	}
	public void setBuildCurrent(int buildCurrent) {
		this.buildCurrent = buildCurrent;
	}
	public int getMajorLatest() {
		return majorLatest;
	}
	public void setMajorLatest(int majorLatest) {
		this.majorLatest = majorLatest;
	}
	public int getMinorLatest() {
		return minorLatest;
	}
	public void setMinorLatest(int minorLatest) {
		this.minorLatest = minorLatest;
	}
	public int getBuildLatest() {
		return buildLatest;
	}
	public void setBuildLatest(int buildLatest) {
		this.buildLatest = buildLatest;
	}
	public boolean isAllowUpgrade() {
		return allowUpgrade;
	}
	public void setAllowUpgrade(boolean allowUpgrade) {
		this.allowUpgrade = allowUpgrade;
	}
	public long getFirmwareReleaseId() {
		return firmwareReleaseId;
	}
	public void setFirmwareReleaseId(long firmwareReleaseId) {
		this.firmwareReleaseId = firmwareReleaseId;
	}
	public long getHardwareTypeId() {
		return hardwareTypeId;
	}
	public void setHardwareTypeId(long hardwareTypeId) {
		this.hardwareTypeId = hardwareTypeId;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A boolean adds 1231 or 1237, the same constants Boolean.hashCode uses.
		result = prime * result + (allowUpgrade ? 1231 : 1237);
		result = prime * result + buildCurrent;
		result = prime * result + buildLatest;
		// Long ids fold their high and low 32 bits together with XOR, as Long.hashCode does.
		result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
		result = prime * result
				+ (int) (firmwareReleaseId ^ (firmwareReleaseId >>> 32));
		result = prime * result
				+ (int) (hardwareTypeId ^ (hardwareTypeId >>> 32));
		result = prime * result + majorCurrent;
		result = prime * result + majorLatest;
		result = prime * result + minorCurrent;
		result = prime * result + minorLatest;
		// A null serial number adds 0.
		result = prime * result
				+ ((serialNumber == null) ? 0 : serialNumber.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		DeviceFirmwareInfo other = (DeviceFirmwareInfo) obj;
		if (allowUpgrade != other.allowUpgrade)
			return false;
		if (buildCurrent != other.buildCurrent)
			return false;
		if (buildLatest != other.buildLatest)
			return false;
		if (deviceId != other.deviceId)
			return false;
		if (firmwareReleaseId != other.firmwareReleaseId)
			return false;
		if (hardwareTypeId != other.hardwareTypeId)
			return false;
		if (majorCurrent != other.majorCurrent)
			return false;
		if (majorLatest != other.majorLatest)
			return false;
		if (minorCurrent != other.minorCurrent)
			return false;
		if (minorLatest != other.minorLatest)
			return false;
		// Null-safe comparison: two null serial numbers match.
		if (serialNumber == null) {
			if (other.serialNumber != null)
				return false;
		} else if (!serialNumber.equals(other.serialNumber))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints every field that equals checks, but neither version string.
		return "DeviceFirmwareInfo [serialNumber=" + serialNumber
				+ ", deviceId=" + deviceId + ", majorCurrent=" + majorCurrent
				+ ", minorCurrent=" + minorCurrent + ", buildCurrent="
				+ buildCurrent + ", majorLatest=" + majorLatest
				+ ", minorLatest=" + minorLatest + ", buildLatest="
				+ buildLatest + ", allowUpgrade=" + allowUpgrade
				+ ", firmwareReleaseId=" + firmwareReleaseId
				+ ", hardwareTypeId=" + hardwareTypeId + "]";
	}
	/**
	 * These two string accessors sit outside the identity that equals and hashCode define.
	 */
	public String getCurrentVersionString() {
		return currentVersionString;
	}
	public void setCurrentVersionString(String currentVersionString) {
		this.currentVersionString = currentVersionString;
	}
	public String getProposedVersionString() {
		return proposedVersionString;
	}
	public void setProposedVersionString(String proposedVersionString) {
		this.proposedVersionString = proposedVersionString;
	}
}
