package com.valnovel.license.scanner.dao.model;

/**
 * A unit (organisation group) that a visitor can be granted entry to: its group id, its numeric code and its name.
 */
public class Unit {
	private long id;
	private int code;
	private String description;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "Unit{" + "id=" + id + ", " + "code=" + code + ", " + "description=" + description + "}";
	}
}
