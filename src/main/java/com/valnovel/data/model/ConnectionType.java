package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A way of connecting that a scanner offers.
 */
public class ConnectionType implements Serializable {
	private static final long serialVersionUID = 1L;
}
