package com.valnovel.event.model;

import java.io.Serializable;

/**
 * An error raised on a scanner, with the serial of the device it happened on.
 */
public class ScannerErrorEvent implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serialNumber;
	private Throwable error;

	public ScannerErrorEvent(String serialNumber, Throwable error) {
		this.serialNumber = serialNumber;
		this.error = error;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public Throwable getError() {
		return error;
	}

	@Override
	public String toString() {
		return "ScannerErrorEvent{serialNumber=" + serialNumber + ", error=" + error + "}";
	}
}
