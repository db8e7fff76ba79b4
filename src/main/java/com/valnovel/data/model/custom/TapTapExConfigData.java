/*
 * Bundles a device relay, a TapConfig and a TapExConfig with option lists for choosing an enabled
 * state and an expire type, plus a relay option list that starts empty and a relay list. equals
 * and hashCode use only relay, tapConfig and tapExConfig, each through its own equals and
 * hashCode. The option lists and deviceRelays never affect equality or the text from toString.
 */
package com.valnovel.data.model.custom;

import com.valnovel.data.model.CombFrontEndOption;
import com.valnovel.data.model.DeviceRelay;
import com.valnovel.data.model.TapConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TapTapExConfigData implements Serializable {
    private static final long serialVersionUID = 1L;
    private DeviceRelay relay;
    private TapConfig tapConfig;
    private TapExConfig tapExConfig;
    private List<CombFrontEndOption> enabledOptions;
    /**
     * The list is created at declaration, which runs before the constructor body. The constructor
     * adds to this list without creating it, so dropping the initializer would make it throw
     * NullPointerException there.
     */
    private List<CombFrontEndOption> expireTypeOptions = new ArrayList<>();
    /**
     * The list starts empty and nothing in this class fills it; entries come through
     * setRelayOptions or by adding to the list the getter returns.
     */
    private List<CombFrontEndOption> relayOptions = new ArrayList<>();
    /**
     * The relay list is null until setDeviceRelays is called.
     */
    private List<DeviceRelay> deviceRelays;

    /**
     * enabledOptions gets Enabled and Disabled with the string values "true" and "false".
     * expireTypeOptions gets two entries whose values are "2" then "1", so list order does not
     * follow value order.
     */
    public TapTapExConfigData() {
        enabledOptions = new ArrayList<>();

        CombFrontEndOption opl1 = new CombFrontEndOption();
        opl1.setName("Enabled");
        opl1.setValue("true");

        CombFrontEndOption opl2 = new CombFrontEndOption();
        opl2.setName("Disabled");
        opl2.setValue("false");

        CombFrontEndOption opOntheHour = new CombFrontEndOption();
        opOntheHour.setName("On the hour");
        opOntheHour.setValue("2");

        CombFrontEndOption opHourAmount = new CombFrontEndOption();
        opHourAmount.setName("Amount of hours");
        opHourAmount.setValue("1");

        enabledOptions.add(opl1);
        enabledOptions.add(opl2);

        expireTypeOptions.add(opOntheHour);
        expireTypeOptions.add(opHourAmount);
    }

    public DeviceRelay getRelay() {
        return relay;
    }

    public void setRelay(DeviceRelay relay) {
        this.relay = relay;
    }

    public TapConfig getTapConfig() {
        return tapConfig;
    }

    public void setTapConfig(TapConfig tapConfig) {
        this.tapConfig = tapConfig;
    }

    public TapExConfig getTapExConfig() {
        return tapExConfig;
    }

    public void setTapExConfig(TapExConfig tapExConfig) {
        this.tapExConfig = tapExConfig;
    }

    /**
     * The hash mirrors equals over relay, tapConfig and tapExConfig, and a null field adds 0. An
     * instance with all three null therefore hashes to 31*31*31 = 29791.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((relay == null) ? 0 : relay.hashCode());
        result = prime * result + ((tapConfig == null) ? 0 : tapConfig.hashCode());
        result = prime * result + ((tapExConfig == null) ? 0 : tapExConfig.hashCode());
        return result;
    }

    /**
     * The getClass check excludes subclasses. Each of the three fields matches when both sides are
     * null, or when equals on this side's value returns true.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TapTapExConfigData other = (TapTapExConfigData) obj;
        if (relay == null) {
            if (other.relay != null) {
                return false;
            }
        } else if (!relay.equals(other.relay)) {
            return false;
        }
        if (tapConfig == null) {
            if (other.tapConfig != null) {
                return false;
            }
        } else if (!tapConfig.equals(other.tapConfig)) {
            return false;
        }
        if (tapExConfig == null) {
            if (other.tapExConfig != null) {
                return false;
            }
        } else if (!tapExConfig.equals(other.tapExConfig)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TapTapExConfigData [relay=" + relay + ", tapConfig=" + tapConfig + ", tapExConfig=" + tapExConfig
                + "]";
    }

    public List<CombFrontEndOption> getEnabledOptions() {
        return enabledOptions;
    }

    public void setEnabledOptions(List<CombFrontEndOption> enabledOptions) {
        this.enabledOptions = enabledOptions;
    }

    /**
     * Setters keep the passed reference and replace the list the constructor built; a null passed
     * in is stored and later returned by the getter.
     */
    public List<CombFrontEndOption> getExpireTypeOptions() {
        return expireTypeOptions;
    }

    public void setExpireTypeOptions(List<CombFrontEndOption> expireTypeOptions) {
        this.expireTypeOptions = expireTypeOptions;
    }

    public List<DeviceRelay> getDeviceRelays() {
        return deviceRelays;
    }

    public void setDeviceRelays(List<DeviceRelay> deviceRelays) {
        this.deviceRelays = deviceRelays;
    }

    public List<CombFrontEndOption> getRelayOptions() {
        return relayOptions;
    }

    public void setRelayOptions(List<CombFrontEndOption> relayOptions) {
        this.relayOptions = relayOptions;
    }
}
