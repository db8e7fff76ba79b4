package com.valnovel.data.model;

import java.io.Serializable;

/**
 * The GSM incoming call settings of a device.
 */
public class GsmIncomingCall implements Serializable {
	private static final long serialVersionUID = 1L;
}
