/*
 * Wraps a native library that authenticates a device license and decodes barcode data, and obtains
 * that license from a SOAP registration service. getInstance hands out one shared object. init
 * sets the callbacks, runs cppInit, derives the license file name from the native device id, and
 * loads and authenticates any saved license. RequestRegistration posts an envelope built from
 * PacketRegisterTemplate and the register fields. Its response handler decodes the returned
 * license, authenticates it natively, saves it to the same file and reports through
 * ExIdLicenseCallbacks, so init must run before it. DecodeBarcode and the query methods pass
 * straight through to native calls.
 */
package za.co.dorretix.exidlicense;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class ExIdLicense {

    /**
     * Shared instance returned by getInstance; a new one is created only while this is null.
     */
    private static ExIdLicense instance = null;

    /**
     * Set through setExIdLicenseInitCallbacks and read only by doInitCallback.
     */
    private ExIdLicenseInitCallbacks _initCallback = null;
    /**
     * Set by init and used by both Volley listeners in RequestRegistration.
     */
    private ExIdLicenseCallbacks _licenseCallbacks = null;
    /**
     * Starts empty. init replaces it with a saved file only when that file authenticates;
     * RequestRegistration replaces it with the decoded server reply.
     */
    private byte[] licData = {};

    /**
     * Receives this instance through doInitCallback.
     */
    public interface ExIdLicenseInitCallbacks {
        void onInitCompleted(ExIdLicense v);
    }

    /**
     * Receives the registration outcome. onLicenseFailed gets the server Result, a fault Message,
     * a fixed text or an exception message.
     */
    public interface ExIdLicenseCallbacks {
        void onLicenseFailed(String message);

        void onLicenseSuccess(String message);
    }

    public void setExIdLicenseInitCallbacks(ExIdLicenseInitCallbacks cb)
    {
        _initCallback = cb;
    }

    /**
     * Does nothing when no init callback has been set.
     */
    public void doInitCallback()
    {
        if (_initCallback != null)
            _initCallback.onInitCompleted(this);
    }

    static {
        // Loads the native library when the class is first initialised, so the native methods
        // below are bound before any instance exists.
        System.loadLibrary("exidlicense");
    }


    public static ExIdLicense getInstance() {
        if (instance == null)
            instance = new ExIdLicense();
        return instance;
    }

    /**
     * getBody reads these public fields when the request body is built, so callers must assign
     * them before RequestRegistration. Each one passes through xmlEscape on insertion.
     */
    public String registerAccount = "enter your account";
    public String registerUser = "enter your email address";
    public String registerPass = "enter your password";

    /**
     * The twelve %s slots are filled in document order by getBody: account, custom data, hardware
     * serial, client version, device id, timestamp, IMEI, pre-allocated flag, license type,
     * password, registration data and user name. ServerReplyPath and SessionKey are sent empty.
     */
    private String PacketRegisterTemplate = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" " +
            "xmlns:tem=\"http://tempuri.org/\" " +
            "xmlns:ser=\"http://schemas.microsoft.com/2003/10/Serialization/\" " +
            "xmlns:exid=\"http://schemas.datacontract.org/2004/07/exid.DeviceRegistrationInterface\">" +
            "<soapenv:Header/><soapenv:Body><tem:DeviceRegister>" +
            "  <tem:registrationRequest  ser:Id=\"1\">" +
            "      <exid:AccountName>%s</exid:AccountName>" +
            "      <exid:CustomData>%s</exid:CustomData>" +
            "      <exid:HardwareSerial>%s</exid:HardwareSerial>" +
            "      <exid:Header ser:Id=\"2\">" +
            "          <exid:ClientVersion>%s</exid:ClientVersion>" +
            "          <exid:DeviceId>%s</exid:DeviceId>" +
            "          <exid:ServerReplyPath></exid:ServerReplyPath>" +
            "          <exid:SessionKey></exid:SessionKey>" +
            "          <exid:TimeStamp>%s</exid:TimeStamp>" +
            "      </exid:Header>" +
            "      <exid:IMEI>%s</exid:IMEI>" +
            "      <exid:IsPreAllocated>%s</exid:IsPreAllocated>" +
            "      <exid:LicenseType>%s</exid:LicenseType>" +
            "      <exid:Password>%s</exid:Password>" +
            "      <exid:RegistrationData>%s</exid:RegistrationData>" +
            "      <exid:UserName>%s</exid:UserName>" +
            "  </tem:registrationRequest>" +
            "</tem:DeviceRegister></soapenv:Body></soapenv:Envelope>";

    /**
     * Stored as ints so that literals above 0x7F need no casts; testSadlBarcodeBytes narrows them
     * to bytes.
     */
    private int[] testSadlBarcode = new int[]{
            0x01, 0x0c, 0x9b, 0x09, 0x45, 0x00, 0x00, 0xf7,
            0xa9, 0x79, 0xdc, 0xc8, 0x01, 0xf9, 0x5e, 0x6e,
            0xf3, 0x94, 0x38, 0x6d, 0x47, 0xa8, 0x8d, 0x10,
            0xb5, 0x29, 0x04, 0xa8, 0x27, 0x5e, 0xfb, 0xa4,
            0xa8, 0x21, 0x5a, 0x1e, 0x66, 0x29, 0xe7, 0x37,
            0x59, 0x53, 0x83, 0x60, 0x52, 0x67, 0xde, 0x6d,
            0xec, 0x9d, 0x3f, 0x25, 0x95, 0x2f, 0x69, 0x2f,
            0x18, 0x07, 0x5d, 0x7d, 0xb5, 0xfd, 0x75, 0x55,
            0xc9, 0xfb, 0x8d, 0x1b, 0xff, 0x32, 0x76, 0xf7,
            0xba, 0x6e, 0x14, 0x70, 0x9b, 0xe4, 0xfd, 0x3d,
            0xc6, 0xfa, 0x3c, 0x64, 0xed, 0xad, 0xd7, 0xea,
            0x71, 0x51, 0x29, 0xf2, 0x12, 0x82, 0x8b, 0x1c,
            0x5d, 0x5e, 0xcf, 0x89, 0x63, 0x89, 0xff, 0xe6,
            0xed, 0x7f, 0xbe, 0x87, 0xd0, 0x5e, 0xd6, 0xf3,
            0xb7, 0x1f, 0xaa, 0x4a, 0x5c, 0x9c, 0x84, 0x62,
            0xb9, 0x63, 0xb1, 0x7a, 0x58, 0x23, 0x04, 0x1a,
            0xc3, 0x0a, 0x1d, 0x9a, 0xf5, 0x13, 0xd6, 0xe5,
            0x64, 0xbc, 0xc4, 0x08, 0xe6, 0x3b, 0x73, 0xb0,
            0xd8, 0x1f, 0x6c, 0xcb, 0x06, 0x32, 0x18, 0x02,
            0x4a, 0xf9, 0xab, 0xe5, 0xf9, 0xe4, 0xf7, 0x04,
            0xf4, 0x61, 0xb7, 0xbc, 0xdd, 0x9f, 0x5f, 0x06,
            0xf7, 0x7a, 0x17, 0xa8, 0x10, 0x62, 0x1a, 0x65,
            0xc7, 0x5b, 0xd8, 0x73, 0x5a, 0xe6, 0x10, 0xcc,
            0xb3, 0xfe, 0x05, 0x7c, 0x92, 0x66, 0x79, 0x5f,
            0x7c, 0xa3, 0xa8, 0xf8, 0xbc, 0x2e, 0x21, 0xd9,
            0xea, 0xeb, 0xcf, 0xb9, 0xf3, 0xbf, 0xd3, 0xba,
            0xd4, 0x19, 0x38, 0x37, 0xe4, 0x29, 0xbc, 0xfe,
            0xc5, 0xa0, 0x7d, 0x6d, 0xef, 0x13, 0xfe, 0xcc,
            0x83, 0xe8, 0x3c, 0x13, 0x69, 0x85, 0x62, 0x26,
            0x29, 0x66, 0xd6, 0xfd, 0xb6, 0x23, 0xad, 0x50,
            0xc7, 0xd5, 0x35, 0x0f, 0x0d, 0xdf, 0x11, 0x6f,
            0xd9, 0xeb, 0x53, 0xb2, 0xc9, 0x27, 0x0f, 0x06,
            0xef, 0x46, 0xa3, 0xf4, 0x04, 0x65, 0x39, 0xe7,
            0x73, 0xb0, 0x3c, 0x28, 0xeb, 0x55, 0x76, 0xf7,
            0x1a, 0x03, 0x0c, 0x12, 0xc2, 0x81, 0xdd, 0x64,
            0x06, 0x8a, 0x16, 0x20, 0x92, 0x62, 0x99, 0x03,
            0x18, 0xee, 0x5c, 0x67, 0x2a, 0x34, 0xd5, 0x60,
            0x66, 0xe7, 0x17, 0x92, 0x92, 0xfd, 0x83, 0xce,
            0x32, 0x2a, 0x22, 0x55, 0x3a, 0x22, 0x94, 0x2a,
            0x38, 0xf3, 0xb9, 0x57, 0xd7, 0x39, 0xe9, 0xad,
            0x86, 0x9c, 0xc5, 0x9b, 0x36, 0xac, 0x64, 0x57,
            0xb4, 0x5d, 0x0d, 0xb7, 0xfd, 0x48, 0xe1, 0x79,
            0x39, 0xc7, 0xe6, 0x29, 0x29, 0x86, 0x72, 0x23,
            0xab, 0x39, 0x3f, 0xf9, 0x09, 0x7d, 0x88, 0x16,
            0x34, 0x69, 0x98, 0xe8, 0x28, 0xa0, 0xa7, 0x32,
            0x53, 0x47, 0x6a, 0x31, 0x88, 0xd2, 0x7e, 0x3e,
            0x77, 0x47, 0xaf, 0xd4, 0x68, 0xaf, 0xfd, 0x2b,
            0x84, 0x94, 0x0b, 0x61, 0xd4, 0xd7, 0x39, 0xaa,
            0x3f, 0x69, 0x25, 0x9b, 0x54, 0xb1, 0x0f, 0x82,
            0x0c, 0xa8, 0xc8, 0xbc, 0x8b, 0x5e, 0x29, 0xab,
            0xc6, 0x60, 0xaa, 0x89, 0xf0, 0xc3, 0x0f, 0x11,
            0x59, 0xbd, 0xab, 0xd7, 0x6f, 0x41, 0x83, 0xfc,
            0x58, 0xfc, 0xff, 0x3a, 0x02, 0xb9, 0x4d, 0xe2,
            0xb3, 0x6a, 0x0e, 0x86, 0x42, 0xd5, 0xf4, 0xfa,
            0x71, 0x2f, 0x37, 0xe5, 0x63, 0x7b, 0x75, 0xce,
            0x71, 0x86, 0x71, 0xc6, 0x58, 0xdf, 0xe6, 0xb9,
            0xcd, 0xb0, 0xc5, 0xe2, 0xcf, 0xda, 0x27, 0x32,
            0x72, 0x62, 0xa1, 0x84, 0xea, 0xfe, 0x2a, 0xb8,
            0x4a, 0x33, 0x4e, 0x35, 0x51, 0x12, 0x30, 0x28,
            0x8f, 0x53, 0xb6, 0xec, 0x3b, 0xb3, 0xff, 0x32,
            0x7d, 0x9d, 0x3c, 0xfc, 0x2a, 0x3f, 0xfc, 0x7d,
            0x16, 0x97, 0x67, 0x7f, 0x17, 0xdf, 0xe4, 0xa9,
            0x5a, 0x2f, 0x12, 0xea, 0x40, 0xc7, 0x57, 0x3e,
            0xe7, 0x78, 0x0f, 0x20, 0x77, 0x7b, 0xfc, 0x99,
            0xbd, 0x26, 0xd5, 0x4d, 0x85, 0x65, 0x14, 0x3a,
            0x96, 0x5d, 0x7d, 0x24, 0x17, 0xf8, 0xe4, 0x86,
            0xa8, 0x01, 0x54, 0xd8, 0xcb, 0x3e, 0xb8, 0x18,
            0xbd, 0xc0, 0x50, 0xc7, 0xe4, 0xc5, 0x34, 0x1e,
            0xe3, 0x7a, 0x8b, 0xac, 0xb1, 0xf7, 0xd1, 0x46,
            0xd6, 0xec, 0x11, 0x7a, 0x86, 0x7a, 0x3d, 0x3d,
            0x94, 0x61, 0xc1, 0x1e, 0x2a, 0x31, 0x58, 0x73,
            0xe3, 0x89, 0x65, 0x98, 0x7b, 0x8a, 0xf8, 0x97,
            0xbe, 0xd1, 0xc9, 0xb4, 0x55, 0x8e, 0x37, 0x0f,
            0xc2, 0xa2, 0xf1, 0x8e, 0xec, 0x43, 0x80, 0xd2,
            0x8e, 0x18, 0x3b, 0xc9, 0xad, 0x1a, 0x24, 0x52,
            0x6e, 0xaa, 0x87, 0xcf, 0x33, 0x66, 0x7f, 0x58, 0x0d, 0x9e, 0xf2, 0x3a, 0xfb, 0xc3, 0x3b, 0x31, 0x59, 0xa5, 0x5b, 0x32, 0x25, 0x2e, 0xae, 0x15, 0x41, 0xa9, 0x76, 0x0d,
            0xb2, 0xa8, 0x0d, 0xd3, 0xa4, 0x56, 0x17, 0x69, 0xbb, 0x12, 0x21, 0xbc, 0x5e, 0x64, 0x4c, 0x20, 0x31, 0xba, 0xfe, 0x14, 0x11, 0x5c, 0xd0, 0xcb, 0x9f, 0xbe, 0xe9, 0xec, 0x8f,
            0x07, 0xfe, 0x23, 0x66, 0x97, 0x60, 0x7f, 0x17, 0x73, 0x8c, 0xeb, 0x96, 0x8f, 0x0c, 0x3d, 0xa6, 0x03, 0x51, 0x73, 0x38, 0x63, 0xd9, 0xad, 0x17, 0x28, 0x18, 0xc7, 0x02, 0xe0,
            0x27, 0x4e, 0x6c, 0x00, 0xa7, 0x92, 0xc1, 0x02, 0x6a, 0x31, 0x5d, 0xf5, 0x46, 0x9b, 0xd0, 0xc3, 0x61, 0x69, 0x1f, 0x0b, 0xc2, 0xd3, 0x84, 0xf2, 0x1d, 0x58, 0x02, 0x8e, 0x16,
            0xe0, 0xee, 0x2f, 0x0c, 0xb3, 0x61, 0x87};

    /**
     * Set by init to the upper-cased device id plus .bin, and empty until then.
     */
    private String mLicenseIdFile = "";
    /**
     * Absolute directory path set by init; licenseLoad and licenseSave both build their File from
     * it.
     */
    private String mLicensePath = "";
    private String mlicenseId = "";

    public void init(ExIdLicenseCallbacks licenseCallbacks, Context appContext)
    {
        try {

            // Stored first, so the callbacks are in place even if a later step throws.
            _licenseCallbacks = licenseCallbacks;

            // Native setup runs before any other native call in this method, including the device
            // id query.
            cppInit(appContext);
            mlicenseId = cppDeviceId();
            // Example: a device id of ab12 gives the file name AB12.bin.
            mLicenseIdFile = (mlicenseId.toUpperCase()) + ".bin";

            String licPath = "/exidcoza/license";
            File dir = new File(Environment.getExternalStorageDirectory(),
                    licPath);
            // The directory is created before licenseLoad, which returns null when the file is
            // absent.
            makeDir(dir);
            mLicensePath = dir.getAbsolutePath();
            byte[] lictmp = licenseLoad();

            // A null result covers a missing or unreadable file. Files of 10 bytes or fewer never
            // reach the native check.
            if ((lictmp != null) && (lictmp.length > 10)) {
                int res = cppAuthenticate(lictmp);
                // Only a result of 0 counts as accepted; any other result leaves licData
                // unchanged.
                if (res == 0){
                    licData = lictmp;
                }
            }
        } catch (Exception ex) {

        }

    }

    public void close()
    {
        // Delegates to cppFree. The static reference is kept, so getInstance still returns this
        // object afterwards.
        cppFree();
    }

    /**
     * This and the next two methods query the native layer on every call instead of caching a
     * value.
     */
    public boolean IsAuthenticated() {
        return cppIsAuthenticated();
    }

    public String Version(){
        return cppVersion();
    }

    public String DeviceId() {
        return cppDeviceId();
    }

    /**
     * Returns the text between the first opening tag and the first closing tag, or an empty string
     * when either tag is missing. The offset field.length() + 2 skips the brackets and the name.
     * For <Result>Success</Result>, idx is 0, the start is 8 and idx2 is 15, which yields Success.
     * Tags that carry attributes or namespace prefixes are not found.
     */
    private String getField(String value, String field) {
        int idx = value.indexOf("<" + field + ">");
        int idx2 = value.indexOf("</" + field + ">");
        if (idx < 0)
            return "";
        if (idx2 < 0)
            return "";
        return value.substring(idx + field.length() + 2, idx2);
    }

    // Escapes user-entered text before it is placed into the XML request body
    private static String xmlEscape(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Queues an asynchronous POST on a new Volley queue for the activity. The method returns at
     * once, and the outcome arrives later on the listeners below.
     */
    public void RequestRegistration(Activity _activity){

        String url = "http://cloud.vendor.example:8081/ApplicationServer/Registration/DeviceInterface";
        RequestQueue queue = Volley.newRequestQueue(_activity);
        StringRequest postReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Strips the s: and a: namespace prefixes so that getField can find plain tags
                // such as <Result>.
                String rcln = response.replace("<s:", "<").replace("<a:", "<").replace("</s:", "</").replace("</a:", "</");
                String res = getField(rcln, "Result");
                String data = getField(rcln, "RegistrationData");

                // Both results are compared case-insensitively and handled as a license delivery.
                if (("Success".equalsIgnoreCase(res)) || ("AlreadyRegistered".equalsIgnoreCase(res))) {
                    // decode here.
                    byte[] tmp = Base64.decode(data, Base64.DEFAULT);

                    // licData takes the decoded bytes before the native check, so it changes even
                    // when authentication then fails.
                    licData = tmp;
                    // The license is saved and success is reported only when cppAuthenticate
                    // returns 0; any other result produces no callback.
                    if (cppAuthenticate(licData) == 0){
                        licenseSave(licData);
                        _licenseCallbacks.onLicenseSuccess(res);
                    }
                } else {
                    // Any other Result goes to onLicenseFailed, including the empty string
                    // returned when the tag is absent.
                    _licenseCallbacks.onLicenseFailed(res);
                }
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                String err = "";
                // When an HTTP response exists, its body is searched for a Message element; an
                // empty body yields a fixed text instead.
                if (error.networkResponse != null) {

                    if (error.networkResponse.data != null) {
                        // Decoded with the platform default charset.
                        err = new String(error.networkResponse.data);
                    }

                    if (!TextUtils.isEmpty(err)) {
                        String msg = getField(err, "Message");
                        _licenseCallbacks.onLicenseFailed(msg);
                    }
                    else
                        _licenseCallbacks.onLicenseFailed("Unknown Server Error");
                } else {
                    // Without a response, the cause's message is reported; when there is no cause,
                    // nothing is reported.
                    Throwable cause = error.getCause();
                    if (cause != null)
                        _licenseCallbacks.onLicenseFailed(cause.getMessage());
                }
            }
        }) {
            // Built each time Volley asks for the body, so both timestamps reflect that moment.
            public byte[] getBody() throws AuthFailureError {
                byte[] res;
                try {
                    // An ISO-style UTC timestamp for the TimeStamp element.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String timestamp = sdf.format(new Date());
                    // A compact UTC timestamp that is appended to the native device id, followed
                    // by the literal CRC0, to form DeviceId.
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMddHHmmss");
                    sdf1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String deviceIdTimestamp = sdf1.format(new Date());
                    String deviceId = String.format("%s%sCRC0", cppDeviceId(), deviceIdTimestamp);
                    // The native request message is Base64-encoded into RegistrationData, using
                    // its bytes in the platform default charset.
                    String requestData = Base64.encodeToString(cppRequestMessage().getBytes(),Base64.DEFAULT);
                    String customdata = Build.FINGERPRINT;
                    // Caps CustomData at 100 characters, so a 130-character fingerprint keeps only
                    // its first 100.
                    if (customdata.length() > 100)
                        customdata = customdata.substring(0,100);
                    String version = cppVersion();
                    // Null or empty native results become empty strings, so String.format never
                    // prints the word null for them.
                    if (TextUtils.isEmpty(version))
                        version = "";
                    String roserial = cpproSerial();
                    if (TextUtils.isEmpty(roserial))
                        roserial = "";
                    String imei = cppIMEI();
                    if (TextUtils.isEmpty(imei))
                        imei = "";

                    // The arguments follow the template's slot order. Only the three user-entered
                    // values pass through xmlEscape.
                    res = String.format(PacketRegisterTemplate,
                            xmlEscape(registerAccount), // account name
                            customdata,
                            roserial,
                            version,
                            deviceId,
                            timestamp,
                            imei,
                            "false",
                            "SADriversDecode",
                            xmlEscape(registerPass),
                            requestData,
                            xmlEscape(registerUser)).getBytes("UTF-8");

                } catch (UnsupportedEncodingException uee) {
                    // Falls back to an empty body if the UTF-8 encoding is rejected.
                    res = new byte[0];
                }
                return res;
            }

            public String getBodyContentType() {
                // The content type takes Volley's parameter encoding, while getBody encodes the
                // bytes with UTF-8 explicitly.
                return "text/xml; charset=" + getParamsEncoding();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                try {
                    headers.put("Accept", "application/json; charset=" + getParamsEncoding());
                    // SOAPAction names the DeviceRegister operation that the envelope body calls.
                    headers.put("SOAPAction", "http://tempuri.org/DeviceRegistrationInterface/DeviceRegister");
                } catch (Exception uee) {
                    uee.printStackTrace();
                }
                return headers;
            }
        };
        // Adding the request to the queue starts it; by default, Volley delivers the listener
        // callbacks on the main thread.
        queue.add(postReq);
    }

    /**
     * Returns null when cppDecode reports a nonzero result. Otherwise it builds SADLCardInfo from
     * the native card info value and facial image, both read after the decode call.
     */
    public SADLCardInfo DecodeBarcode(byte[] barcode){
        int res = cppDecode(barcode);
        if (res != 0)
            return null;
        int cardInfo = cppCardInfo();
        return new SADLCardInfo(cardInfo, cppFacialImage());
    }

    /**
     * Narrows each int to a byte, so entries above 0x7F become negative; for example, 0xFF becomes
     * -1.
     */
    public byte[] testSadlBarcodeBytes(){
        byte[] res = new byte[testSadlBarcode.length];
        for(int i = 0; i < testSadlBarcode.length; i++){
            res[i] = (byte)testSadlBarcode[i];
        }
        return res;
    }

    /**
     * Returns null when the file is missing or any read fails. Otherwise the array is sized from
     * the file length and filled one byte at a time until the end of the stream.
     */
    private byte[] licenseLoad() {
        File p = new File(mLicensePath, mLicenseIdFile);

        if(!p.exists())
            return null;

        try {

            FileInputStream fi = new FileInputStream(p);
            byte[] bs = new byte[(int)p.length()];
            int b;
            int pos = 0;
            while (-1 != (b = fi.read()))
                bs[pos++] = (byte) b;
            fi.close();

            return bs;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Replaces any existing file and returns true only when every step completes; a printed
     * exception leads to false.
     */
    private boolean licenseSave(byte[] licenseData) {

        File p = new File(mLicensePath, mLicenseIdFile);

        boolean res = false;
        try {

            if (p.exists()) {
                p.delete();
            }

            p.createNewFile();
            FileOutputStream fi = new FileOutputStream(p);
            // ISO-8859-1 maps chars 0-255 one-to-one onto bytes, so the data is written unchanged
            BufferedWriter bfw = new BufferedWriter(new OutputStreamWriter(fi, "ISO-8859-1"));
            char[] cdata  = new char[licenseData.length];
            for (int i = 0; i < cdata.length; i++)
                cdata[i] = (char)(licenseData[i] & 0xFF);
            bfw.write(cdata, 0, cdata.length);
            bfw.flush();
            bfw.close();
            fi.close();
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Returns early when the directory exists. If mkdirs reports failure it is called once more,
     * and no result is passed back to the caller.
     */
    private void makeDir(File dir) {
        if(dir.exists())
            return;
        if (!dir.mkdirs()) {
            dir.mkdirs();
        }
    }

    // Native methods prototypes
    private native void cppInit(Context appContext);
    private native void cppFree();
    private native boolean cppIsAuthenticated();
    /**
     * Returns 0 when the native layer accepts the license bytes, the only value this class treats
     * as success.
     */
    private native int cppAuthenticate(byte[] licenseData);
    private native String cppVersion();
    private native String cppDeviceId();
    private native String cppRequestMessage();
    /**
     * As with cppAuthenticate, 0 signals success; cppCardInfo and cppFacialImage are read only
     * after it.
     */
    private native int cppDecode(byte[] barcode);
    private native int cppCardInfo();
    private native byte[] cppFacialImage();
    private native String cppIMEI();
    private native String cpproSerial();
}
