package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A device manufacturer, listed when describing a device.
 */
public class Manufacturer implements Serializable {
	private static final long serialVersionUID = 1L;
}
