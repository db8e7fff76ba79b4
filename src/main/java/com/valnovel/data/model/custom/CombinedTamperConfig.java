/*
 * Gathers the tamper settings for one device into a flat serializable bean. It holds the tamper
 * record's flags and maintenance PIN, a relay link, an SMS action with message text and five
 * recipient slots, and a timer action with its trigger count and delay. Each group keeps its own
 * identifier field beside its settings. Nothing is computed on input; values go in and out through
 * paired accessors. Value semantics come from equals and hashCode, which read the same fields in
 * the same order, and toString lists the fields for logging.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class CombinedTamperConfig implements Serializable{

	/**
	 *  Configuration for a tamper combines:<br>
	 *  - A tamper record with a tamper relay and a maintenance pin.<br>
	 *  - A tamper action with a message text.<br>
	 *  - Up to 5 SMS recipients<br>
	 */
	private static final long serialVersionUID = 1L;

	private long tamperId;
	private long deviceId;
	/**
	 * Flags such as tamperEnabled are held as short rather than boolean. hashCode therefore adds
	 * them straight in as sign-extended ints, and equals compares them numerically.
	 */
	private short tamperEnabled;
	private long tamperPinId;
	/**
	 * The PIN is kept as text, so a PIN with leading zeros keeps them. It is compared with
	 * String.equals, and toString prints it as stored.
	 */
	private String maintenancePin;
	private short triggerOnPinLockout;
	private long tamperRelayId;
	private long deviceRelayId;
	private long tamperSmsId;
	private short actionSmsEnabled;
	private String messageText;
	/**
	 * There are five fixed recipient fields rather than a list. Each slot may be null on its own,
	 * and equals treats a null slot as matching only another null slot.
	 */
	private String recipient1;
	private String recipient2;
	private String recipient3;
	private String recipient4;
	private String recipient5;
	private long tamperActionId;
	private short actionTimerEnabled;
	/**
	 * The trigger count and delay are plain ints with no unit or range check here. Both default to
	 * 0 until set.
	 */
	private int triggerCount;
	private int triggerDelay;
	
	public long getTamperId() {
		return tamperId;
	}
	public void setTamperId(long tamperId) {
		this.tamperId = tamperId;
	}
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public short getTamperEnabled() {
		return tamperEnabled;
	}
	public void setTamperEnabled(short tamperEnabled) {
		this.tamperEnabled = tamperEnabled;
	}
	public String getMaintenancePin() {
		return maintenancePin;
	}
	public void setMaintenancePin(String maintenancePin) {
		this.maintenancePin = maintenancePin;
	}
	public short getTriggerOnPinLockout() {
		return triggerOnPinLockout;
	}
	public void setTriggerOnPinLockout(short triggerOnPinLockout) {
		this.triggerOnPinLockout = triggerOnPinLockout;
	}
	public long getTamperRelayId() {
		return tamperRelayId;
	}
	public void setTamperRelayId(long tamperRelayId) {
		this.tamperRelayId = tamperRelayId;
	}
	public long getDeviceRelayId() {
		return deviceRelayId;
	}
	public void setDeviceRelayId(long deviceRelayId) {
		this.deviceRelayId = deviceRelayId;
	}
	public long getTamperSmsId() {
		return tamperSmsId;
	}
	public void setTamperSmsId(long tamperSmsId) {
		this.tamperSmsId = tamperSmsId;
	}
	public short getActionSmsEnabled() {
		return actionSmsEnabled;
	}
	public void setActionSmsEnabled(short actionSmsEnabled) {
		this.actionSmsEnabled = actionSmsEnabled;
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
	public long getTamperActionId() {
		return tamperActionId;
	}
	public void setTamperActionId(long tamperActionId) {
		this.tamperActionId = tamperActionId;
	}
	public short getActionTimerEnabled() {
		return actionTimerEnabled;
	}
	public void setActionTimerEnabled(short actionTimerEnabled) {
		this.actionTimerEnabled = actionTimerEnabled;
	}
	public int getTriggerCount() {
		return triggerCount;
	}
	public void setTriggerCount(int triggerCount) {
		this.triggerCount = triggerCount;
	}
	public int getTriggerDelay() {
		return triggerDelay;
	}
	public void setTriggerDelay(int triggerDelay) {
		this.triggerDelay = triggerDelay;
	}
	@Override
	public int hashCode() {
		// Builds the hash as a 31-multiplier chain, so the order of the steps below changes the
		// result. Reordering the steps keeps hashCode consistent with equals but changes every
		// stored hash value.
		final int prime = 31;
		int result = 1;
		result = prime * result + actionSmsEnabled;
		result = prime * result + actionTimerEnabled;
		// Each long id is folded to an int by XOR-ing its high word into its low word. For
		// example, deviceId 4294967303 has high word 1 and low word 7, so it contributes 7 ^ 1 =
		// 6.
		result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
		result = prime * result
				+ (int) (deviceRelayId ^ (deviceRelayId >>> 32));
		// A null string contributes 0; otherwise the string's own hash is used. Two configs that
		// equals accepts therefore always hash alike.
		result = prime * result
				+ ((maintenancePin == null) ? 0 : maintenancePin.hashCode());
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
		result = prime * result
				+ (int) (tamperActionId ^ (tamperActionId >>> 32));
		// The short flag is widened to int, so a negative value adds a negative term rather than a
		// large positive one.
		result = prime * result + tamperEnabled;
		result = prime * result + (int) (tamperId ^ (tamperId >>> 32));
		result = prime * result
				+ (int) (tamperRelayId ^ (tamperRelayId >>> 32));
		result = prime * result + (int) (tamperSmsId ^ (tamperSmsId >>> 32));
		result = prime * result + triggerCount;
		result = prime * result + triggerDelay;
		result = prime * result + triggerOnPinLockout;
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// The identity shortcut returns at once when an object is compared with itself.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means an instance of any subclass never equals a
		// CombinedTamperConfig, even with matching fields.
		if (getClass() != obj.getClass())
			return false;
		CombinedTamperConfig other = (CombinedTamperConfig) obj;
		if (actionSmsEnabled != other.actionSmsEnabled)
			return false;
		if (actionTimerEnabled != other.actionTimerEnabled)
			return false;
		if (deviceId != other.deviceId)
			return false;
		if (deviceRelayId != other.deviceRelayId)
			return false;
		// This is the null-safe string pattern used for each text field. Both null counts as
		// equal, one null as unequal, and otherwise String.equals decides.
		if (maintenancePin == null) {
			if (other.maintenancePin != null)
				return false;
		} else if (!maintenancePin.equals(other.maintenancePin))
			return false;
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
		// The remaining ids and numbers are compared by value. The first mismatch returns false
		// without checking further fields.
		if (tamperActionId != other.tamperActionId)
			return false;
		if (tamperEnabled != other.tamperEnabled)
			return false;
		if (tamperId != other.tamperId)
			return false;
		if (tamperRelayId != other.tamperRelayId)
			return false;
		if (tamperSmsId != other.tamperSmsId)
			return false;
		if (triggerCount != other.triggerCount)
			return false;
		if (triggerDelay != other.triggerDelay)
			return false;
		if (triggerOnPinLockout != other.triggerOnPinLockout)
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Concatenates the fields into one line, and null strings print as null.
		return "CombinedTamperConfig [tamperId=" + tamperId + ", deviceId="
				+ deviceId + ", tamperEnabled=" + tamperEnabled
				+ ", maintenancePin=" + maintenancePin
				+ ", triggerOnPinLockout=" + triggerOnPinLockout
				+ ", tamperRelayId=" + tamperRelayId + ", deviceRelayId="
				+ deviceRelayId + ", tamperSmsId=" + tamperSmsId
				+ ", actionSmsEnabled=" + actionSmsEnabled + ", messageText="
				+ messageText + ", recipient1=" + recipient1 + ", recipient2="
				+ recipient2 + ", recipient3=" + recipient3 + ", recipient4="
				+ recipient4 + ", recipient5=" + recipient5
				+ ", tamperActionId=" + tamperActionId + ", actionTimerEnabled="
				+ actionTimerEnabled + ", triggerCount=" + triggerCount
				+ ", triggerDelay=" + triggerDelay + "]";
	}
	/**
	 * The PIN record id accessors sit after toString but work like the other pairs, storing and
	 * returning the value unchanged.
	 */
	public long getTamperPinId() {
		return tamperPinId;
	}
	public void setTamperPinId(long tamperPinId) {
		this.tamperPinId = tamperPinId;
	}

}
