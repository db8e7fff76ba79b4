package com.valnovel.data.model;

import java.io.Serializable;

/**
 * An input of a device.
 */
public class DeviceInput implements Serializable {
	private static final long serialVersionUID = 1L;
}
