/*
 * Holds one device's identity, its organisation, its hardware and firmware descriptions, a serial
 * number and a list of health statistic entries, as a mutable bean filled through setters and read
 * through getters. There is no constructor logic and no validation, so every field reads null
 * until it is set. No equals or hashCode is defined, so two instances compare by identity.
 */
package com.valnovel.api.hardware;

import java.util.List;

public class DeviceHealthInfoDO {

	private Long deviceId;
	private Long organisationId;

	private String deviceName;
	private String organisationName;
	private String hardwareDescription;
	private String firmwareDescription;
	private String serialNumber;

	/**
	 * The setter keeps the caller's list reference as given, so later changes made through that
	 * list show here, and a null list stays null.
	 */
	private List<HealthStatDO> statisticItems;

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(final Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(final Long organisationId) {
		this.organisationId = organisationId;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(final String deviceName) {
		this.deviceName = deviceName;
	}

	public String getHardwareDescription() {
		return hardwareDescription;
	}

	public void setHardwareDescription(final String hardwareDescription) {
		this.hardwareDescription = hardwareDescription;
	}

	public String getFirmwareDescription() {
		return firmwareDescription;
	}

	public void setFirmwareDescription(final String firmwareDescription) {
		this.firmwareDescription = firmwareDescription;
	}

	public List<HealthStatDO> getStatisticItems() {
		return statisticItems;
	}

	public void setStatisticItems(final List<HealthStatDO> statisticItems) {
		this.statisticItems = statisticItems;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(final String organisationName) {
		this.organisationName = organisationName;
	}

	@Override
	public String toString() {
		// Covers every field except serialNumber, and the statistics print through the list's own
		// toString.
		return "DeviceHealthInfoDO [deviceId=" + deviceId + ", deviceName=" + deviceName + ", organisationId=" + organisationId
				+ ", organisationName=" + organisationName + ", hardwareDescription=" + hardwareDescription
				+ ", firmwareDescription=" + firmwareDescription + ", statisticItems=" + statisticItems + "]";
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(final String serialNumber) {
		this.serialNumber = serialNumber;
	}

}
