package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A scan method (vehicle licence, driver's licence or both) offered for entry and exit.
 */
public class ScannerMethodType implements Serializable {
	private static final long serialVersionUID = 1L;
}
