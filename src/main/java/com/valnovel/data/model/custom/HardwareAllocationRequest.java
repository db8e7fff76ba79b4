/*
 * Carries the input for allocating hardware to an organisation: organisation id and name, serial
 * number, link code, device name and units to allocate. Every field is a reference type and may be
 * null, and setters store values unchecked. Equality and hashing cover all six fields through the
 * null-safe Objects helpers, so a request can serve as a map key or set element as long as it is
 * not changed while stored.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;
import java.util.Objects;

public class HardwareAllocationRequest implements Serializable{

	private static final long serialVersionUID = 7300432235304950708L;
	
	private Long organisationId;
	private String serialNumber;
	private String linkCode;
	private String deviceName;
	private String unitsToAllocate;
	private String organisationName;
	
	/**
	 * No-argument constructor leaves every field null.
	 */
	public HardwareAllocationRequest() {
		
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Long getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(Long organisationId) {
		this.organisationId = organisationId;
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

	public String getUnitsToAllocate() {
		return unitsToAllocate;
	}

	public void setUnitsToAllocate(String unitsToAllocate) {
		this.unitsToAllocate = unitsToAllocate;
	}

	public String getOrganisationName() {
		return organisationName;
	}

	public void setOrganisationName(String organisationName) {
		this.organisationName = organisationName;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// Objects.hashCode yields 0 for null, so a request with all fields null hashes to 3 * 23^6
		// = 444107667; each non-null field adds its own hash scaled by a power of 23.
		hash = 23 * hash + Objects.hashCode(this.organisationId);
		hash = 23 * hash + Objects.hashCode(this.serialNumber);
		hash = 23 * hash + Objects.hashCode(this.linkCode);
		hash = 23 * hash + Objects.hashCode(this.deviceName);
		hash = 23 * hash + Objects.hashCode(this.unitsToAllocate);
		hash = 23 * hash + Objects.hashCode(this.organisationName);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		// There is no identity shortcut, so a request compared with itself still walks every field
		// and returns true.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final HardwareAllocationRequest other = (HardwareAllocationRequest) obj;
		// Objects.equals treats two nulls as equal and a single null as unequal, so no field needs
		// its own null check.
		if (!Objects.equals(this.organisationId, other.organisationId)) {
			return false;
		}
		if (!Objects.equals(this.serialNumber, other.serialNumber)) {
			return false;
		}
		if (!Objects.equals(this.linkCode, other.linkCode)) {
			return false;
		}
		if (!Objects.equals(this.deviceName, other.deviceName)) {
			return false;
		}
		if (!Objects.equals(this.unitsToAllocate, other.unitsToAllocate)) {
			return false;
		}
		if (!Objects.equals(this.organisationName, other.organisationName)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "HardwareAllocationRequest{" +
				"organisationId=" + organisationId +
				", serialNumber=" + serialNumber +
				", linkCode=" + linkCode +
				", deviceName=" + deviceName +
				", unitsToAllocate=" + unitsToAllocate +
				", organisationName=" + organisationName +
				'}';
	}
}
