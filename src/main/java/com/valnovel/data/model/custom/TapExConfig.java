package com.valnovel.data.model.custom;

import java.io.Serializable;

/**
 * The tap-ex settings of a relay.
 */
public class TapExConfig implements Serializable {
	private static final long serialVersionUID = 1L;
}
