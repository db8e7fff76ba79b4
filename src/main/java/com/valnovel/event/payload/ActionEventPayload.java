/*
 * Payload subtype with fixed capability flags: it reports itself as actionable, but not
 * analyzable, billable or triggerable. It reads the serial number, process date and message
 * through getters it inherits and does not override.
 */
package com.valnovel.event.payload;

import java.io.Serializable;

public class ActionEventPayload extends BasePayload implements Serializable {
	private static final long serialVersionUID = -2591777451609674590L;

	@Override
	public String toString() {
		// The summary prints each flag and the inherited getter values, and then embeds the
		// parent's hashCode and toString output.
		return "ActionEventPayload [isActionable()=" + isActionable() + ", isAnalyzable()=" + isAnalyzable()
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
		return false;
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
