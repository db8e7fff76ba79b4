/*
 * Carries the listing details of a device: its identity, type and hardware names, a suspension
 * flag, installation and allocation dates, a serial number and two short-valued markers. It is a
 * Serializable bean with a fixed serialVersionUID, and its setters assign values directly with no
 * checks.
 */
package com.valnovel.api.hardware;

import java.io.Serializable;
import java.util.Date;

public class DeviceInfoDO implements Serializable {
	private static final long serialVersionUID = 127666773275019411L;

	private Long deviceId;
	private String deviceName;
	private String deviceTypeName;
	private String hardwareDescription;
	/**
	 * This field is boxed, so it can be null as well as true or false, and callers that unbox it
	 * must handle null.
	 */
	private Boolean suspended;
	/**
	 * Both dates are mutable java.util.Date objects stored by reference, and the getters return
	 * that same object, so changing it also changes this bean.
	 */
	private Date installationDate;
	private Date allocationDate;
	/**
	 * This field is primitive, so it reads 0 until set, whereas linked below is a boxed Short that
	 * reads null until set.
	 */
	private short subDevice;
	private String serialNumber;

	private Short linked;

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(final Long deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(final String deviceName) {
		this.deviceName = deviceName;
	}

	public String getDeviceTypeName() {
		return deviceTypeName;
	}

	public void setDeviceTypeName(final String deviceTypeName) {
		this.deviceTypeName = deviceTypeName;
	}

	public String getHardwareDescription() {
		return hardwareDescription;
	}

	public void setHardwareDescription(final String hardwareDescription) {
		this.hardwareDescription = hardwareDescription;
	}

	public Boolean getSuspended() {
		return suspended;
	}

	public void setSuspended(final Boolean suspended) {
		this.suspended = suspended;
	}

	public Date getInstallationDate() {
		return installationDate;
	}

	public void setInstallationDate(final Date installationDate) {
		this.installationDate = installationDate;
	}

	public Date getAllocationDate() {
		return allocationDate;
	}

	public void setAllocationDate(final Date allocationDate) {
		this.allocationDate = allocationDate;
	}

	public short getSubDevice() {
		return subDevice;
	}

	public void setSubDevice(final short subDevice) {
		this.subDevice = subDevice;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Short getLinked() {
		return linked;
	}

	public void setLinked(final Short linked) {
		this.linked = linked;
	}

	@Override
	public String toString() {
		// Dates print through Date.toString, which formats them in the JVM's default time zone.
		return "DeviceInfoDO{" +
                "deviceId=" + deviceId +
                ", deviceName=" + deviceName +
                ", deviceTypeName=" + deviceTypeName +
                ", hardwareDescription=" + hardwareDescription +
                ", suspended=" + suspended +
                ", installationDate=" + installationDate +
                ", allocationDate=" + allocationDate +
                ", subDevice=" + subDevice +
                ", serialNumber=" + serialNumber +
                ", linked=" + linked +
                '}';
	}
}
