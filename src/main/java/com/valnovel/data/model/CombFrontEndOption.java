package com.valnovel.data.model;

import java.io.Serializable;

/**
 * One choice offered by the front end: the name shown and the value stored.
 */
public class CombFrontEndOption implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
