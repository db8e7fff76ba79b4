package com.valnovel.data.model;

import java.io.Serializable;

/**
 * The GSM call timer settings of a device.
 */
public class GsmCallTimer implements Serializable {
	private static final long serialVersionUID = 1L;
}
