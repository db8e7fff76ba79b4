/*
 * Carries the data for configuring one device input. It holds relay, email and SMS actions for the
 * set and reset states of two numbered actions, plus the input number, the input record, the
 * device's relays, a combined state object and the action types on offer. Data passes in and out
 * only through paired accessors, and nothing is derived here. Equality and hashing look only at
 * the combined state object, while toString prints nearly every field.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.DeviceInput;
import com.valnovel.data.model.DeviceInputStateActionEmail;
import com.valnovel.data.model.DeviceInputStateActionRelay;
import com.valnovel.data.model.DeviceInputStateActionSms;
import com.valnovel.data.model.DeviceRelay;
import com.valnovel.data.model.InputActionType;

import java.io.Serializable;
import java.util.List;

public class DeviceInputConfigData implements Serializable{

	private static final long serialVersionUID = 1L;

	private long deviceId;
	/**
	 * The twelve action fields follow one grid of state, action number and channel. The state is
	 * set or reset, the action is 1 or 2, and the channel is relay, email or SMS. Each field is
	 * null until set.
	 */
	private DeviceInputStateActionRelay inputSetStateAction1Relay;	
	private DeviceInputStateActionEmail inputSetStateAction1Email;
	private DeviceInputStateActionSms inputSetStateAction1Sms;
	private DeviceInputStateActionRelay inputResetStateAction1Relay;
	private DeviceInputStateActionEmail inputResetStateAction1Email;
	private DeviceInputStateActionSms inputResetStateAction1Sms;
	private DeviceInputStateActionRelay inputSetStateAction2Relay;
	private DeviceInputStateActionEmail inputSetStateAction2Email;
	private DeviceInputStateActionSms inputSetStateAction2Sms;
	private DeviceInputStateActionRelay inputResetStateAction2Relay;
	private DeviceInputStateActionEmail inputResetStateAction2Email;
	private DeviceInputStateActionSms inputResetStateAction2Sms;
	/**
	 * A plain int with no range check here, which stays 0 until set.
	 */
	private int inputNumberToConfigure;
	
	private DeviceInput deviceInput;
	/**
	 * The setter stores the caller's list reference, so later changes to that list show through
	 * the getter.
	 */
	private List<DeviceRelay> deviceRelays;
	/**
	 * This is the only field that equals and hashCode consult.
	 */
	private DeviceInputStateAll allStateDeviceConfig;
	private List<InputActionType> supportedInputActionTypes;
	
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public DeviceInputStateActionRelay getInputSetStateAction1Relay() {
		return inputSetStateAction1Relay;
	}
	public void setInputSetStateAction1Relay(
			DeviceInputStateActionRelay inputSetStateAction1Relay) {
		this.inputSetStateAction1Relay = inputSetStateAction1Relay;
	}
	public DeviceInputStateActionEmail getInputSetStateAction1Email() {
		return inputSetStateAction1Email;
	}
	public void setInputSetStateAction1Email(
			DeviceInputStateActionEmail inputSetStateAction1Email) {
		this.inputSetStateAction1Email = inputSetStateAction1Email;
	}
	public DeviceInputStateActionSms getInputSetStateAction1Sms() {
		return inputSetStateAction1Sms;
	}
	public void setInputSetStateAction1Sms(
			DeviceInputStateActionSms inputSetStateAction1Sms) {
		this.inputSetStateAction1Sms = inputSetStateAction1Sms;
	}
	public DeviceInputStateActionRelay getInputResetStateAction1Relay() {
		return inputResetStateAction1Relay;
	}
	public void setInputResetStateAction1Relay(
			DeviceInputStateActionRelay inputResetStateAction1Relay) {
		this.inputResetStateAction1Relay = inputResetStateAction1Relay;
	}
	public DeviceInputStateActionEmail getInputResetStateAction1Email() {
		return inputResetStateAction1Email;
	}
	public void setInputResetStateAction1Email(
			DeviceInputStateActionEmail inputResetStateAction1Email) {
		this.inputResetStateAction1Email = inputResetStateAction1Email;
	}
	public DeviceInputStateActionSms getInputResetStateAction1Sms() {
		return inputResetStateAction1Sms;
	}
	public void setInputResetStateAction1Sms(
			DeviceInputStateActionSms inputResetStateAction1Sms) {
		this.inputResetStateAction1Sms = inputResetStateAction1Sms;
	}
	public DeviceInputStateActionRelay getInputSetStateAction2Relay() {
		return inputSetStateAction2Relay;
	}
	public void setInputSetStateAction2Relay(
			DeviceInputStateActionRelay inputSetStateAction2Relay) {
		this.inputSetStateAction2Relay = inputSetStateAction2Relay;
	}
	public DeviceInputStateActionEmail getInputSetStateAction2Email() {
		return inputSetStateAction2Email;
	}
	public void setInputSetStateAction2Email(
			DeviceInputStateActionEmail inputSetStateAction2Email) {
		this.inputSetStateAction2Email = inputSetStateAction2Email;
	}
	public DeviceInputStateActionSms getInputSetStateAction2Sms() {
		return inputSetStateAction2Sms;
	}
	public void setInputSetStateAction2Sms(
			DeviceInputStateActionSms inputSetStateAction2Sms) {
		this.inputSetStateAction2Sms = inputSetStateAction2Sms;
	}
	public DeviceInputStateActionRelay getInputResetStateAction2Relay() {
		return inputResetStateAction2Relay;
	}
	public void setInputResetStateAction2Relay(
			DeviceInputStateActionRelay inputResetStateAction2Relay) {
		this.inputResetStateAction2Relay = inputResetStateAction2Relay;
	}
	public DeviceInputStateActionEmail getInputResetStateAction2Email() {
		return inputResetStateAction2Email;
	}
	public void setInputResetStateAction2Email(
			DeviceInputStateActionEmail inputResetStateAction2Email) {
		this.inputResetStateAction2Email = inputResetStateAction2Email;
	}
	public DeviceInputStateActionSms getInputResetStateAction2Sms() {
		return inputResetStateAction2Sms;
	}
	public void setInputResetStateAction2Sms(
			DeviceInputStateActionSms inputResetStateAction2Sms) {
		this.inputResetStateAction2Sms = inputResetStateAction2Sms;
	}
	public int getInputNumberToConfigure() {
		return inputNumberToConfigure;
	}
	public void setInputNumberToConfigure(int inputNumberToConfigure) {
		this.inputNumberToConfigure = inputNumberToConfigure;
	}
	public DeviceInput getDeviceInput() {
		return deviceInput;
	}
	public void setDeviceInput(DeviceInput deviceInput) {
		this.deviceInput = deviceInput;
	}
	public List<DeviceRelay> getDeviceRelays() {
		return deviceRelays;
	}
	public void setDeviceRelays(List<DeviceRelay> deviceRelays) {
		this.deviceRelays = deviceRelays;
	}
	public DeviceInputStateAll getAllStateDeviceConfig() {
		return allStateDeviceConfig;
	}
	public void setAllStateDeviceConfig(DeviceInputStateAll allStateDeviceConfig) {
		this.allStateDeviceConfig = allStateDeviceConfig;
	}
	public List<InputActionType> getSupportedInputActionTypes() {
		return supportedInputActionTypes;
	}
	public void setSupportedInputActionTypes(
			List<InputActionType> supportedInputActionTypes) {
		this.supportedInputActionTypes = supportedInputActionTypes;
	}
	
	@Override
	public int hashCode() {
		// The hash follows allStateDeviceConfig alone. When that field is null the result is 31 *
		// 1 + 0 = 31; otherwise it is 31 plus that object's hash, which keeps hashCode consistent
		// with equals.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((allStateDeviceConfig == null) ? 0 : allStateDeviceConfig.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		// Returns true at once when an object is compared with itself.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact class check means a subclass instance never equals a DeviceInputConfigData.
		if (getClass() != obj.getClass())
			return false;
		DeviceInputConfigData other = (DeviceInputConfigData) obj;
		// Two instances with different device ids, actions or input numbers still compare equal
		// when both combined state objects are null or equal. In a hash set such instances
		// collapse into one entry.
		if (allStateDeviceConfig == null) {
			if (other.allStateDeviceConfig != null)
				return false;
		} else if (!allStateDeviceConfig.equals(other.allStateDeviceConfig))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints each action, the input number, the input record, the relay list, the combined
		// state and the action types, each through its own toString. Null fields print as null.
		return "DeviceInputConfigData [inputSetStateAction1Relay="
				+ inputSetStateAction1Relay + ", inputSetStateAction1Email="
				+ inputSetStateAction1Email + ", inputSetStateAction1Sms=" + inputSetStateAction1Sms
				+ ", inputResetStateAction1Relay=" + inputResetStateAction1Relay
				+ ", inputResetStateAction1Email=" + inputResetStateAction1Email
				+ ", inputResetStateAction1Sms=" + inputResetStateAction1Sms
				+ ", inputSetStateAction2Relay=" + inputSetStateAction2Relay
				+ ", inputSetStateAction2Email=" + inputSetStateAction2Email
				+ ", inputSetStateAction2Sms=" + inputSetStateAction2Sms
				+ ", inputResetStateAction2Relay=" + inputResetStateAction2Relay
				+ ", inputResetStateAction2Email=" + inputResetStateAction2Email
				+ ", inputResetStateAction2Sms=" + inputResetStateAction2Sms +
				", inputNumberToConfigure=" + inputNumberToConfigure + 
				", deviceInput=" + deviceInput + ", deviceRelays=" + deviceRelays
				+ ", allStateDeviceConfig=" + allStateDeviceConfig 
				+ ", supportedInputActionTypes=" + supportedInputActionTypes + "]";
	}
	
}
