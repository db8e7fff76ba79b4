/*
 * Holds tap settings for one device: a short enabled value, a short opening factor, a maximum tap
 * count, an expiry type id and an expiry time. No ranges are checked. With no equals override, two
 * configs are equal only when they are the same object.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class TapConfig implements Serializable {

	private static final long serialVersionUID = 5776331239547539321L;
	private long id;
	private long deviceId;
	private short enabled;
	private short openingFactor;
	private int maximumTap;
	private long expireType;
	private int expireTime;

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

	public short getEnabled() {
		return enabled;
	}

	public void setEnabled(short enabled) {
		this.enabled = enabled;
	}

	public int getMaximumTap() {
		return maximumTap;
	}

	public void setMaximumTap(int maximumTap) {
		this.maximumTap = maximumTap;
	}

	public long getExpireType() {
		return expireType;
	}

	public void setExpireType(long expireType) {
		this.expireType = expireType;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(int expireTime) {
		this.expireTime = expireTime;
	}

	public short getOpeningFactor() {
		return openingFactor;
	}

	public void setOpeningFactor(short openingFactor) {
		this.openingFactor = openingFactor;
	}

	@Override
	public String toString() {
		// Fields print in declaration order, which differs from the getter order: the opening
		// factor comes right after enabled.
		return "TapConfig [id=" + id + ", deviceId=" + deviceId + ", enabled=" + enabled + ", openingFactor=" + openingFactor + ", maximumTap=" + maximumTap + ", expireType=" + expireType
				+ ", expireTime=" + expireTime + "]";
	}

}
