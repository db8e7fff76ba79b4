package com.valnovel.data.model;

import java.io.Serializable;

/**
 * A way of logging in that a scanner offers.
 */
public class AuthorizationType implements Serializable {
	private static final long serialVersionUID = 1L;
}
