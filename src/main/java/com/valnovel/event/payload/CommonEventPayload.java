/*
 * Payload subtype whose flags are hard-wired: triggerable is true, while actionable, analyzable
 * and billable are always false. Serial number, process date and message come from inherited
 * getters.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class CommonEventPayload extends BasePayload implements Serializable {
	private static final long serialVersionUID = -4755663540235990532L;

	@Override
	public String toString() {
		// Builds the debug text from the four flags, those inherited values, and the parent's
		// hashCode and toString results.
		return "CommonEventPayload [isActionable()=" + isActionable() + ", isAnalyzable()=" + isAnalyzable()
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
		return false;
	}

	@Override
	public boolean isBillable() {
		return false;
	}

	@Override
	public boolean isTriggerable() {
		return true;
	}

}
