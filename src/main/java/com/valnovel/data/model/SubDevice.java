/*
 * Pairs a sub-device serial number with the serial number of its primary device, plus a long id.
 * Both strings stay null until they are set.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class SubDevice implements Serializable {

	private static final long serialVersionUID = 1822123641836266049L;
	private long id;
	private String subSerialNumber;
	private String primarySerialNumber;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getSubSerialNumber() {
		return subSerialNumber;
	}

	public void setSubSerialNumber(String subSerialNumber) {
		this.subSerialNumber = subSerialNumber;
	}

	public String getPrimarySerialNumber() {
		return primarySerialNumber;
	}

	public void setPrimarySerialNumber(String primarySerialNumber) {
		this.primarySerialNumber = primarySerialNumber;
	}

	@Override
	public String toString() {
		// The strings are concatenated directly, so an unset serial number prints as the text
		// null.
		return "SubDevice{" + "id=" + id + ", subSerialNumber=" + subSerialNumber + ", primarySerialNumber=" + primarySerialNumber + '}';
	}

}
