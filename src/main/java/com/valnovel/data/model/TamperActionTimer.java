/*
 * Holds tamper-timer settings for one device: a short enabled value, a trigger count and a trigger
 * delay. All five fields take part in both equals and hashCode, so two timers match only when
 * every setting matches.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class TamperActionTimer implements Serializable {

	private static final long serialVersionUID = -8889430596191408497L;
	private long id;
	private long deviceId;
	private short enabled;
	private int triggerCount;
	private int triggerDelay;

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

	public short getEnabled() {
		return enabled;
	}

	public void setEnabled(short enabled) {
		this.enabled = enabled;
	}

	public int getTriggerCount() {
		return triggerCount;
	}

	public void setTriggerCount(int triggerCount) {
		this.triggerCount = triggerCount;
	}

	public int getTriggerDelay() {
		return triggerDelay;
	}

	public void setTriggerDelay(int triggerDelay) {
		this.triggerDelay = triggerDelay;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		// With every field at 0, the hash is 5 * 59^5 = 3574621495. That value wraps in int
		// arithmetic to -720345801, so negative hashes are expected here.
		hash = 59 * hash + (int) (this.id ^ (this.id >>> 32));
		hash = 59 * hash + (int) (this.deviceId ^ (this.deviceId >>> 32));
		// The short and the two ints are added directly, without folding, because they already fit
		// in an int.
		hash = 59 * hash + this.enabled;
		hash = 59 * hash + this.triggerCount;
		hash = 59 * hash + this.triggerDelay;
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// This is an exact class check, so a subclass instance is never equal, which keeps equals
		// symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TamperActionTimer other = (TamperActionTimer) obj;
		if (this.id != other.id) {
			return false;
		}
		if (this.deviceId != other.deviceId) {
			return false;
		}
		if (this.enabled != other.enabled) {
			return false;
		}
		if (this.triggerCount != other.triggerCount) {
			return false;
		}
		if (this.triggerDelay != other.triggerDelay) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "TamperActionTimer{" + "id=" + id + ", deviceId=" + deviceId + ", enabled=" + enabled + ", triggerCount=" + triggerCount + ", triggerdelay=" + triggerDelay + '}';
	}

}
