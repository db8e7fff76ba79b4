/*
 * Holds one signal statistic row: a serial number, power source, status, float value, process
 * timestamp and counts of installed and online devices.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;
import java.sql.Timestamp;

public class DeviceSignalStatistic implements Serializable{

	private static final long serialVersionUID = -1574907918906736849L;
	
	private String serialNumber; 
	private String powerSource;
	private String status;
	private float  value;
	private Timestamp processDate;
	private int numberOfDevicesInstalled;
	private int numberOfOnlineDevices;

}
