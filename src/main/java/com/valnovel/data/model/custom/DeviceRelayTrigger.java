/*
 * Holds one trigger definition that links a device relay to an organisation, device, role,
 * timegrid and a trigger type with its qualifier, plus a name, description, address and sub serial
 * number. It is a mutable bean whose getters and setters store and return values with no checks;
 * the long ids default to 0 and the strings to null until set. No equals or hashCode is declared,
 * so instances compare and hash by identity as inherited from Object.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class DeviceRelayTrigger implements Serializable{
	
	/**
	 * Fixed serialization id; a different value would stop previously serialized triggers from
	 * being read back.
	 */
	private static final long serialVersionUID = -5425532294749220400L;
	
	private long id;
	private String name;
	private long organisationId;
	private long deviceId;
	private long deviceRelayId;
	private long roleId;
	private long timegridId;
	private long triggerTypeId;
	private long triggerTypeQualifierId;
	private String description;
    private String address;
    private String subSerialNumber; 
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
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
	public long getDeviceRelayId() {
		return deviceRelayId;
	}
	public void setDeviceRelayId(long deviceRelayId) {
		this.deviceRelayId = deviceRelayId;
	}
	public long getRoleId() {
		return roleId;
	}
	public void setRoleId(long roleId) {
		this.roleId = roleId;
	}
	public long getTimegridId() {
		return timegridId;
	}
	public void setTimegridId(long timegridId) {
		this.timegridId = timegridId;
	}
	public long getTriggerTypeId() {
		return triggerTypeId;
	}
	public void setTriggerTypeId(long triggerTypeId) {
		this.triggerTypeId = triggerTypeId;
	}
	public long getTriggerTypeQualifierId() {
		return triggerTypeQualifierId;
	}
	public void setTriggerTypeQualifierId(long triggerTypeQualifierId) {
		this.triggerTypeQualifierId = triggerTypeQualifierId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSubSerialNumber() {
		return subSerialNumber;
	}
	public void setSubSerialNumber(String subSerialNumber) {
		this.subSerialNumber = subSerialNumber;
	}
	@Override
	public String toString() {
		// Lists all twelve data fields; unset strings appear as the text null because string
		// concatenation renders a null reference that way.
		return "DeviceRelayTrigger{" +
				"id=" + id +
				", name=" + name +
				", organisationId=" + organisationId +
				", deviceId=" + deviceId +
				", deviceRelayId=" + deviceRelayId +
				", roleId=" + roleId +
				", timegridId=" + timegridId +
				", triggerTypeId=" + triggerTypeId +
				", triggerTypeQualifierId=" + triggerTypeQualifierId +
				", description=" + description +
				", address=" + address +
				", subSerialNumber=" + subSerialNumber +
				'}';
	}
}
