package com.valnovel.data.model;

import java.io.Serializable;

/**
 * An action that a device input can trigger.
 */
public class InputActionType implements Serializable {
	private static final long serialVersionUID = 1L;
}
