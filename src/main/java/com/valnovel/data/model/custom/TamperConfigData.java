/*
 * Bundles the tamper settings for one device with option lists for choosing values: the
 * TamperConfig and TamperPin values, a combined config, a selected relay, a relay list and an
 * accelerometer calibration flag. The constructor fills three option lists, each entry a name
 * paired with a string value. equals and hashCode look only at tamperConfig and tamperPin,
 * delegating to their own methods, so deviceId, the relays, the flag and the option lists do not
 * affect equality.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.CombFrontEndOption;
import com.valnovel.data.model.DeviceRelay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TamperConfigData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long deviceId;
    private TamperConfig tamperConfig;
    private CombinedTamperConfig combinedConfig;
    private TamperPin tamperPin;
    private DeviceRelay relay;
    /**
     * The flag defaults to false until set, and it appears in none of equals, hashCode or
     * toString.
     */
    private boolean calibrateAccelerometer;

    /**
     * The relay list stays null until setRelays is called, because the constructor fills only the
     * option lists.
     */
    private List<DeviceRelay> relays;
    private List<CombFrontEndOption> onPinLockOutOptions;
    private List<CombFrontEndOption> triggerDelayOptions;
    private List<CombFrontEndOption> calibrateOptions;

    /**
     * Every option value is a string such as "true" or "15", so callers compare or parse it as
     * text rather than reading a boolean or number.
     */
    public TamperConfigData () {
        onPinLockOutOptions = new ArrayList<>();
        CombFrontEndOption opl1 = new CombFrontEndOption();
        opl1.setName("Yes");
        opl1.setValue("true");

        CombFrontEndOption opl2 = new CombFrontEndOption();
        opl2.setName("No");
        opl2.setValue("false");

        onPinLockOutOptions.add(opl1);
        onPinLockOutOptions.add(opl2);

        // calibrateOptions holds the same two option objects as onPinLockOutOptions, not copies,
        // so changing the name or value of an entry through one list changes it in the other.
        this.calibrateOptions = new ArrayList<>();
        calibrateOptions.add(opl1);
        calibrateOptions.add(opl2);

        CombFrontEndOption td1 = new CombFrontEndOption();
        CombFrontEndOption td2 = new CombFrontEndOption();
        CombFrontEndOption td3 = new CombFrontEndOption();
        CombFrontEndOption td4 = new CombFrontEndOption();

        td1.setName("15 Seconds");
        td1.setValue("15");
        td2.setName("30 Seconds");
        td2.setValue("30");
        td3.setName("45 Seconds");
        td3.setValue("45");
        td4.setName("60 Seconds");
        td4.setValue("60");

        // The four delay choices run in ascending order, 15 to 60 in steps of 15. Each value
        // carries the number as text, and each name carries the label with its unit.
        this.triggerDelayOptions = new ArrayList<>();
        triggerDelayOptions.add(td1);
        triggerDelayOptions.add(td2);
        triggerDelayOptions.add(td3);
        triggerDelayOptions.add(td4);
    }

    public List<DeviceRelay> getRelays() {
        return relays;
    }

    /**
     * Setters store the given list reference as is, so a null or caller-owned list replaces the
     * current one and later changes the caller makes show through.
     */
    public void setRelays(List<DeviceRelay> relays) {
        this.relays = relays;
    }

    public List<CombFrontEndOption> getOnPinLockOutOptions() {
        return onPinLockOutOptions;
    }

    public void setOnPinLockOutOptions(List<CombFrontEndOption> onPinLockOutOptions) {
        this.onPinLockOutOptions = onPinLockOutOptions;
    }

    public List<CombFrontEndOption> getTriggerDelayOptions() {
        return triggerDelayOptions;
    }

    public void setTriggerDelayOptions(List<CombFrontEndOption> triggerDelayOptions) {
        this.triggerDelayOptions = triggerDelayOptions;
    }

    public TamperConfig getTamperConfig() {
        return tamperConfig;
    }

    public void setTamperConfig(TamperConfig tamperConfig) {
        this.tamperConfig = tamperConfig;
    }

    public TamperPin getTamperPin() {
        return tamperPin;
    }

    public void setTamperPin(TamperPin tamperPin) {
        this.tamperPin = tamperPin;
    }

    /**
     * The hash covers the same two fields as equals, so instances that differ only in deviceId or
     * relay share a hash and compare equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((tamperConfig == null) ? 0 : tamperConfig.hashCode());
        result = prime * result + ((tamperPin == null) ? 0 : tamperPin.hashCode());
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
        TamperConfigData other = (TamperConfigData) obj;
        if (tamperConfig == null) {
            if (other.tamperConfig != null)
                return false;
        } else if (!tamperConfig.equals(other.tamperConfig))
            return false;
        if (tamperPin == null) {
            if (other.tamperPin != null)
                return false;
        } else if (!tamperPin.equals(other.tamperPin))
            return false;
        return true;
    }

    /**
     * deviceId, combinedConfig, relay, calibrateAccelerometer and calibrateOptions are left out;
     * nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "TamperConfigData [tamperConfig=" + tamperConfig + ", tamperPin=" + tamperPin + ", relays=" + relays
                + ", onPinLockOutOptions=" + onPinLockOutOptions + ", triggerDelayOptions=" + triggerDelayOptions
                + "]";
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public CombinedTamperConfig getCombinedConfig() {
        return combinedConfig;
    }

    public void setCombinedConfig(CombinedTamperConfig combinedConfig) {
        this.combinedConfig = combinedConfig;
    }

    public DeviceRelay getRelay() {
        return relay;
    }

    public void setRelay(DeviceRelay relay) {
        this.relay = relay;
    }

    public boolean isCalibrateAccelerometer() {
        return calibrateAccelerometer;
    }

    public void setCalibrateAccelerometer(boolean calibrateAccelerometer) {
        this.calibrateAccelerometer = calibrateAccelerometer;
    }

    public List<CombFrontEndOption> getCalibrateOptions() {
        return calibrateOptions;
    }

    public void setCalibrateOptions(List<CombFrontEndOption> calibrateOptions) {
        this.calibrateOptions = calibrateOptions;
    }

}
