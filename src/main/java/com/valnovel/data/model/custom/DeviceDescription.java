/*
 * Bundles six lists of device lookup entries into one serializable holder so they travel together:
 * families, hardware types, manufacturers, display types, firmware types and volumes. Each setter
 * keeps the caller's list reference and each getter returns that same reference. Changes made to
 * the list through either side therefore show in both.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.DeviceFamily;
import com.valnovel.data.model.DisplayType;
import com.valnovel.data.model.FirmwareType;
import com.valnovel.data.model.HardwareType;
import com.valnovel.data.model.Manufacturer;

import java.io.Serializable;
import java.util.List;

public class DeviceDescription implements Serializable{

	private static final long serialVersionUID = -7411529886160973538L;

	/**
	 * Every list starts null until its setter runs, since no empty default is supplied. Callers
	 * reading a list must allow for null.
	 */
	private List<DeviceFamily> deviceFamilyList;
	private List<HardwareType> hardwareTypeList;
	private List<Manufacturer> manufacturerList;
	private List<DisplayType> displayTypeList;
	private List<FirmwareType> firmwareTypeList;
	private List<Volume> volumeList;

	public List<DeviceFamily> getDeviceFamilyList() {
		return deviceFamilyList;
	}

	public void setDeviceFamilyList(List<DeviceFamily> deviceFamilyList) {
		this.deviceFamilyList = deviceFamilyList;
	}

	public List<HardwareType> getHardwareTypeList() {
		return hardwareTypeList;
	}

	public void setHardwareTypeList(List<HardwareType> hardwareTypeList) {
		this.hardwareTypeList = hardwareTypeList;
	}

	public List<Manufacturer> getManufacturerList() {
		return manufacturerList;
	}

	public void setManufacturerList(List<Manufacturer> manufacturerList) {
		this.manufacturerList = manufacturerList;
	}

	public List<DisplayType> getDisplayTypeList() {
		return displayTypeList;
	}

	public void setDisplayTypeList(List<DisplayType> displayTypeList) {
		this.displayTypeList = displayTypeList;
	}

	public List<FirmwareType> getFirmwareTypeList() {
		return firmwareTypeList;
	}

	public void setFirmwareTypeList(List<FirmwareType> firmwareTypeList) {
		this.firmwareTypeList = firmwareTypeList;
	}

	public List<Volume> getVolumeList() {
		return volumeList;
	}

	public void setVolumeList(List<Volume> volumeList) {
		this.volumeList = volumeList;
	}

	@Override
	public String toString() {
		// Builds the text from each list's own toString, which for the usual List implementations
		// prints every element through that element's toString. A null list prints as null.
		return "DeviceDescription{deviceFamilyList=" + deviceFamilyList
				+ ", hardwareTypeList=" + hardwareTypeList
				+ ", manufacturerList=" + manufacturerList
				+ ", displayTypeList=" + displayTypeList
				+ ", firmwareTypeList=" + firmwareTypeList + ", volumeList="
				+ volumeList + "}";
	}

}
