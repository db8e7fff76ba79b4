/*
 * Links a device id to a device relay id under its own id. equals and hashCode both use all three
 * longs, so equal records always share a hash.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class TamperActionRelay implements Serializable {

	private static final long serialVersionUID = 5338312606190133409L;
	private long id;
	private long deviceId;
	private long devicerelayId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public long getDevicerelayId() {
		return devicerelayId;
	}

	public void setDevicerelayId(long devicerelayId) {
		this.devicerelayId = devicerelayId;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// Uses seed 5 and multiplier 23, so all-zero fields give 5 * 23^3 = 60835. A field of -1
		// contributes the same as 0, because -1 ^ (-1 >>> 32) keeps only the high 32 bits and the
		// int cast drops them.
		hash = 23 * hash + (int) (this.id ^ (this.id >>> 32));
		hash = 23 * hash + (int) (this.deviceId ^ (this.deviceId >>> 32));
		hash = 23 * hash + (int) (this.devicerelayId ^ (this.devicerelayId >>> 32));
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Only the exact runtime class passes this check, so subclass instances are rejected.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TamperActionRelay other = (TamperActionRelay) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.deviceId != other.deviceId) {
			return false;
		}
		if (this.devicerelayId != other.devicerelayId) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "TamperActionRelay{" + "id=" + id + ", deviceId=" + deviceId + ", devicerelayId=" + devicerelayId + '}';
	}
}
