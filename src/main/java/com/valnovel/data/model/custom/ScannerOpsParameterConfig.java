/*
 * Holds one set of scanner entry and exit settings, tied to a device through deviceId, as a
 * serializable bean with getters, setters and value semantics but no other logic. Ids are longs
 * and the on/off style settings are shorts, stored exactly as given with no range check. equals
 * and hashCode both read all fourteen instance fields in matching form, so any field change,
 * including id, changes equality, and the two methods stay consistent for use as map keys or set
 * members.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class ScannerOpsParameterConfig implements Serializable {
    /**
     * The version id is fixed, so adding or removing fields does not by itself change it and stop
     * earlier serialized data from being read; editing this number does.
     */
    private static final long serialVersionUID = 1L;
    private long id;
    private long entryMethodTypeId;
    private long entryOrderId;
    /**
     * The flag is stored as a short, not a boolean, so any short value, including a negative one,
     * is kept as given and then counted in equals and hashCode.
     */
    private short allowIdScanEnabled;
    private short allowIdManualInputEnabled;
    /**
     * The accessors for this flag sit after toString, but it takes part in equals and hashCode
     * like the other flags.
     */
    private short pinTapEnabled;
    private long exitMethodTypeId;
    private long exitOrderId;
    private short entryContactNumberEnabled;
    private short exitContactNumberEnabled;
    private short entryOccupantCountEnabled;
    private short exitOccupantCountEnabled;
    private short entryVisitorPurposeEnabled;
    /**
     * Like id, the device link is part of equality, so the same settings on two devices compare
     * unequal.
     */
    private long deviceId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
    public long getEntryMethodTypeId() {
        return entryMethodTypeId;
    }

    public void setEntryMethodTypeId(long entryMethodTypeId) {
        this.entryMethodTypeId = entryMethodTypeId;
    }

    public long getEntryOrderId() {
        return entryOrderId;
    }

    public void setEntryOrderId(long entryOrderId) {
        this.entryOrderId = entryOrderId;
    }

    public short getAllowIdScanEnabled() {
        return allowIdScanEnabled;
    }

    public void setAllowIdScanEnabled(short allowIdScanEnabled) {
        this.allowIdScanEnabled = allowIdScanEnabled;
    }

    public short getAllowIdManualInputEnabled() {
        return allowIdManualInputEnabled;
    }

    public void setAllowIdManualInputEnabled(short allowIdManualInputEnabled) {
        this.allowIdManualInputEnabled = allowIdManualInputEnabled;
    }

    public long getExitMethodTypeId() {
        return exitMethodTypeId;
    }

    public void setExitMethodTypeId(long exitMethodTypeId) {
        this.exitMethodTypeId = exitMethodTypeId;
    }

    public long getExitOrderId() {
        return exitOrderId;
    }

    public void setExitOrderId(long exitOrderId) {
        this.exitOrderId = exitOrderId;
    }

    public short getEntryContactNumberEnabled() {
        return entryContactNumberEnabled;
    }

    public void setEntryContactNumberEnabled(short entryContactNumberEnabled) {
        this.entryContactNumberEnabled = entryContactNumberEnabled;
    }

    public short getExitContactNumberEnabled() {
        return exitContactNumberEnabled;
    }

    public void setExitContactNumberEnabled(short exitContactNumberEnabled) {
        this.exitContactNumberEnabled = exitContactNumberEnabled;
    }

    public short getEntryOccupantCountEnabled() {
        return entryOccupantCountEnabled;
    }

    public void setEntryOccupantCountEnabled(short entryOccupantCountEnabled) {
        this.entryOccupantCountEnabled = entryOccupantCountEnabled;
    }

    public short getExitOccupantCountEnabled() {
        return exitOccupantCountEnabled;
    }

    public void setExitOccupantCountEnabled(short exitOccupantCountEnabled) {
        this.exitOccupantCountEnabled = exitOccupantCountEnabled;
    }

    public short getEntryVisitorPurposeEnabled() {
        return entryVisitorPurposeEnabled;
    }

    public void setEntryVisitorPurposeEnabled(short entryVisitorPurposeEnabled) {
        this.entryVisitorPurposeEnabled = entryVisitorPurposeEnabled;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Each field is folded into a running value with the multiplier 31 in a fixed order, so
     * swapping the values of two fields usually changes the hash. It must read the same fields as
     * equals, or equal objects could land in different HashMap or HashSet buckets.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A short widens to int and is added as is, so a negative flag lowers the sum; int
        // overflow of the running value simply wraps.
        result = prime * result + allowIdManualInputEnabled;
        result = prime * result + allowIdScanEnabled;
        // A long is folded by XOR of its high and low 32 bits before the int cast. For example,
        // deviceId 4294967297 (2^32 + 1) gives 0x100000000 after the XOR, which the cast truncates
        // to 0, the same contribution as deviceId 0.
        result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
        result = prime * result + entryContactNumberEnabled;
        result = prime * result + (int) (entryMethodTypeId ^ (entryMethodTypeId >>> 32));
        result = prime * result + entryOccupantCountEnabled;
        result = prime * result + (int) (entryOrderId ^ (entryOrderId >>> 32));
        result = prime * result + entryVisitorPurposeEnabled;
        result = prime * result + exitContactNumberEnabled;
        result = prime * result + (int) (exitMethodTypeId ^ (exitMethodTypeId >>> 32));
        result = prime * result + exitOccupantCountEnabled;
        result = prime * result + (int) (exitOrderId ^ (exitOrderId >>> 32));
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + pinTapEnabled;
        return result;
    }

    /**
     * The class check uses getClass rather than instanceof, so a subclass instance never equals an
     * instance of this class; after the cast every field is compared by value and the first
     * mismatch returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ScannerOpsParameterConfig other = (ScannerOpsParameterConfig) obj;
        if (allowIdManualInputEnabled != other.allowIdManualInputEnabled)
            return false;
        if (allowIdScanEnabled != other.allowIdScanEnabled)
            return false;
        if (deviceId != other.deviceId)
            return false;
        if (entryContactNumberEnabled != other.entryContactNumberEnabled)
            return false;
        if (entryMethodTypeId != other.entryMethodTypeId)
            return false;
        if (entryOccupantCountEnabled != other.entryOccupantCountEnabled)
            return false;
        if (entryOrderId != other.entryOrderId)
            return false;
        if (entryVisitorPurposeEnabled != other.entryVisitorPurposeEnabled)
            return false;
        if (exitContactNumberEnabled != other.exitContactNumberEnabled)
            return false;
        if (exitMethodTypeId != other.exitMethodTypeId)
            return false;
        if (exitOccupantCountEnabled != other.exitOccupantCountEnabled)
            return false;
        if (exitOrderId != other.exitOrderId)
            return false;
        if (id != other.id)
            return false;
        if (pinTapEnabled != other.pinTapEnabled)
            return false;
        return true;
    }

    /**
     * Builds a one-line text of the fields for logs or debugging. pinTapEnabled is not part of it,
     * so two objects that differ only there print the same.
     */
    @Override
    public String toString() {
        return "ScannerOpsParameterConfig [id=" + id + ", entryMethodTypeId=" + entryMethodTypeId + ", entryOrderId="
                + entryOrderId + ", allowIdScanEnabled=" + allowIdScanEnabled + ", allowIdManualInputEnabled="
                + allowIdManualInputEnabled + ", exitMethodTypeId=" + exitMethodTypeId + ", exitOrderId=" + exitOrderId
                + ", entryContactNumberEnabled=" + entryContactNumberEnabled + ", exitContactNumberEnabled="
                + exitContactNumberEnabled + ", entryOccupantCountEnabled=" + entryOccupantCountEnabled
                + ", exitOccupantCountEnabled=" + exitOccupantCountEnabled + ", entryVisitorPurposeEnabled="
                + entryVisitorPurposeEnabled + ", deviceId=" + deviceId + "]";
    }

    /**
     * The accessors are a plain get and set with no check on the value.
     */
    public short getPinTapEnabled() {
        return pinTapEnabled;
    }

    public void setPinTapEnabled(short pinTapEnabled) {
        this.pinTapEnabled = pinTapEnabled;
    }

}
