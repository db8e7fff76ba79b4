/*
 * Holds a maintenance PIN record for a device as a serializable bean: its id, the device id, the
 * PIN string, a trigger-on-lockout flag and an enabled flag. equals and hashCode compare deviceId,
 * id, maintenancePin and triggerOnPinLockout, and toString prints those same four. enabled is read
 * by none of them, so two pins that differ only in enabled are equal.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class TamperPin implements Serializable {
    private static final long serialVersionUID = 1L;
    private long id;
    private long deviceId;
    /**
     * The PIN is held as a plain String, and null is allowed; a null PIN equals only another null.
     */
    private String maintenancePin;
    private short triggerOnPinLockout;
    private short enabled;

    public short getEnabled() {
        return enabled;
    }
    public void setEnabled(short enabled) {
        this.enabled = enabled;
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

    public String getMaintenancePin() {
        return maintenancePin;
    }

    public void setMaintenancePin(String maintenancePin) {
        this.maintenancePin = maintenancePin;
    }

    public short getTriggerOnPinLockout() {
        return triggerOnPinLockout;
    }

    public void setTriggerOnPinLockout(short triggerOnPinLockout) {
        this.triggerOnPinLockout = triggerOnPinLockout;
    }

    /**
     * The hash reads the four fields that equals compares, so the two stay consistent.
     * TamperConfigData feeds this hash into its own when it holds a tamperPin.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((maintenancePin == null) ? 0 : maintenancePin.hashCode());
        result = prime * result + triggerOnPinLockout;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TamperPin other = (TamperPin) obj;
        if (deviceId != other.deviceId)
            return false;
        if (id != other.id)
            return false;
        if (maintenancePin == null) {
            if (other.maintenancePin != null)
                return false;
        } else if (!maintenancePin.equals(other.maintenancePin))
            return false;
        if (triggerOnPinLockout != other.triggerOnPinLockout)
            return false;
        return true;
    }

    @Override
    public String toString() {
        // maintenancePin is printed in full as part of the text.
        return "TamperPin [id=" + id + ", deviceId=" + deviceId + ", maintenancePin=" + maintenancePin
                + ", triggerOnPinLockout=" + triggerOnPinLockout + "]";
    }
}
