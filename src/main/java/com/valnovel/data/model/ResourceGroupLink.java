/*
 * Represents one link between two device ids inside an organisation. Equality and hashing are
 * built from all four long fields, so the link works as a key in hash-based sets and maps as long
 * as it is not changed while stored.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class ResourceGroupLink implements Serializable {

	private static final long serialVersionUID = 1L;
	private long id;
	private long organisationId;
	private long deviceidFrom;
	private long deviceidTo;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}

	public long getDeviceidFrom() {
		return deviceidFrom;
	}

	public void setDeviceidFrom(long deviceidFrom) {
		this.deviceidFrom = deviceidFrom;
	}

	public long getDeviceidTo() {
		return deviceidTo;
	}

	public void setDeviceidTo(long deviceidTo) {
		this.deviceidTo = deviceidTo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XORing its high and low halves, so 4294967296 (1L <<
		// 32) folds to 1. With every field at 0, the result is 31^4 = 923521.
		result = prime * result + (int) (deviceidFrom ^ (deviceidFrom >>> 32));
		result = prime * result + (int) (deviceidTo ^ (deviceidTo >>> 32));
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (organisationId ^ (organisationId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// This is an exact class match, so a subclass instance never equals a ResourceGroupLink.
		if (getClass() != obj.getClass())
			return false;
		ResourceGroupLink other = (ResourceGroupLink) obj;
		if (deviceidFrom != other.deviceidFrom)
			return false;
		if (deviceidTo != other.deviceidTo)
			return false;
		if (id != other.id)
			return false;
		if (organisationId != other.organisationId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ResourceGroupLink [id=" + id + ", organisationId=" + organisationId + ", deviceidFrom=" + deviceidFrom + ", deviceidTo=" + deviceidTo + "]";
	}

}
