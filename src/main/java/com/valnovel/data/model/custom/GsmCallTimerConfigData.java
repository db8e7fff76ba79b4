/*
 * Wraps one GsmCallTimer so it can be passed and serialized as a unit; equality, hashing and the
 * string form all defer to that timer.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.GsmCallTimer;

import java.io.Serializable;

public class GsmCallTimerConfigData implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private GsmCallTimer callTimer;

	public GsmCallTimer getCallTimer() {
		return callTimer;
	}

	public void setCallTimer(GsmCallTimer callTimer) {
		this.callTimer = callTimer;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null timer contributes 0, giving a hash of 31; otherwise the result rests on
		// GsmCallTimer.hashCode.
		result = prime * result + ((callTimer == null) ? 0 : callTimer.hashCode());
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
		GsmCallTimerConfigData other = (GsmCallTimerConfigData) obj;
		// Two wrappers with null timers are equal, while a null on one side only makes them
		// unequal.
		if (callTimer == null) {
			if (other.callTimer != null)
				return false;
		} else if (!callTimer.equals(other.callTimer))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GsmCallTimerConfigData [callTimer=" + callTimer + "]";
	}
	 
}
