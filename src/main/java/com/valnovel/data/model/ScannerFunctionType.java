package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A function (entry, exit or both) that a scanner can be set to.
 */
public class ScannerFunctionType implements Serializable {
	private static final long serialVersionUID = 1L;
}
