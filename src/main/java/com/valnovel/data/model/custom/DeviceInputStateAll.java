/*
 * Carries one flat record that pairs a set configuration and a reset configuration for an input,
 * each with action type ids and delay values, plus an address string. It is a mutable bean: each
 * field is read and written through its own getter and setter with no checks, so any long or int
 * value is accepted. Equality, hashing and the string form are all driven by the eleven id and
 * delay fields, and address is left out of all three.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class DeviceInputStateAll implements Serializable{
	/**
	 * Fixed serialization id; changing it makes streams written under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID=1L;
	private long setId;
	private long resetId;
	private long inputId;
	private long setAction1TypeId;
	private long setAction2TypeId;
	private int setInitialDelay;
	private int setRepeatCount;
	private int setDelay;
	private long resetAction1TypeId;
	private long resetAction2TypeId;
	private int resetInitialDelay;
	/**
	 * Not compared in equals, not mixed into hashCode and not printed by toString, so two records
	 * that differ only here are equal and hash alike.
	 */
	private String address;
	
	public String getAddress() {
		return address;
	}
		
	public void setAddress(String address) {
		this.address = address;
	}

	public long getSetId() {
		return setId;
	} 
	public void setSetId(long setId) {
		this.setId = setId;
	}
	public long getResetId() {
		return resetId;
	}
	public void setResetId(long resetId) {
		this.resetId = resetId;
	}
	public long getInputId() {
		return inputId;
	}
	public void setInputId(long inputId) {
		this.inputId = inputId;
	}
	public long getSetAction1TypeId() {
		return setAction1TypeId;
	}
	public void setSetAction1TypeId(long setAction1TypeId) {
		this.setAction1TypeId = setAction1TypeId;
	}
	public long getSetAction2TypeId() {
		return setAction2TypeId;
	}
	public void setSetAction2TypeId(long setAction2TypeId) {
		this.setAction2TypeId = setAction2TypeId;
	}
	public int getSetInitialDelay() {
		return setInitialDelay;
	}
	public void setSetInitialDelay(int setInitialDelay) {
		this.setInitialDelay = setInitialDelay;
	}
	public int getSetRepeatCount() {
		return setRepeatCount;
	}
	public void setSetRepeatCount(int setRepeatCount) {
		this.setRepeatCount = setRepeatCount;
	}
	public int getSetDelay() {
		return setDelay;
	}
	public void setSetDelay(int setDelay) {
		this.setDelay = setDelay;
	}
	public long getResetAction1TypeId() {
		return resetAction1TypeId;
	}
	public void setResetAction1TypeId(long resetAction1TypeId) {
		this.resetAction1TypeId = resetAction1TypeId;
	}
	public long getResetAction2TypeId() {
		return resetAction2TypeId;
	}
	public void setResetAction2TypeId(long resetAction2TypeId) {
		this.resetAction2TypeId = resetAction2TypeId;
	}
	public int getResetInitialDelay() {
		return resetInitialDelay;
	}
	public void setResetInitialDelay(int resetInitialDelay) {
		this.resetInitialDelay = resetInitialDelay;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded to an int by XORing its high 32 bits into its low 32 bits, the same
		// result as Long.hashCode; for example an inputId of 4294967297 gives 4294967297 ^ 1 =
		// 4294967296, whose low 32 bits are 0.
		result = prime * result + (int) (inputId ^ (inputId >>> 32));
		result = prime * result + (int) (resetAction1TypeId ^ (resetAction1TypeId >>> 32));
		result = prime * result + (int) (resetAction2TypeId ^ (resetAction2TypeId >>> 32));
		result = prime * result + (int) (resetId ^ (resetId >>> 32));
		// Int fields are added as they are; the running 31 * result products may overflow and
		// wrap, which does not matter for a hash.
		result = prime * result + resetInitialDelay;
		result = prime * result + (int) (setAction1TypeId ^ (setAction1TypeId >>> 32));
		result = prime * result + (int) (setAction2TypeId ^ (setAction2TypeId >>> 32));
		result = prime * result + setDelay;
		result = prime * result + (int) (setId ^ (setId >>> 32));
		result = prime * result + setInitialDelay;
		result = prime * result + setRepeatCount;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// Same instance short-circuits before any field comparison.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match rather than instanceof, so a subclass instance never equals a
		// DeviceInputStateAll, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		DeviceInputStateAll other = (DeviceInputStateAll) obj;
		// Fields are compared in the same set that hashCode uses, which keeps equal objects
		// hashing alike.
		if (inputId != other.inputId)
			return false;
		if (resetAction1TypeId != other.resetAction1TypeId)
			return false;
		if (resetAction2TypeId != other.resetAction2TypeId)
			return false;
		if (resetId != other.resetId)
			return false;
		if (resetInitialDelay != other.resetInitialDelay)
			return false;
		if (setAction1TypeId != other.setAction1TypeId)
			return false;
		if (setAction2TypeId != other.setAction2TypeId)
			return false;
		if (setDelay != other.setDelay)
			return false;
		if (setId != other.setId)
			return false;
		if (setInitialDelay != other.setInitialDelay)
			return false;
		if (setRepeatCount != other.setRepeatCount)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DeviceInputStateAll [setId=" + setId + ", resetId=" + resetId + ", inputId=" + inputId
				+ ", setAction1TypeId=" + setAction1TypeId + ", setAction2TypeId=" + setAction2TypeId
				+ ", setInitialDelay=" + setInitialDelay + ", setRepeatCount=" + setRepeatCount + ", setDelay="
				+ setDelay + ", resetAction1TypeId=" + resetAction1TypeId + ", resetAction2TypeId=" + resetAction2TypeId
				+ ", resetInitialDelay=" + resetInitialDelay + "]";
	}	
}
