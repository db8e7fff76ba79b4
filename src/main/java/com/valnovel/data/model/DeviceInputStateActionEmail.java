/*
 * Serializable settings for an email action tied to an input state: ids, message text, five
 * recipient slots and an address. hasData reports whether the message and all five recipients are
 * filled in. equals and hashCode cover the ids, the message and the recipients but not address,
 * and toString also leaves address out. Setters store values unchanged.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class DeviceInputStateActionEmail implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private long inputStateId;
	private int inputStateTypeNumber;
	private int inputStateActionNumber;
	private String messageText;
	private String recipient1;
	private String recipient2;
	private String recipient3;
	private String recipient4;
	private String recipient5;
	/**
	 * address takes no part in equals, hashCode, toString or hasData.
	 */
	private String address;
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	
	/**
	 * Returns true only when messageText and all five recipients are non-null and not "". One
	 * empty slot, for example recipient5 null with the other four set, makes it false. A string of
	 * only spaces still counts as data because only "" is rejected. The && chain stops at the
	 * first failing field, and address and the numeric fields are never checked.
	 */
	public boolean hasData() {
		
		return ((this.messageText != null) && (!this.messageText.equals("")))
		&& ((this.recipient1 != null) && (!this.recipient1.equals("")))
		&& ((this.recipient2 != null) && (!this.recipient2.equals("")))
		&& ((this.recipient3 != null) && (!this.recipient3.equals("")))
		&& ((this.recipient4 != null) && (!this.recipient4.equals("")))
		&& ((this.recipient5 != null) && (!this.recipient5.equals("")));
	}
	
	public long getInputStateId() {
		return inputStateId;
	}
	
	public void setInputStateId(long inputStateId) {
		this.inputStateId = inputStateId;
	}
	
	public int getInputStateTypeNumber() {
		return inputStateTypeNumber;
	}
	public void setInputStateTypeNumber(int inputStateTypeNumber) {
		this.inputStateTypeNumber = inputStateTypeNumber;
	}
	public int getInputStateActionNumber() {
		return inputStateActionNumber;
	}
	public void setInputStateActionNumber(int inputStateActionNumber) {
		this.inputStateActionNumber = inputStateActionNumber;
	}
	public String getMessageText() {
		return messageText;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	public String getRecipient1() {
		return recipient1;
	}
	public void setRecipient1(String recipient1) {
		this.recipient1 = recipient1;
	}
	public String getRecipient2() {
		return recipient2;
	}
	public void setRecipient2(String recipient2) {
		this.recipient2 = recipient2;
	}
	public String getRecipient3() {
		return recipient3;
	}
	public void setRecipient3(String recipient3) {
		this.recipient3 = recipient3;
	}
	public String getRecipient4() {
		return recipient4;
	}
	public void setRecipient4(String recipient4) {
		this.recipient4 = recipient4;
	}
	public String getRecipient5() {
		return recipient5;
	}
	public void setRecipient5(String recipient5) {
		this.recipient5 = recipient5;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + inputStateActionNumber;
		// The long id folds its high and low 32 bits together with XOR, as Long.hashCode does.
		result = prime * result + (int) (inputStateId ^ (inputStateId >>> 32));
		result = prime * result + inputStateTypeNumber;
		// A null string field adds 0, so null and unset fields hash the same.
		result = prime * result
				+ ((messageText == null) ? 0 : messageText.hashCode());
		result = prime * result
				+ ((recipient1 == null) ? 0 : recipient1.hashCode());
		result = prime * result
				+ ((recipient2 == null) ? 0 : recipient2.hashCode());
		result = prime * result
				+ ((recipient3 == null) ? 0 : recipient3.hashCode());
		result = prime * result
				+ ((recipient4 == null) ? 0 : recipient4.hashCode());
		result = prime * result
				+ ((recipient5 == null) ? 0 : recipient5.hashCode());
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
		DeviceInputStateActionEmail other = (DeviceInputStateActionEmail) obj;
		if (inputStateActionNumber != other.inputStateActionNumber)
			return false;
		if (inputStateId != other.inputStateId)
			return false;
		if (inputStateTypeNumber != other.inputStateTypeNumber)
			return false;
		// Each string field is compared null-safely in turn: two nulls match, and a null against a
		// non-null does not.
		if (messageText == null) {
			if (other.messageText != null)
				return false;
		} else if (!messageText.equals(other.messageText))
			return false;
		if (recipient1 == null) {
			if (other.recipient1 != null)
				return false;
		} else if (!recipient1.equals(other.recipient1))
			return false;
		if (recipient2 == null) {
			if (other.recipient2 != null)
				return false;
		} else if (!recipient2.equals(other.recipient2))
			return false;
		if (recipient3 == null) {
			if (other.recipient3 != null)
				return false;
		} else if (!recipient3.equals(other.recipient3))
			return false;
		if (recipient4 == null) {
			if (other.recipient4 != null)
				return false;
		} else if (!recipient4.equals(other.recipient4))
			return false;
		if (recipient5 == null) {
			if (other.recipient5 != null)
				return false;
		} else if (!recipient5.equals(other.recipient5))
			return false;
		return true;
	}
	
	@Override
	public String toString() {
		// address is not printed, which matches its absence from equals.
		return "DeviceInputStateActionEmail [inputStateId=" + inputStateId
				+ ", inputStateTypeNumber=" + inputStateTypeNumber
				+ ", inputStateActionNumber=" + inputStateActionNumber
				+ ", messageText=" + messageText + ", recipient1="
				+ recipient1 + ", recipient2=" + recipient2 + ", recipient3="
				+ recipient3 + ", recipient4=" + recipient4 + ", recipient5="
				+ recipient5 + "]";
	}
	
}
