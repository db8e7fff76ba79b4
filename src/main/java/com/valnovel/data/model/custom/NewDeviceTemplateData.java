/*
 * Carries the choices for setting up a new device template: the manufacturer, device family and
 * hardware type it belongs to, one flag per optional sub-template (display, inputs, relays,
 * tamper, TapEx, volume, incoming calls, call timers), and the extra values some of those use,
 * such as input and relay counts or a volume type. It is a plain mutable bean whose setters store
 * values without checks. Nothing ties a value to its flag, so numberOfInputs can be set while
 * createDeviceInputTemplate stays false. equals and hashCode cover all sixteen fields, so two
 * instances are equal only when every field matches.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class NewDeviceTemplateData implements Serializable {
	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = -5499489416448146997L;
	private long manufacturerId;
	private long deviceFamilyId;
	private long hardwareTypeId;
	private boolean createDisplayTemplate;
	/**
	 * Kept separately from createDisplayTemplate; nothing here clears or checks it when the flag
	 * is false.
	 */
	private long displayTypeId;
	private boolean createDeviceInputTemplate;
	/**
	 * Defaults to 0; the setter accepts any int, including negative values.
	 */
	private int numberOfInputs;
	private boolean createDeviceRelayTemplate;
	private int numberOfRelays;
	private boolean createTamperTemplate;
	private boolean createTapExTemplate;
	private boolean createVolumeTemplate;
	/**
	 * May be null, which equals, hashCode and toString all handle.
	 */
	private String volumeType;
	private boolean createIncomingCallsTemplate;
	private boolean createCallTimersTemplate;
	/**
	 * May be null; a null name equals only another null name.
	 */
	private String hardwareName;
	public long getManufacturerId() {
		return manufacturerId;
	}
	public void setManufacturerId(long manufacturerId) {
		this.manufacturerId = manufacturerId;
	}
	public long getDeviceFamilyId() {
		return deviceFamilyId;
	}
	public void setDeviceFamilyId(long deviceFamilyId) {
		this.deviceFamilyId = deviceFamilyId;
	}
	public long getHardwareTypeId() {
		return hardwareTypeId;
	}
	public void setHardwareTypeId(long hardwareTypeId) {
		this.hardwareTypeId = hardwareTypeId;
	}
	public boolean isCreateDisplayTemplate() {
		return createDisplayTemplate;
	}
	public void setCreateDisplayTemplate(boolean createDisplayTemplate) {
		this.createDisplayTemplate = createDisplayTemplate;
	}
	public boolean isCreateDeviceInputTemplate() {
		return createDeviceInputTemplate;
	}
	public void setCreateDeviceInputTemplate(boolean createDeviceInputTemplate) {
		this.createDeviceInputTemplate = createDeviceInputTemplate;
	}
	public boolean isCreateDeviceRelayTemplate() {
		return createDeviceRelayTemplate;
	}
	public void setCreateDeviceRelayTemplate(boolean createDeviceRelayTemplate) {
		this.createDeviceRelayTemplate = createDeviceRelayTemplate;
	}
	public boolean isCreateTamperTemplate() {
		return createTamperTemplate;
	}
	public void setCreateTamperTemplate(boolean createTamperTemplate) {
		this.createTamperTemplate = createTamperTemplate;
	}
	public boolean isCreateTapExTemplate() {
		return createTapExTemplate;
	}
	public void setCreateTapExTemplate(boolean createTapExTemplate) {
		this.createTapExTemplate = createTapExTemplate;
	}
	public boolean isCreateVolumeTemplate() {
		return createVolumeTemplate;
	}
	public void setCreateVolumeTemplate(boolean createVolumeTemplate) {
		this.createVolumeTemplate = createVolumeTemplate;
	}
	public int getNumberOfInputs() {
		return numberOfInputs;
	}
	public void setNumberOfInputs(int numberOfInputs) {
		this.numberOfInputs = numberOfInputs;
	}
	public int getNumberOfRelays() {
		return numberOfRelays;
	}
	public void setNumberOfRelays(int numberOfRelays) {
		this.numberOfRelays = numberOfRelays;
	}
	public boolean isCreateIncomingCallsTemplate() {
		return createIncomingCallsTemplate;
	}
	public void setCreateIncomingCallsTemplate(boolean createIncomingCallsTemplate) {
		this.createIncomingCallsTemplate = createIncomingCallsTemplate;
	}
	public boolean isCreateCallTimersTemplate() {
		return createCallTimersTemplate;
	}
	public void setCreateCallTimersTemplate(boolean createCallTimersTemplate) {
		this.createCallTimersTemplate = createCallTimersTemplate;
	}
	public long getDisplayTypeId() {
		return displayTypeId;
	}
	public void setDisplayTypeId(long displayTypeId) {
		this.displayTypeId = displayTypeId;
	}
	public String getVolumeType() {
		return volumeType;
	}
	public void setVolumeType(String volumeType) {
		this.volumeType = volumeType;
	}
	public String getHardwareName() {
		return hardwareName;
	}
	public void setHardwareName(String hardwareName) {
		this.hardwareName = hardwareName;
	}
	@Override
	public int hashCode() {
		// Folds each field into the result with multiplier 31 in a fixed order; any field added to
		// equals must be added here too, or equal objects could get different hashes.
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (createCallTimersTemplate ? 1231 : 1237);
		result = prime * result + (createDeviceInputTemplate ? 1231 : 1237);
		result = prime * result + (createDeviceRelayTemplate ? 1231 : 1237);
		result = prime * result + (createDisplayTemplate ? 1231 : 1237);
		result = prime * result + (createIncomingCallsTemplate ? 1231 : 1237);
		result = prime * result + (createTamperTemplate ? 1231 : 1237);
		result = prime * result + (createTapExTemplate ? 1231 : 1237);
		result = prime * result + (createVolumeTemplate ? 1231 : 1237);
		// Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode
		// does; for example 1L gives 1, and so does 1L << 32, because 0x100000001 truncates to 1.
		result = prime * result + (int) (deviceFamilyId ^ (deviceFamilyId >>> 32));
		result = prime * result + (int) (displayTypeId ^ (displayTypeId >>> 32));
		result = prime * result + ((hardwareName == null) ? 0 : hardwareName.hashCode());
		result = prime * result + (int) (hardwareTypeId ^ (hardwareTypeId >>> 32));
		result = prime * result + (int) (manufacturerId ^ (manufacturerId >>> 32));
		// The int is added directly; overflow in these sums wraps silently, which hashing
		// tolerates.
		result = prime * result + numberOfInputs;
		result = prime * result + numberOfRelays;
		result = prime * result + ((volumeType == null) ? 0 : volumeType.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses getClass rather than instanceof, so an instance of a subclass never equals an
		// instance of this class.
		if (getClass() != obj.getClass())
			return false;
		NewDeviceTemplateData other = (NewDeviceTemplateData) obj;
		if (createCallTimersTemplate != other.createCallTimersTemplate)
			return false;
		if (createDeviceInputTemplate != other.createDeviceInputTemplate)
			return false;
		if (createDeviceRelayTemplate != other.createDeviceRelayTemplate)
			return false;
		if (createDisplayTemplate != other.createDisplayTemplate)
			return false;
		if (createIncomingCallsTemplate != other.createIncomingCallsTemplate)
			return false;
		if (createTamperTemplate != other.createTamperTemplate)
			return false;
		if (createTapExTemplate != other.createTapExTemplate)
			return false;
		if (createVolumeTemplate != other.createVolumeTemplate)
			return false;
		if (deviceFamilyId != other.deviceFamilyId)
			return false;
		if (displayTypeId != other.displayTypeId)
			return false;
		// Compares the strings null-safely: both null counts as a match, and exactly one null is a
		// mismatch.
		if (hardwareName == null) {
			if (other.hardwareName != null)
				return false;
		} else if (!hardwareName.equals(other.hardwareName))
			return false;
		if (hardwareTypeId != other.hardwareTypeId)
			return false;
		if (manufacturerId != other.manufacturerId)
			return false;
		if (numberOfInputs != other.numberOfInputs)
			return false;
		if (numberOfRelays != other.numberOfRelays)
			return false;
		if (volumeType == null) {
			if (other.volumeType != null)
				return false;
		} else if (!volumeType.equals(other.volumeType))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Lists every field; null strings print as "null".
		return "NewDeviceTemplateData [manufacturerId=" + manufacturerId + ", deviceFamilyId=" + deviceFamilyId
				+ ", hardwareTypeId=" + hardwareTypeId + ", createDisplayTemplate=" + createDisplayTemplate
				+ ", displayTypeId=" + displayTypeId + ", createDeviceInputTemplate=" + createDeviceInputTemplate
				+ ", numberOfInputs=" + numberOfInputs + ", createDeviceRelayTemplate=" + createDeviceRelayTemplate
				+ ", numberOfRelays=" + numberOfRelays + ", createTamperTemplate=" + createTamperTemplate
				+ ", createTapExTemplate=" + createTapExTemplate + ", createVolumeTemplate=" + createVolumeTemplate
				+ ", volumeType=" + volumeType + ", createIncomingCallsTemplate=" + createIncomingCallsTemplate
				+ ", createCallTimersTemplate=" + createCallTimersTemplate + ", hardwareName=" + hardwareName + "]";
	}
	

}
