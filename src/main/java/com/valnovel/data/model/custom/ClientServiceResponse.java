/*
 * Wraps a single pending count in a serializable value object whose equality, hash and text form
 * depend on that count alone.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class ClientServiceResponse implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int pendingCount;

	public int getPendingCount() {
		return pendingCount;
	}

	public void setPendingCount(int pendingCount) {
		this.pendingCount = pendingCount;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1; 
		// Starting from 1, the hash is 31 * 1 + pendingCount. A count of 5 hashes to 36, and equal
		// counts always hash alike, as equals requires.
		result = prime * result + pendingCount;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ClientServiceResponse other = (ClientServiceResponse) obj;
		if (pendingCount != other.pendingCount)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ClientServiceResponse [pendingCount=" + pendingCount + "]";
	}
	
}
