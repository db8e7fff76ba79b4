/*
 * Payload subtype flagged as both actionable and analyzable, with billable and triggerable always
 * false. The flags are constants, and its remaining data is read through inherited getters.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class ServiceLevelAgreementPayload extends BasePayload implements Serializable {
	private static final long serialVersionUID = 9111741809846950793L;

	@Override
	public String toString() {
		// The summary prints the four flags, the inherited serial number, process date and
		// message, and the parent's hashCode and toString output.
		return "ServiceLevelAgreementPayload [isActionable()=" + isActionable() + ", isAnalyzable()=" + isAnalyzable()
				+ ", isBillable()=" + isBillable() + ", isTriggerable()=" + isTriggerable() + ", getSerialNumber()="
				+ getSerialNumber() + ", getProcessDate()=" + getProcessDate() + ", getMessage()=" + getMessage()
				+ ", hashCode()=" + hashCode() + ", toString()=" + super.toString() + ", getClass()=" + getClass()
				+ "]";
	}

	@Override
	public boolean isActionable() {
		return true;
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
