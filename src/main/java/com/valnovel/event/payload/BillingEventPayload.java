/*
 * Payload subtype whose capability flags are constants: it reports itself as billable only, and
 * actionable, analyzable and triggerable are always false. Its other state comes from inherited
 * getters.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class BillingEventPayload extends BasePayload implements Serializable {
	private static final long serialVersionUID = -8437783759179151406L;

	@Override
	public String toString() {
		// The summary prints the four flags, the inherited serial number, process date and
		// message, and the parent's hashCode and toString text.
		return "BillingEventPayload [isActionable()=" + isActionable() + ", isAnalyzable()=" + isAnalyzable()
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
		return true;
	}

	@Override
	public boolean isTriggerable() {
		return false;
	}
	
}
