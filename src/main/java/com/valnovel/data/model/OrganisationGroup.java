/*
 * Holds one organisation group record as a mutable, serializable bean. Each of the seven fields is
 * read and written through a plain getter and setter with no validation, and toString prints all
 * of them.
 */
package com.valnovel.data.model;

import java.io.Serializable;

/**
 * Neither equals nor hashCode is overridden, so two instances compare equal only when they are the
 * same object, even if every field matches.
 */
public class OrganisationGroup implements Serializable {

	/**
	 * Keeps the serialized form stable across recompiles. Changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6500645694836340264L;
	private long id;
	private String name;
	private long extId;
	private String extCode;
	private long organisationId;
	private int unitNumber;
	private String residentCode;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getExtId() {
		return extId;
	}

	public void setExtId(long extId) {
		this.extId = extId;
	}

	public String getExtCode() {
		return extCode;
	}

	public void setExtCode(String extCode) {
		this.extCode = extCode;
	}

	public long getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}

	public int getUnitNumber() {
		return unitNumber;
	}

	public void setUnitNumber(int unitNumber) {
		this.unitNumber = unitNumber;
	}

	public String getResidentCode() {
		return residentCode;
	}

	public void setResidentCode(String residentCode) {
		this.residentCode = residentCode;
	}

	@Override
	public String toString() {
		return "OrganisationGroup{" + "id=" + id + ", name=" + name + ", extId=" + extId + ", extCode=" + extCode + ", organisationId=" + organisationId 
                    + ", unitNumber=" + unitNumber + ", residentCode=" + residentCode + '}';
	}

}
