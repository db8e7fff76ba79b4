/*
 * Bundles a scanner device's saved settings, split into four sub-objects (function selection,
 * operating parameters, auto-logout, connection), with the lists of choices each setting can
 * offer. The constructor pre-fills nine of the lists with the same Disable/Enable pair. Seven
 * other lists start as null and stay null until a setter is called. equals, hashCode and toString
 * look only at the four settings sub-objects. As a result, deviceId and every option list are
 * ignored when comparing or printing.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.AuthorizationType;
import com.valnovel.data.model.CombFrontEndOption;
import com.valnovel.data.model.ConnectionType;
import com.valnovel.data.model.ScannerFunctionSelectConfig;
import com.valnovel.data.model.ScannerFunctionType;
import com.valnovel.data.model.ScannerMethodOrder;
import com.valnovel.data.model.ScannerMethodType;
import com.valnovel.license.scanner.dao.model.ScannerAutoLogoutConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScannerConfig implements Serializable{
	/**
	 * Fixed serial version; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Not part of equals or hashCode, so configs for different devices compare equal when their
	 * four sub-objects match.
	 */
	private long deviceId;
	/**
	 * Null until setFunctionTypes is called; the constructor does not create it.
	 */
	private List<ScannerFunctionType> functionTypes;
	private ScannerFunctionSelectConfig functionSelectConfig;
	private ScannerOpsParameterConfig parameterConfig;
	private ScannerAutoLogoutConfig autoLogoutConfig;
	private ScannerConnectionConfig connectionConfig;
	
	/**
	 * Pre-filled by the constructor with Disable then Enable.
	 */
	private List<CombFrontEndOption> pinTapOptions;
	/**
	 * Like the other ScannerMethodType, ScannerMethodOrder, ConnectionType and AuthorizationType
	 * lists, this starts as null.
	 */
	private List<ScannerMethodType> entryDataOptions;
	private List<ScannerMethodOrder> entryOrderOptions;
	private List<CombFrontEndOption> allowIdScanOptions;
	private List<CombFrontEndOption> allowIdManualInputOptions;
	private List<ScannerMethodType> exitDataOptions;
	private List<ScannerMethodOrder> exitOrderOptions;
	private List<CombFrontEndOption> entryDetailsContaNumberOptions;
	private List<CombFrontEndOption> entryDetailsOccupantCountOptions;
	private List<CombFrontEndOption> entryDetailsVisitorPurposeOptions;
	private List<CombFrontEndOption> exitDetailsContaNumberOptions;
	private List<CombFrontEndOption> exitDetailsOccupantCountOptions;
	private List<ConnectionType> connectViaOptions;
	private List<AuthorizationType> loginWithOptions;
	private List<CombFrontEndOption> autoLogoutOptions;
	
	/**
	 * Builds two option objects once and puts the same two instances into all nine pre-filled
	 * lists.
	 */
	public ScannerConfig() {
		// Option names map to values "Disable" to "0" and "Enable" to "1".
		CombFrontEndOption opl1 = new CombFrontEndOption();
		opl1.setName("Disable");
		opl1.setValue("0");
		CombFrontEndOption opl2 = new CombFrontEndOption();
		opl2.setName("Enable");
		opl2.setValue("1");
		
		// Each list is its own ArrayList, so adding to or removing from one leaves the others
		// unchanged. However, calling setName or setValue on an element changes it in all nine
		// lists, because they share the objects.
		pinTapOptions = new ArrayList<>();
		
		allowIdScanOptions = new ArrayList<>();
		allowIdManualInputOptions = new ArrayList<>();
		
		entryDetailsContaNumberOptions = new ArrayList<>();
		entryDetailsOccupantCountOptions = new ArrayList<>();
		entryDetailsVisitorPurposeOptions = new ArrayList<>();
		exitDetailsContaNumberOptions = new ArrayList<>();
		exitDetailsOccupantCountOptions = new ArrayList<>();
		autoLogoutOptions = new ArrayList<>();
		
		// The order is fixed: index 0 is Disable with value "0", and index 1 is Enable with value
		// "1".
		pinTapOptions.add(opl1);
		pinTapOptions.add(opl2);
		
		allowIdScanOptions.add(opl1);
		allowIdScanOptions.add(opl2);
		allowIdManualInputOptions.add(opl1);
		allowIdManualInputOptions.add(opl2);
		
		entryDetailsContaNumberOptions.add(opl1);
		entryDetailsContaNumberOptions.add(opl2);
		entryDetailsOccupantCountOptions.add(opl1);
		entryDetailsOccupantCountOptions.add(opl2);
		entryDetailsVisitorPurposeOptions.add(opl1);
		entryDetailsVisitorPurposeOptions.add(opl2);
		exitDetailsContaNumberOptions.add(opl1);
		exitDetailsContaNumberOptions.add(opl2);
		exitDetailsOccupantCountOptions.add(opl1);
		exitDetailsOccupantCountOptions.add(opl2);
		autoLogoutOptions.add(opl1);
		autoLogoutOptions.add(opl2);
	}
	public ScannerFunctionSelectConfig getFunctionSelectConfig() {
		return functionSelectConfig;
	}
	public void setFunctionSelectConfig(ScannerFunctionSelectConfig functionSelectConfig) {
		this.functionSelectConfig = functionSelectConfig;
	}
	public ScannerOpsParameterConfig getParameterConfig() {
		return parameterConfig;
	}
	public void setParameterConfig(ScannerOpsParameterConfig parameterConfig) {
		this.parameterConfig = parameterConfig;
	}
	public ScannerAutoLogoutConfig getAutoLogoutConfig() {
		return autoLogoutConfig;
	}
	public void setAutoLogoutConfig(ScannerAutoLogoutConfig autoLogoutConfig) {
		this.autoLogoutConfig = autoLogoutConfig;
	}
	public ScannerConnectionConfig getConnectionConfig() {
		return connectionConfig;
	}
	public void setConnectionConfig(ScannerConnectionConfig connectionConfig) {
		this.connectionConfig = connectionConfig;
	}
	/**
	 * Hashes the same four fields equals compares, so equal configs get equal hashes; a null
	 * sub-object contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((autoLogoutConfig == null) ? 0 : autoLogoutConfig.hashCode());
		result = prime * result + ((connectionConfig == null) ? 0 : connectionConfig.hashCode());
		result = prime * result + ((functionSelectConfig == null) ? 0 : functionSelectConfig.hashCode());
		result = prime * result + ((parameterConfig == null) ? 0 : parameterConfig.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// A subclass instance never equals a plain ScannerConfig because of the exact class check.
		if (getClass() != obj.getClass())
			return false;
		ScannerConfig other = (ScannerConfig) obj;
		// Each sub-object is compared null-safely and by its own equals; for
		// ScannerConnectionConfig that means all five of its fields.
		if (autoLogoutConfig == null) {
			if (other.autoLogoutConfig != null)
				return false;
		} else if (!autoLogoutConfig.equals(other.autoLogoutConfig))
			return false;
		if (connectionConfig == null) {
			if (other.connectionConfig != null)
				return false;
		} else if (!connectionConfig.equals(other.connectionConfig))
			return false;
		if (functionSelectConfig == null) {
			if (other.functionSelectConfig != null)
				return false;
		} else if (!functionSelectConfig.equals(other.functionSelectConfig))
			return false;
		if (parameterConfig == null) {
			if (other.parameterConfig != null)
				return false;
		} else if (!parameterConfig.equals(other.parameterConfig))
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Prints only the four settings sub-objects; deviceId and the option lists are left out.
		return "ScannerConfig [functionSelectConfig=" + functionSelectConfig + ", parameterConfig=" + parameterConfig
				+ ", autoLogoutConfig=" + autoLogoutConfig + ", connectionConfig=" + connectionConfig + "]";
	}
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	
	/**
	 * Getters return the stored list itself, so changes a caller makes to it show up in this
	 * config.
	 */
	public List<ScannerFunctionType> getFunctionTypes() {
		return functionTypes;
	}
	public void setFunctionTypes(List<ScannerFunctionType> functionTypes) {
		this.functionTypes = functionTypes;
	}
	public List<CombFrontEndOption> getPinTapOptions() {
		return pinTapOptions;
	}
	/**
	 * Replaces the pre-filled list with the caller's reference, which may be null.
	 */
	public void setPinTapOptions(List<CombFrontEndOption> pinTapOptions) {
		this.pinTapOptions = pinTapOptions;
	}
	/**
	 * Returns null unless setEntryDataOptions was called.
	 */
	public List<ScannerMethodType> getEntryDataOptions() {
		return entryDataOptions;
	}
	public void setEntryDataOptions(List<ScannerMethodType> entryDataOptions) {
		this.entryDataOptions = entryDataOptions;
	}
	public List<ScannerMethodOrder> getEntryOrderOptions() {
		return entryOrderOptions;
	}
	public void setEntryOrderOptions(List<ScannerMethodOrder> entryOrderOptions) {
		this.entryOrderOptions = entryOrderOptions;
	}
	public List<CombFrontEndOption> getAllowIdScanOptions() {
		return allowIdScanOptions;
	}
	public void setAllowIdScanOptions(List<CombFrontEndOption> allowIdScanOptions) {
		this.allowIdScanOptions = allowIdScanOptions;
	}
	public List<CombFrontEndOption> getAllowIdManualInputOptions() {
		return allowIdManualInputOptions;
	}
	public void setAllowIdManualInputOptions(List<CombFrontEndOption> allowIdManualInputOptions) {
		this.allowIdManualInputOptions = allowIdManualInputOptions;
	}
	/**
	 * Returns null unless setExitDataOptions was called.
	 */
	public List<ScannerMethodType> getExitDataOptions() {
		return exitDataOptions;
	}
	public void setExitDataOptions(List<ScannerMethodType> exitDataOptions) {
		this.exitDataOptions = exitDataOptions;
	}
	public List<ScannerMethodOrder> getExitOrderOptions() {
		return exitOrderOptions;
	}
	public void setExitOrderOptions(List<ScannerMethodOrder> exitOrderOptions) {
		this.exitOrderOptions = exitOrderOptions;
	}
	public List<CombFrontEndOption> getEntryDetailsContaNumberOptions() {
		return entryDetailsContaNumberOptions;
	}
	public void setEntryDetailsContaNumberOptions(List<CombFrontEndOption> entryDetailsContaNumberOptions) {
		this.entryDetailsContaNumberOptions = entryDetailsContaNumberOptions;
	}
	public List<CombFrontEndOption> getEntryDetailsOccupantCountOptions() {
		return entryDetailsOccupantCountOptions;
	}
	public void setEntryDetailsOccupantCountOptions(List<CombFrontEndOption> entryDetailsOccupantCountOptions) {
		this.entryDetailsOccupantCountOptions = entryDetailsOccupantCountOptions;
	}
	public List<CombFrontEndOption> getEntryDetailsVisitorPurposeOptions() {
		return entryDetailsVisitorPurposeOptions;
	}
	public void setEntryDetailsVisitorPurposeOptions(List<CombFrontEndOption> entryDetailsVisitorPurposeOptions) {
		this.entryDetailsVisitorPurposeOptions = entryDetailsVisitorPurposeOptions;
	}
	public List<CombFrontEndOption> getExitDetailsContaNumberOptions() {
		return exitDetailsContaNumberOptions;
	}
	public void setExitDetailsContaNumberOptions(List<CombFrontEndOption> exitDetailsContaNumberOptions) {
		this.exitDetailsContaNumberOptions = exitDetailsContaNumberOptions;
	}
	public List<CombFrontEndOption> getExitDetailsOccupantCountOptions() {
		return exitDetailsOccupantCountOptions;
	}
	public void setExitDetailsOccupantCountOptions(List<CombFrontEndOption> exitDetailsOccupantCountOptions) {
		this.exitDetailsOccupantCountOptions = exitDetailsOccupantCountOptions;
	}
	/**
	 * Returns null unless setConnectViaOptions was called.
	 */
	public List<ConnectionType> getConnectViaOptions() {
		return connectViaOptions;
	}
	public void setConnectViaOptions(List<ConnectionType> connectViaOptions) {
		this.connectViaOptions = connectViaOptions;
	}
	/**
	 * Returns null unless setLoginWithOptions was called.
	 */
	public List<AuthorizationType> getLoginWithOptions() {
		return loginWithOptions;
	}
	public void setLoginWithOptions(List<AuthorizationType> loginWithOptions) {
		this.loginWithOptions = loginWithOptions;
	}
	
	/**
	 * Pre-filled like the other Disable/Enable lists and shares their two option objects.
	 */
	public List<CombFrontEndOption> getAutoLogoutOptions() {
		return autoLogoutOptions;
	}
	public void setAutoLogoutOptions(List<CombFrontEndOption> autoLogoutOptions) {
		this.autoLogoutOptions = autoLogoutOptions;
	}
	
	
}
