/*
 * Serializable record of a device's ids, suspended and linked flags, name and allocation time,
 * with value-based equality. Setters store values as given and check no ranges. equals and
 * hashCode cover every field except linked, so two devices that differ only in linked compare
 * equal and hash the same, although toString does print linked.
 */
package com.valnovel.data.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class Device implements Serializable{
	
	/**
	 * A fixed serial version keeps the serialized form compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private long id;
	private long organisationid;
	private long devicePrimaryConfigId;
	/**
	 * suspended and linked are stored as shorts, and nothing here restricts their values.
	 */
	private short suspended;
	private String name;
	/**
	 * May be null; equals and hashCode treat null as a value of its own.
	 */
	private Timestamp allocation_date;
	private short linked;
	
	public Device(){
		
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getOrganisationid() {
		return organisationid;
	}
	public void setOrganisationid(long organisationid) {
		this.organisationid = organisationid;
	}
	public long getDevicePrimaryConfigId() {
		return devicePrimaryConfigId;
	}
	public void setDevicePrimaryConfigId(long devicePrimaryConfigId) {
		this.devicePrimaryConfigId = devicePrimaryConfigId;
	}
	public short getSuspended() {
		return suspended;
	}
	public void setSuspended(short suspended) {
		this.suspended = suspended;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Timestamp getAllocation_date() {
		return allocation_date;
	}
	public void setAllocation_date(Timestamp allocation_date) {
		this.allocation_date = allocation_date;
	}
	public short getLinked() {
		return linked;
	}
	public void setLinked(short linked) {
		this.linked = linked;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((allocation_date == null) ? 0 : allocation_date.hashCode());
		// Each long field folds its high and low 32 bits together with XOR, the same way
		// Long.hashCode does.
		result = prime * result
				+ (int) (devicePrimaryConfigId ^ (devicePrimaryConfigId >>> 32));
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + (int) (organisationid ^ (organisationid >>> 32));
		result = prime * result + suspended;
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
		Device other = (Device) obj;
		// Null-safe comparison: two nulls match, and a null against a non-null does not.
		if (allocation_date == null) {
			if (other.allocation_date != null)
				return false;
		} else if (!allocation_date.equals(other.allocation_date))
			return false;
		if (devicePrimaryConfigId != other.devicePrimaryConfigId)
			return false;
		if (id != other.id)
			return false;
		// name is compared with the same null-safe pattern as allocation_date.
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (organisationid != other.organisationid)
			return false;
		if (suspended != other.suspended)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "Device [id=" + id + ", organisationid=" + organisationid
				+ ", devicePrimaryConfigId=" + devicePrimaryConfigId
				+ ", suspended=" + suspended + ", name=" + name
				+ ", allocation_date=" + allocation_date + ", linked="
				+ linked + "]";
	}	
	
}
