package com.valnovel.data.model;

import java.io.Serializable;

/**
 * An organisation as the server sends it: its id and the name shown.
 */
public class Organisation implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String displayName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
