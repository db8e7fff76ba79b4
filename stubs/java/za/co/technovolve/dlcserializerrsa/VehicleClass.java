/*
 * STAND-IN for a vehicle class of the licensed driving licence card SDK (see DrivingLicenseCard).
 */
package za.co.technovolve.dlcserializerrsa;

import java.util.Date;

public class VehicleClass {
	private String code, vehicleRestriction;
	private Date firstIssueDate;

	public String getCode() { return code; }
	public String getVehicleRestriction() { return vehicleRestriction; }
	public Date getFirstIssueDate() { return firstIssueDate; }
}
