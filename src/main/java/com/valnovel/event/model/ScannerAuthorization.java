/*
 * Holds one scan's authorisation as a plain bean whose fields follow the scannerauthorization
 * table's columns after id: unitid lines up with groupId and userid with scannerUserId. The row's
 * AUTOINCREMENT id has no field here; scannertriggerevent points to that row through
 * scannerauthorizationid.
 */
package com.valnovel.event.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * The authorisation recorded with a scan: unit (group), user, session, visitor details, date and status.
 */
public class ScannerAuthorization implements Serializable {
	private static final long serialVersionUID = 1L;
	private long groupId;
	private long scannerUserId;
	/**
	 * An int that defaults to 0 until set, so an unset count and a count of zero look the same.
	 */
	private int numberOfVehicleOccupants;
	private String driverCellphoneNumber;
	/**
	 * groupId, scannerUserId, actionTypeId and statusId are primitives, so they read 0 when never
	 * set. Only the String fields and authorizationDate can be null.
	 */
	private long actionTypeId;
	private String sessionId;
	/**
	 * A Timestamp here, while the matching column authorizationdate is declared TEXT.
	 */
	private Timestamp authorizationDate;
	private short statusId;
	private String visitorPurpose;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public long getScannerUserId() {
		return scannerUserId;
	}

	public void setScannerUserId(long scannerUserId) {
		this.scannerUserId = scannerUserId;
	}

	public int getNumberOfVehicleOccupants() {
		return numberOfVehicleOccupants;
	}

	public void setNumberOfVehicleOccupants(int numberOfVehicleOccupants) {
		this.numberOfVehicleOccupants = numberOfVehicleOccupants;
	}

	public String getDriverCellphoneNumber() {
		return driverCellphoneNumber;
	}

	public void setDriverCellphoneNumber(String driverCellphoneNumber) {
		this.driverCellphoneNumber = driverCellphoneNumber;
	}

	public long getActionTypeId() {
		return actionTypeId;
	}

	public void setActionTypeId(long actionTypeId) {
		this.actionTypeId = actionTypeId;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Timestamp getAuthorizationDate() {
		return authorizationDate;
	}

	public void setAuthorizationDate(Timestamp authorizationDate) {
		this.authorizationDate = authorizationDate;
	}

	public short getStatusId() {
		return statusId;
	}

	public void setStatusId(short statusId) {
		this.statusId = statusId;
	}

	public String getVisitorPurpose() {
		return visitorPurpose;
	}

	public void setVisitorPurpose(String visitorPurpose) {
		this.visitorPurpose = visitorPurpose;
	}

	/**
	 * Prints every field in declaration order, including the cellphone number and the visitor
	 * purpose.
	 */
	@Override
	public String toString() {
		return "ScannerAuthorization{" + "groupId=" + groupId + ", " + "scannerUserId=" + scannerUserId + ", " + "numberOfVehicleOccupants=" + numberOfVehicleOccupants + ", " + "driverCellphoneNumber=" + driverCellphoneNumber + ", " + "actionTypeId=" + actionTypeId + ", " + "sessionId=" + sessionId + ", " + "authorizationDate=" + authorizationDate + ", " + "statusId=" + statusId + ", " + "visitorPurpose=" + visitorPurpose + "}";
	}
}
