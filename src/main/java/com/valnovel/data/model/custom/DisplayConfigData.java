/*
 * Wraps a single list of display entries of any element type T, with equality, hashing and the
 * string form all delegated to that list.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;
import java.util.List;

public class DisplayConfigData<T> implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<T> displayData;

	public List<T> getDisplayData() {
		return displayData;
	}

	public void setDisplayData(List<T> displayData) {
		this.displayData = displayData;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null list hashes as 0, so a wrapper with no list gives 31 * 1 + 0 = 31.
		result = prime * result + ((displayData == null) ? 0 : displayData.hashCode());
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
		DisplayConfigData other = (DisplayConfigData) obj;
		// Two null lists count as equal; otherwise List.equals compares elements pairwise in
		// order.
		if (displayData == null) {
			if (other.displayData != null)
				return false;
		} else if (!displayData.equals(other.displayData))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DisplayConfigData [displayData=" + displayData + "]";
	}
	
	

}
