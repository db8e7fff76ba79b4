package com.valnovel.data.model;

import java.io.Serializable;

/**
 * An action taken on a GSM incoming call.
 */
public class GsmIncomingCallAction implements Serializable {
	private static final long serialVersionUID = 1L;
}
