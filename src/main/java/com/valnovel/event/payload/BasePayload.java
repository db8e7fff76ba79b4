/*
 * Gives every payload subclass a serial number, a process date and a message, each null until set.
 * The class is abstract and implements no Aware method itself, so a concrete subclass must supply
 * whatever Aware declares.
 */
package com.valnovel.event.payload;

import com.valnovel.data.behaviour.Aware;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Common fields of the event payloads; each subclass answers the four behaviour flags.
 */
public abstract class BasePayload implements Aware, Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNumber;
	/**
	 * A mutable Timestamp, stored and returned without copying.
	 */
	private Timestamp processDate;
	private String message;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public Timestamp getProcessDate() {
		return processDate;
	}

	public void setProcessDate(Timestamp processDate) {
		this.processDate = processDate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
