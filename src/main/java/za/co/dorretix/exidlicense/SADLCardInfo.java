/*
 * Holds the holder and licence fields of a card, read once from native code when the object is
 * built. The constructor stores the card value and image, then init calls each native accessor
 * with that value and caches the results in the fields the public getters return. Date fields
 * arrive as text and go through makeDate, which parses day/month/year and substitutes a fixed date
 * for blank entries. Four vehicle licence slots and one permit object are always created, whatever
 * the native calls return for them.
 */
package za.co.dorretix.exidlicense;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SADLCardInfo {

    /**
     * Passed unchanged to every native accessor call in init.
     */
    private int cardinfo = 0;
    /**
     * Kept as the very array the caller passed and returned as-is by FacialImage, so later changes
     * to that array show through.
     */
    byte[] facialImage = null;

    /**
     * One slot read at a given index from native code; FirstIssueDate follows makeDate's rules and
     * can be null.
     */
    public class SADLVehicleLicenses {
        public String Code;
        public String Restriction;
        public Date FirstIssueDate;
    }

    public class SADLPermit {
        public String Categories;
        public Date ExpiryDate;
    }

    /**
     * Per-instance formatter where day and month take one or two digits, e.g. "3/7/2015" parses to
     * 3 July 2015; SimpleDateFormat is lenient by default, so out-of-range parts roll over instead
     * of failing.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("d/M/yyyy");

    /**
     * Text fields start empty and are overwritten in init by whatever the native calls return.
     */
    private String szLastName = "";
    private String szInitials = "";
    private String szSADCCountry = "";
    private String szIssuedPlace = "";
    private String szLicenceNo = "";
    private String szIDNo = "";
    private String szIDType = "";
    private String szGender = "";
    private String szRestrictions = "";
    private String szLicenceIssueNo = "";

    /**
     * Parsed through makeDate; null only when the text failed to parse.
     */
    private Date szBirthDate = null;
    private Date szValidDateFrom = null;
    private Date szValidDateTo = null;
    private String szLicenceType = "";
    private String szLicenceState = "";
    private String szEndorsement = "";
    private SADLVehicleLicenses[] vehicleLicenses = null;
    private SADLPermit permit = null;

    /**
     * All native reads happen here through init, so the object is a snapshot taken at construction
     * and the getters never call native code again.
     */
    public SADLCardInfo(int _cardinfo, byte[] _facialImage) {
        cardinfo = _cardinfo;
        facialImage = _facialImage;
        init();
    }

    public String LastName() {
        return szLastName;
    }

    public String Initials() {
        return szInitials;
    }

    public String SADCCountry() {
        return szSADCCountry;
    }

    public String IssuedPlace() {
        return szIssuedPlace;
    }

    public String LicenceNo() {
        return szLicenceNo;
    }

    public String IDNo() {
        return szIDNo;
    }

    public String IDType() {
        return szIDType;
    }

    public String Gender() {
        return szGender;
    }

    public String Restrictions() {
        return szRestrictions;
    }

    public String LicenceIssueNo() {
        return szLicenceIssueNo;
    }

    public Date BirthDate() {
        return szBirthDate;
    }

    public Date ValidDateFrom() {
        return szValidDateFrom;
    }

    public Date ValidDateTo() {
        return szValidDateTo;
    }

    public String LicenceType() {
        return szLicenceType;
    }

    public String LicenceState() {
        return szLicenceState;
    }

    public String Endorsement() {
        return szEndorsement;
    }


    public SADLVehicleLicenses[] vehicleLicenses() {
        return vehicleLicenses;
    }

    public SADLPermit Permit() {
        return permit;
    }


    /**
     * Missing dates therefore read as 1901, and only malformed text yields null, with the
     * ParseException discarded.
     */
    private Date makeDate(String indate) {
        String szDate = indate;
        Date dt = null;

        // Empty or "-" dates fall back to 1/1/1901
        if (TextUtils.isEmpty(szDate) || "-".equalsIgnoreCase(szDate)) {
            szDate = "1/1/1901";
        }

        try {
            dt = dateFormatter.parse(szDate);
        } catch (ParseException pe) {
        }

        return dt;
    }

    /**
     * Reads each field from native code; the date accessors return text that makeDate converts.
     */
    private void init() {
        szLastName = cppszLastName(cardinfo);
        szInitials = cppszInitials(cardinfo);
        szSADCCountry = cppszSADCCountry(cardinfo);
        szIssuedPlace = cppszIssuedPlace(cardinfo);
        szLicenceNo = cppszLicenceNo(cardinfo);
        szIDNo = cppszIDNo(cardinfo);
        szIDType = cppszIDType(cardinfo);
        szGender = cppszGender(cardinfo);
        szRestrictions = cppszRestrictions(cardinfo);
        szLicenceIssueNo = cppszLicenceIssueNo(cardinfo);
        szBirthDate = makeDate(cppszBirthDate(cardinfo));
        szValidDateFrom = makeDate(cppszValidDateFrom(cardinfo));
        szValidDateTo = makeDate(cppszValidDateTo(cardinfo));
        szLicenceType = cppszLicenceType(cardinfo);
        szLicenceState = cppszLicenceState(cardinfo);
        szEndorsement = cppszEndorsement(cardinfo);

        // Always four slots, indexed 0 to 3, each filled from native calls made with that index.
        vehicleLicenses = new SADLVehicleLicenses[4];
        for (int i = 0; i < 4; ++i) {
            vehicleLicenses[i] = new SADLVehicleLicenses();
            vehicleLicenses[i].Code = cppVehicleCode(cardinfo, i);
            vehicleLicenses[i].Restriction = cppVehicleRestriction(cardinfo, i);
            vehicleLicenses[i].FirstIssueDate = makeDate(cppVehicleFirstIssue(cardinfo, i));
        }

        // Permit is always created; an absent expiry follows the same fallback and reads as
        // 1/1/1901.
        permit = new SADLPermit();
        permit.Categories = cppPermitCategories(cardinfo);
        permit.ExpiryDate = makeDate(cppPermitExpiryDate(cardinfo));
    }

    public byte[] FacialImage() {
        return facialImage;
    }

    /**
     * Native accessors each take the cardinfo value; the vehicle ones also take the slot index 0
     * to 3 used in init.
     */
    private native String cppszLastName(int ci);

    private native String cppszInitials(int ci);

    private native String cppszSADCCountry(int ci);

    private native String cppszIssuedPlace(int ci);

    private native String cppszLicenceNo(int ci);

    private native String cppszIDNo(int ci);

    private native String cppszIDType(int ci);

    private native String cppszGender(int ci);

    private native String cppszRestrictions(int ci);

    private native String cppszLicenceIssueNo(int ci);

    private native String cppszBirthDate(int ci);

    private native String cppszValidDateFrom(int ci);

    private native String cppszValidDateTo(int ci);

    private native String cppszLicenceType(int ci);

    private native String cppszLicenceState(int ci);

    private native String cppszEndorsement(int ci);

    private native String cppVehicleCode(int ci, int ix);

    private native String cppVehicleRestriction(int ci, int ix);

    private native String cppVehicleFirstIssue(int ci, int ix);

    private native String cppPermitCategories(int ci);

    private native String cppPermitExpiryDate(int ci);
}
