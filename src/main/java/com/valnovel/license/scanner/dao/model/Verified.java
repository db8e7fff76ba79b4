/*
 * Pairs a long id with a long isVerified value, both read and written through plain accessors and
 * printed by toString.
 */
package com.valnovel.license.scanner.dao.model;

public class Verified {
	private long id;
	private long isVerified;
	
	public long getId() {
		return id;
	}
	
	public void setId(long id) {
		this.id = id;
	}

	public long getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(long isVerified) {
		this.isVerified = isVerified;
	}

	@Override
	public String toString() {
		return "Verified{" +
				"id=" + id +
				", isVerified=" + isVerified +
				'}';
	}
}
