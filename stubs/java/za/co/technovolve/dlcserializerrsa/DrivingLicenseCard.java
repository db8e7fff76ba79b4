/*
 * STAND-IN for the licensed driving licence card SDK, which is not available here. Its licence
 * is never active and activate() always refuses, so no card is ever decoded: the class has no
 * public way to build one. It holds only the members that ScannerService and ScannerDao use.
 */
package za.co.technovolve.dlcserializerrsa;

import java.util.Date;

public class DrivingLicenseCard {

	public static boolean isActive() {
		return false;
	}

	public static void activate(String packageName, byte[] licenseData) throws Exception {
		throw new Exception("Driving licence SDK licence refused for " + packageName + ".");
	}

	public static class Person {
		private String initials, surname, gender;
		private String[] driverRestrictions;
		private Date dateOfBirth;

		public String getInitials() { return initials; }
		public String getSurname() { return surname; }
		public String getGender() { return gender; }
		public String[] getDriverRestrictions() { return driverRestrictions; }
		public Date getDateOfBirth() { return dateOfBirth; }
	}

	public static class DrivingLicense {
		private String countryOfIssue, certificateNumber;

		public String getCountryOfIssue() { return countryOfIssue; }
		public String getCertificateNumber() { return certificateNumber; }
	}

	public static class IdentityDocument {
		private String number, type;

		public String getNumber() { return number; }
		public String getType() { return type; }
	}

	public static class Card {
		private String issueNumber;
		private Date validFrom, validUntil;

		public String getIssueNumber() { return issueNumber; }
		public Date getValidFrom() { return validFrom; }
		public Date getValidUntil() { return validUntil; }
	}

	public static class ProfessionalDrivingPermit {
		private String category;
		private Date dateValidUntil;

		public String getCategory() { return category; }
		public Date getDateValidUntil() { return dateValidUntil; }
	}

	public static class PhotoData {
		private byte[] imageData;

		public byte[] getImageData() { return imageData; }
	}

	private Person person;
	private DrivingLicense drivingLicense;
	private IdentityDocument identityDocument;
	private Card card;
	private ProfessionalDrivingPermit professionalDrivingPermit;
	private PhotoData photoData;
	private VehicleClass[] vehicleClasses;

	private DrivingLicenseCard() {
	}

	public Person getPerson() { return person; }
	public DrivingLicense getDrivingLicense() { return drivingLicense; }
	public IdentityDocument getIdentityDocument() { return identityDocument; }
	public Card getCard() { return card; }
	public ProfessionalDrivingPermit getProfessionalDrivingPermit() { return professionalDrivingPermit; }
	public PhotoData getPhotoData() { return photoData; }
	public PhotoData getPhoto() { return photoData; }
	public VehicleClass[] getVehicleClasses() { return vehicleClasses; }
}
