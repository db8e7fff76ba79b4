/*
 * Holds one ordered step for a device: a short position, a method order type id, an action type id
 * and an optional description. It is a serializable bean built either empty or through the
 * five-argument constructor.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class ScannerMethodOrder implements Serializable {

	private static final long serialVersionUID = -3119154456013723449L;
	private long id;
	private long deviceId;
	/**
	 * Because this is a short, positions range from -32768 to 32767, and an int literal passed to
	 * the constructor must be cast to short.
	 */
	private short order;
	private long methodOrderTypeId;
	private long actionTypeId;
	private String description;

	public ScannerMethodOrder() {
	}

	/**
	 * The description is not a constructor argument, so it stays null until setDescription is
	 * called.
	 */
	public ScannerMethodOrder(long id, long deviceId, short order, long methodOrderTypeId, long actionTypeId) {
		super();
		this.id = id;
		this.deviceId = deviceId;
		this.order = order;
		this.methodOrderTypeId = methodOrderTypeId;
		this.actionTypeId = actionTypeId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}

	public short getOrder() {
		return order;
	}

	public void setOrder(short order) {
		this.order = order;
	}

	public long getMethodOrderTypeId() {
		return methodOrderTypeId;
	}

	public void setMethodOrderTypeId(long methodOrderTypeId) {
		this.methodOrderTypeId = methodOrderTypeId;
	}

	public long getActionTypeId() {
		return actionTypeId;
	}

	public void setActionTypeId(long actionTypeId) {
		this.actionTypeId = actionTypeId;
	}

	@Override
	public String toString() {
		// The description is left out, so logged output never shows it.
		return "ScannerMethodOrder{" + "id=" + id + ", deviceId=" + deviceId + ", order=" + order + ", methodOrderTypeId=" + methodOrderTypeId + ", actionTypeId=" + actionTypeId + '}';
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
