package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A hardware type, listed when describing a device.
 */
public class HardwareType implements Serializable {
	private static final long serialVersionUID = 1L;
}
