/*
 * STAND-IN for the licensed native library "exidlicense" that za.co.dorretix.exidlicense.ExIdLicense
 * and SADLCardInfo load; the real library is not available here. Its licence check always
 * refuses: no licence data authenticates, IsAuthenticated is always false and every barcode
 * decode fails. With nothing decoded, the card accessors of SADLCardInfo have no card to read and
 * answer empty texts. The device id is this machine's id (/etc/machine-id).
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static jstring text(JNIEnv *env, const char *value) { return (*env)->NewStringUTF(env, value); }

static jstring deviceId(JNIEnv *env) {
    char id[64] = "";
    FILE *f = fopen("/etc/machine-id", "r");
    if (f != NULL) {
        if (fgets(id, 17, f) == NULL) id[0] = 0;
        fclose(f);
    }
    id[strcspn(id, "\r\n")] = 0;
    return text(env, id);
}

#define LIC(name) Java_za_co_dorretix_exidlicense_ExIdLicense_##name
#define CARD(name) Java_za_co_dorretix_exidlicense_SADLCardInfo_##name

JNIEXPORT void JNICALL LIC(cppInit)(JNIEnv *env, jobject self, jobject context) {}
JNIEXPORT void JNICALL LIC(cppFree)(JNIEnv *env, jobject self) {}
JNIEXPORT jboolean JNICALL LIC(cppIsAuthenticated)(JNIEnv *env, jobject self) { return JNI_FALSE; }
JNIEXPORT jint JNICALL LIC(cppAuthenticate)(JNIEnv *env, jobject self, jbyteArray data) { return -1; }
JNIEXPORT jstring JNICALL LIC(cppVersion)(JNIEnv *env, jobject self) { return text(env, "stand-in"); }
JNIEXPORT jstring JNICALL LIC(cppDeviceId)(JNIEnv *env, jobject self) { return deviceId(env); }
JNIEXPORT jstring JNICALL LIC(cppRequestMessage)(JNIEnv *env, jobject self) { return deviceId(env); }
JNIEXPORT jint JNICALL LIC(cppDecode)(JNIEnv *env, jobject self, jbyteArray barcode) { return -1; }
JNIEXPORT jint JNICALL LIC(cppCardInfo)(JNIEnv *env, jobject self) { return 0; }
JNIEXPORT jbyteArray JNICALL LIC(cppFacialImage)(JNIEnv *env, jobject self) { return NULL; }
JNIEXPORT jstring JNICALL LIC(cppIMEI)(JNIEnv *env, jobject self) { return text(env, ""); }
JNIEXPORT jstring JNICALL LIC(cpproSerial)(JNIEnv *env, jobject self) { return text(env, ""); }

#define EMPTY(name) JNIEXPORT jstring JNICALL CARD(name)(JNIEnv *env, jobject self, jint ci) { return text(env, ""); }
#define EMPTY_AT(name) JNIEXPORT jstring JNICALL CARD(name)(JNIEnv *env, jobject self, jint ci, jint ix) { return text(env, ""); }

EMPTY(cppszLastName) EMPTY(cppszInitials) EMPTY(cppszSADCCountry) EMPTY(cppszIssuedPlace)
EMPTY(cppszLicenceNo) EMPTY(cppszIDNo) EMPTY(cppszIDType) EMPTY(cppszGender) EMPTY(cppszRestrictions)
EMPTY(cppszLicenceIssueNo) EMPTY(cppszBirthDate) EMPTY(cppszValidDateFrom) EMPTY(cppszValidDateTo)
EMPTY(cppszLicenceType) EMPTY(cppszLicenceState) EMPTY(cppszEndorsement)
EMPTY(cppPermitCategories) EMPTY(cppPermitExpiryDate)
EMPTY_AT(cppVehicleCode) EMPTY_AT(cppVehicleRestriction) EMPTY_AT(cppVehicleFirstIssue)
