/*
 * Holds one scanner's connection settings: its own id, the device id it belongs to, a server
 * address string, and two ids for how it connects and how it logs in. The setters store values
 * without checks. All five fields take part in equals and hashCode, so instances match only when
 * every field matches.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class ScannerConnectionConfig implements Serializable{
	private static final long serialVersionUID = 1L;
	private long id;
	private long deviceId;
	private String serverAddress;
	/**
	 * An id value whose meaning is defined outside this class; it is stored as given.
	 */
	private long connectUsingId;
	private long loginUsingId;
	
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
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into 32 bits by XOR of its high and low halves, then combined with
		// multiplier 31 in fixed field order.
		result = prime * result + (int) (connectUsingId ^ (connectUsingId >>> 32));
		result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
		result = prime * result + (int) (id ^ (id >>> 32));
		result = prime * result + (int) (loginUsingId ^ (loginUsingId >>> 32));
		result = prime * result + ((serverAddress == null) ? 0 : serverAddress.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means subclass instances never compare equal to this class.
		if (getClass() != obj.getClass())
			return false;
		ScannerConnectionConfig other = (ScannerConnectionConfig) obj;
		if (connectUsingId != other.connectUsingId)
			return false;
		if (deviceId != other.deviceId)
			return false;
		if (id != other.id)
			return false;
		if (loginUsingId != other.loginUsingId)
			return false;
		// A null serverAddress matches only another null, while a non-null address uses
		// String.equals and so is case-sensitive.
		if (serverAddress == null) {
			if (other.serverAddress != null)
				return false;
		} else if (!serverAddress.equals(other.serverAddress))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "ScannerConnectionConfig [id=" + id + ", deviceId=" + deviceId + ", serverAddress=" + serverAddress
				+ ", connectUsingId=" + connectUsingId + ", loginUsingId=" + loginUsingId + "]";
	}
	
	
}
