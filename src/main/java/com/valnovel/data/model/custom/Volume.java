package com.valnovel.data.model.custom;

import java.io.Serializable;

/**
 * A volume type, listed when describing a device.
 */
public class Volume implements Serializable {
	private static final long serialVersionUID = 1L;
}
