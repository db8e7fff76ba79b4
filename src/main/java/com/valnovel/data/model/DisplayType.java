package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A display type, listed when describing a device.
 */
public class DisplayType implements Serializable {
	private static final long serialVersionUID = 1L;
}
