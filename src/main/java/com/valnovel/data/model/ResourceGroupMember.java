/*
 * Stores four long ids tying an organisation group to a resource group within one organisation. It
 * is a serializable bean with getters, setters and a toString.
 */
package com.valnovel.data.model;

import java.io.Serializable;

/**
 * There is no equals or hashCode override, so two members holding the same ids are distinct
 * entries to sets and maps.
 */
public class ResourceGroupMember implements Serializable {

	private static final long serialVersionUID = 2972152179263767473L;
	private long id;
	private long organisationId;
	private long resourcegroupId;
	private long organisationgroupId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(long organisationId) {
		this.organisationId = organisationId;
	}

	public long getResourcegroupId() {
		return resourcegroupId;
	}

	public void setResourcegroupId(long resourcegroupId) {
		this.resourcegroupId = resourcegroupId;
	}

	public long getOrganisationgroupId() {
		return organisationgroupId;
	}

	public void setOrganisationgroupId(long organisationgroupId) {
		this.organisationgroupId = organisationgroupId;
	}

	@Override
	public String toString() {
		return "ResourceGroupMember{" + "id=" + id + ", organisationId=" + organisationId + ", resourcegroupId=" + resourcegroupId + ", organisationgroupId=" + organisationgroupId
				+ '}';
	}

}
