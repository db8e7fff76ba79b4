package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A family of devices, listed when describing a device.
 */
public class DeviceFamily implements Serializable {
	private static final long serialVersionUID = 1L;
}
