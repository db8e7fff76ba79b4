package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A relay of a device.
 */
public class DeviceRelay implements Serializable {
	private static final long serialVersionUID = 1L;
}
