/*
 * Groups the default identifiers for a trigger: role type, time grid, relay and trigger type, plus
 * button, PIN, DTMF and tag credential ids. It is a Serializable bean of boxed Long fields with
 * plain getters and setters, no validation and no equals or hashCode.
 */
package com.valnovel.api.hardware;

import java.io.Serializable;

public class TriggerDefaultsDO implements Serializable {

	private static final long serialVersionUID = 7895780886932633347L;

	/**
	 * Every id is a boxed Long, so an unset id reads as null rather than 0, and callers that unbox
	 * a getter result must check for null first.
	 */
	private Long roleTypeId;
	private Long timeGridId;
	private Long relayId;
	private Long triggerTypeId;

	// credential info
	private Long buttonId;
	private Long pinId;
	private Long dtmfId;
	private Long tagId;

	public Long getRoleTypeId() {
		return roleTypeId;
	}

	public void setRoleTypeId(final Long roleTypeId) {
		this.roleTypeId = roleTypeId;
	}

	public Long getTimeGridId() {
		return timeGridId;
	}

	public void setTimeGridId(final Long timeGridId) {
		this.timeGridId = timeGridId;
	}

	public Long getRelayId() {
		return relayId;
	}

	public void setRelayId(final Long relayId) {
		this.relayId = relayId;
	}

	public Long getTriggerTypeId() {
		return triggerTypeId;
	}

	public void setTriggerTypeId(final Long triggerTypeId) {
		this.triggerTypeId = triggerTypeId;
	}

	public Long getButtonId() {
		return buttonId;
	}

	public void setButtonId(final Long buttonId) {
		this.buttonId = buttonId;
	}

	public Long getPinId() {
		return pinId;
	}

	public void setPinId(final Long pinId) {
		this.pinId = pinId;
	}

	public Long getDtmfId() {
		return dtmfId;
	}

	public void setDtmfId(final Long dtmfId) {
		this.dtmfId = dtmfId;
	}

	public Long getTagId() {
		return tagId;
	}

	public void setTagId(final Long tagId) {
		this.tagId = tagId;
	}

}
