/*
 * Describes how one device connects to a server: a server address string plus two long ids, one
 * for connecting and one for logging in. An instance is built either empty and filled through the
 * setters, or all at once through the five-argument constructor.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class ScannerConnectionConfig implements Serializable {

	private static final long serialVersionUID = 4761503063095374336L;
	private long id;
	private long deviceId;
	private String serverAddress;
	private long connectUsingId;
	private long loginUsingId;

	/**
	 * Required because another constructor is declared; without it, creating an empty instance
	 * would not compile. Its fields start at 0 and null.
	 */
	public ScannerConnectionConfig() {
	}

	public ScannerConnectionConfig(long id, long deviceId, String serverAddress, long connectUsingId, long loginUsingId) {
		// Calls Object's constructor, which would happen anyway if this line were omitted.
		super();
		this.id = id;
		this.deviceId = deviceId;
		this.serverAddress = serverAddress;
		this.connectUsingId = connectUsingId;
		this.loginUsingId = loginUsingId;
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

	public String getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	public long getConnectUsingId() {
		return connectUsingId;
	}

	public void setConnectUsingId(long connectUsingId) {
		this.connectUsingId = connectUsingId;
	}

	public long getLoginUsingId() {
		return loginUsingId;
	}

	public void setLoginUsingId(long loginUsingId) {
		this.loginUsingId = loginUsingId;
	}

	@Override
	public String toString() {
		return "ScannerConnectionConfig{" + "id=" + id + ", deviceId=" + deviceId + ", serverAddress=" + serverAddress + ", connectUsingId=" + connectUsingId + ", loginUsingId=" + loginUsingId + '}';
	}

}
