/*
 * Stores a maintenance PIN string and a short lockout-trigger value against a device id. Equality
 * and hashing cover all four fields, and the Objects helpers let a null PIN compare and hash
 * without throwing.
 */
package com.valnovel.data.model;

import java.io.Serializable;
import java.util.Objects;

public class TamperActionPin implements Serializable {

	private static final long serialVersionUID = -1558522767953177201L;
	private long id;
	private long deviceid;
	private String maintenancePin;
	private short triggerOnPinLockout;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(long deviceid) {
		this.deviceid = deviceid;
	}

	public String getMaintenancePin() {
		return maintenancePin;
	}

	public void setMaintenancePin(String maintenancePin) {
		this.maintenancePin = maintenancePin;
	}

	public short getTriggerOnPinLockout() {
		return triggerOnPinLockout;
	}

	public void setTriggerOnPinLockout(short triggerOnPinLockout) {
		this.triggerOnPinLockout = triggerOnPinLockout;
	}

	@Override
	public int hashCode() {
		int hash = 3;
		// The hash starts at 3 and is multiplied by 47 per field. An instance with every number at
		// 0 and a null PIN hashes to 3 * 47^4 = 14639043.
		hash = 47 * hash + (int) (this.id ^ (this.id >>> 32));
		hash = 47 * hash + (int) (this.deviceid ^ (this.deviceid >>> 32));
		hash = 47 * hash + Objects.hashCode(this.maintenancePin);
		// The short widens to int before it is added, so a negative value lowers the hash.
		hash = 47 * hash + this.triggerOnPinLockout;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		// Comparing an object with itself falls through to the field checks, which all match, so
		// the method still returns true.
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TamperActionPin other = (TamperActionPin) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.deviceid != other.deviceid) {
			return false;
		}
		if (!Objects.equals(this.maintenancePin, other.maintenancePin)) {
			return false;
		}
		if (this.triggerOnPinLockout != other.triggerOnPinLockout) {
			return false;
		}
		return true;
	}


	@Override
	public String toString() {
		return "TamperActionPin{" + "id=" + id + ", deviceid=" + deviceid + ", maintenancePin=" + maintenancePin + ", triggerOnPinLockout=" + triggerOnPinLockout + '}';
	}

}
