/*
 * Payload subtype that reports itself as analyzable only; actionable, billable and triggerable
 * always return false. Other values come from inherited getters.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class StatisticPayload extends BasePayload implements Serializable {
	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		// Debug text combines the four flags, the inherited serial number, process date and
		// message, and the parent's hashCode and toString results.
		return "StatisticPayload [isActionable()=" + isActionable() + ", isAnalyzable()=" + isAnalyzable()
				+ ", isBillable()=" + isBillable() + ", isTriggerable()=" + isTriggerable() + ", getSerialNumber()="
				+ getSerialNumber() + ", getProcessDate()=" + getProcessDate() + ", getMessage()=" + getMessage()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + ", getClass()=" + getClass()
				+ "]";
	}

	@Override
	public boolean isActionable() {
		return false;
	}

	@Override
	public boolean isAnalyzable() {
		return true;
	}

	@Override
	public boolean isBillable() {
		return false;
	}

	@Override
	public boolean isTriggerable() {
		return false;
	}

}
