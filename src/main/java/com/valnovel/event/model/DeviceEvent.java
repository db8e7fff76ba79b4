package com.valnovel.event.model;

/**
 * One token to send to a device. A single event carries only the serial and no payload;
 * parameterValue has the form "type-value|type-value".
 */
public class DeviceEvent {
	private String serialNumber;
	private boolean single;
	private short tokenNumber;
	private short tokenOperation;
	private String parameterValue;

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setDeviceSerial(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public short getTokenNumber() {
		return tokenNumber;
	}

	public void setTokenNumber(short tokenNumber) {
		this.tokenNumber = tokenNumber;
	}

	public short getTokenOperation() {
		return tokenOperation;
	}

	public void setTokenOperation(short tokenOperation) {
		this.tokenOperation = tokenOperation;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
}
