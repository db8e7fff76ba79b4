/*
 * Ties one device id to a scanner function type id. It is a serializable bean that can be created
 * empty or from all three ids at once.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class ScannerFunctionSelectConfig implements Serializable {

	private static final long serialVersionUID = 4837196164048870168L;
	private long id;
	private long deviceId;
	private long scannerFunctionTypeId;

	/**
	 * Leaves every id at 0 until the setters run.
	 */
	public ScannerFunctionSelectConfig() {
	}

	/**
	 * Arguments come in the order id, deviceId, scannerFunctionTypeId. All three are long, so
	 * swapping them still compiles.
	 */
	public ScannerFunctionSelectConfig(long id, long deviceId, long scannerFunctionTypeId) {
		super();
		this.id = id;
		this.deviceId = deviceId;
		this.scannerFunctionTypeId = scannerFunctionTypeId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public long getScannerFunctionTypeId() {
		return scannerFunctionTypeId;
	}

	public void setScannerFunctionTypeId(long scannerFunctionTypeId) {
		this.scannerFunctionTypeId = scannerFunctionTypeId;
	}

	@Override
	public String toString() {
		return "ScannerFunctionSelectConfig{" + "id=" + id + ", deviceId=" + deviceId + ", scannerFunctionTypeId=" + scannerFunctionTypeId + '}';
	}

}
