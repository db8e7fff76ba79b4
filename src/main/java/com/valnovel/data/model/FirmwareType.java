package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A firmware type, listed when describing a device.
 */
public class FirmwareType implements Serializable {
	private static final long serialVersionUID = 1L;
}
