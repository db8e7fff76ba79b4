/*
 * Carries the result of a hardware allocation: serial number, link code, device name and id,
 * device type name, hardware description, allocation and installation dates, and a suspended flag.
 * Setters store values unchecked, and every field but suspended may be null. Equality and hashing
 * include all nine fields, the nullable ones through the null-safe Objects helpers and the flag as
 * a primitive.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;
import java.sql.Date;
import java.util.Objects;

public class HardwareAllocationResponse implements Serializable{

	private static final long serialVersionUID = -6701104829840741913L;
	
	private String serialNumber;
	private String linkCode;
	private String deviceName;
	/**
	 * Boxed Long, so it stays null until set, and null compares equal only to null.
	 */
	private Long deviceId;
	private String deviceTypeName;
	private String hardwareDescription;
	/**
	 * java.sql.Date values are compared through their own equals and printed by toString in
	 * yyyy-mm-dd form.
	 */
	private Date allocationDate;
	private Date installationDate;
	/**
	 * Starts true, so a response whose flag is never set reports suspended and is unequal to an
	 * otherwise identical one set to false.
	 */
	private boolean suspended = true;
	
	/**
	 * No-argument constructor leaves every reference null and suspended true.
	 */
	public HardwareAllocationResponse() {
		
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getLinkCode() {
		return linkCode;
	}

	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Date getAllocationDate() {
		return allocationDate;
	}

	public void setAllocationDate(Date allocationDate) {
		this.allocationDate = allocationDate;
	}

	public Date getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(Date installationDate) {
		this.installationDate = installationDate;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getHardwareDescription() {
		return hardwareDescription;
	}

	public void setHardwareDescription(String hardwareDescription) {
		this.hardwareDescription = hardwareDescription;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// Objects.hashCode maps null to 0, and each field folds in as 79 * hash + fieldHash,
		// starting from 3.
		hash = 79 * hash + Objects.hashCode(this.serialNumber);
		hash = 79 * hash + Objects.hashCode(this.linkCode);
		hash = 79 * hash + Objects.hashCode(this.deviceName);
		hash = 79 * hash + Objects.hashCode(this.deviceId);
		hash = 79 * hash + Objects.hashCode(this.deviceTypeName);
		hash = 79 * hash + Objects.hashCode(this.hardwareDescription);
		hash = 79 * hash + Objects.hashCode(this.allocationDate);
		hash = 79 * hash + Objects.hashCode(this.installationDate);
		// The flag is folded in last as 1 or 0, so two responses differing only in suspended have
		// hashes exactly 1 apart.
		hash = 79 * hash + (this.suspended ? 1 : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final HardwareAllocationResponse other = (HardwareAllocationResponse) obj;
		if (!Objects.equals(this.serialNumber, other.serialNumber)) {
			return false;
		}
		if (!Objects.equals(this.linkCode, other.linkCode)) {
			return false;
		}
		if (!Objects.equals(this.deviceName, other.deviceName)) {
			return false;
		}
		if (!Objects.equals(this.deviceId, other.deviceId)) {
			return false;
		}
		if (!Objects.equals(this.deviceTypeName, other.deviceTypeName)) {
			return false;
		}
		if (!Objects.equals(this.hardwareDescription, other.hardwareDescription)) {
			return false;
		}
		if (!Objects.equals(this.allocationDate, other.allocationDate)) {
			return false;
		}
		if (!Objects.equals(this.installationDate, other.installationDate)) {
			return false;
		}
		// The primitive flag is compared directly with != after all nullable fields have passed
		// Objects.equals.
		if (this.suspended != other.suspended) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "HardwareAllocationResponse{" +
				"serialNumber=" + serialNumber +
				", linkCode=" + linkCode +
				", deviceName=" + deviceName +
				", deviceId=" + deviceId +
				", deviceTypeName=" + deviceTypeName +
				", hardwareDescription=" + hardwareDescription +
				", allocationDate=" + allocationDate +
				", installationDate=" + installationDate +
				", suspended=" + suspended +
				'}';
	}
}
