/*
 * Serializable holder for three device counts with value-based equality. equals and hashCode both
 * use all three counts, so instances with the same numbers behave as the same key in hash-based
 * collections. No relation between the counts is enforced: setters accept any int, including
 * negatives or online plus offline values that differ from total.
 */
package com.valnovel.dash.data.model;

import java.io.Serializable;

public class DeviceStatusDBData implements Serializable {
	
	private int onlineDevices;
	private int totalDevices;
	private int offlineDevices;
	
	public int getOnlineDevices() {
		return onlineDevices;
	}
	public void setOnlineDevices(int onlineDevices) {
		this.onlineDevices = onlineDevices;
	}
	public int getTotalDevices() {
		return totalDevices;
	}
	public void setTotalDevices(int totalDevices) {
		this.totalDevices = totalDevices;
	}
	public int getOfflineDevices() {
		return offlineDevices;
	}
	public void setOfflineDevices(int offlineDevices) {
		this.offlineDevices = offlineDevices;
	}
	
	@Override
	public int hashCode() {
		// Folds the fields with multiplier 31; offline 1, online 2 and total 3 give
		// 31*(31*(31+1)+2)+3 = 30817.
		final int prime = 31;
		int result = 1;
		result = prime * result + offlineDevices;
		result = prime * result + onlineDevices;
		result = prime * result + totalDevices;
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Because getClass is compared, a subclass instance never equals a base instance.
		if (getClass() != obj.getClass())
			return false;
		DeviceStatusDBData other = (DeviceStatusDBData) obj;
		if (offlineDevices != other.offlineDevices)
			return false;
		if (onlineDevices != other.onlineDevices)
			return false;
		if (totalDevices != other.totalDevices)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "DeviceStatusDBData [onlineDevices=" + onlineDevices
				+ ", totalDevices=" + totalDevices + ", offlineDevices="
				+ offlineDevices + "]";
	}
	
	
}
