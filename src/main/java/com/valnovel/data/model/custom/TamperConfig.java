/*
 * Carries the tamper settings for one device relay, referenced by devicerelayid: an SMS flag, the
 * message text, five recipient strings, a timer flag, a trigger count and a trigger delay. It is a
 * serializable value bean; equals, hashCode and toString each cover all eleven instance fields,
 * and string fields are handled null-safely throughout.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class TamperConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * This is the key of the relay these settings belong to, and it is part of equality.
     */
    private long devicerelayid;
    private short smsEnabled;
    private String messageText;
    /**
     * There are five fixed recipient slots rather than a list, so each slot is compared on its
     * own. The same numbers in a different order make two configs unequal, and a null slot equals
     * only a null slot.
     */
    private String recipient1;
    private String recipient2;
    private String recipient3;
    private String recipient4;
    private String recipient5;
    /**
     * The flag is kept as given, with no range check.
     */
    private short timerEnabled;
    /**
     * triggerCount and triggerdelay are plain ints with no bounds here; zero or negative values
     * are stored and compared as is.
     */
    private int triggerCount;
    private int triggerdelay;

    public long getDevicerelayid() {
        return devicerelayid;
    }

    public void setDevicerelayid(long devicerelayid) {
        this.devicerelayid = devicerelayid;
    }

    public short getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(short smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getRecipient1() {
        return recipient1;
    }

    public void setRecipient1(String recipient1) {
        this.recipient1 = recipient1;
    }

    public String getRecipient2() {
        return recipient2;
    }

    public void setRecipient2(String recipient2) {
        this.recipient2 = recipient2;
    }

    public String getRecipient3() {
        return recipient3;
    }

    public void setRecipient3(String recipient3) {
        this.recipient3 = recipient3;
    }

    public String getRecipient4() {
        return recipient4;
    }

    public void setRecipient4(String recipient4) {
        this.recipient4 = recipient4;
    }

    public String getRecipient5() {
        return recipient5;
    }

    public void setRecipient5(String recipient5) {
        this.recipient5 = recipient5;
    }

    public short getTimerEnabled() {
        return timerEnabled;
    }

    public void setTimerEnabled(short timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public int getTriggerCount() {
        return triggerCount;
    }

    public void setTriggerCount(int triggerCount) {
        this.triggerCount = triggerCount;
    }

    public int getTriggerdelay() {
        return triggerdelay;
    }

    public void setTriggerdelay(int triggerdelay) {
        this.triggerdelay = triggerdelay;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (devicerelayid ^ (devicerelayid >>> 32));
        // A null string contributes 0 instead of calling hashCode, which keeps null fields from
        // throwing a NullPointerException.
        result = prime * result + ((messageText == null) ? 0 : messageText.hashCode());
        result = prime * result + ((recipient1 == null) ? 0 : recipient1.hashCode());
        result = prime * result + ((recipient2 == null) ? 0 : recipient2.hashCode());
        result = prime * result + ((recipient3 == null) ? 0 : recipient3.hashCode());
        result = prime * result + ((recipient4 == null) ? 0 : recipient4.hashCode());
        result = prime * result + ((recipient5 == null) ? 0 : recipient5.hashCode());
        result = prime * result + smsEnabled;
        result = prime * result + timerEnabled;
        result = prime * result + triggerCount;
        result = prime * result + triggerdelay;
        return result;
    }

    /**
     * Subclasses are rejected through getClass, then the relay id and each string field are
     * compared null-safely. Two nulls match, a single null does not, and otherwise String.equals
     * decides, which is case-sensitive.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TamperConfig other = (TamperConfig) obj;
        if (devicerelayid != other.devicerelayid)
            return false;
        if (messageText == null) {
            if (other.messageText != null)
                return false;
        } else if (!messageText.equals(other.messageText))
            return false;
        if (recipient1 == null) {
            if (other.recipient1 != null)
                return false;
        } else if (!recipient1.equals(other.recipient1))
            return false;
        if (recipient2 == null) {
            if (other.recipient2 != null)
                return false;
        } else if (!recipient2.equals(other.recipient2))
            return false;
        if (recipient3 == null) {
            if (other.recipient3 != null)
                return false;
        } else if (!recipient3.equals(other.recipient3))
            return false;
        if (recipient4 == null) {
            if (other.recipient4 != null)
                return false;
        } else if (!recipient4.equals(other.recipient4))
            return false;
        if (recipient5 == null) {
            if (other.recipient5 != null)
                return false;
        } else if (!recipient5.equals(other.recipient5))
            return false;
        // The numeric fields are compared last; the order affects only how soon a mismatch
        // returns, not the result.
        if (smsEnabled != other.smsEnabled)
            return false;
        if (timerEnabled != other.timerEnabled)
            return false;
        if (triggerCount != other.triggerCount)
            return false;
        if (triggerdelay != other.triggerdelay)
            return false;
        return true;
    }

    /**
     * All eleven fields are printed, with a null string shown as the word null and the message
     * text and recipients shown in full.
     */
    @Override
    public String toString() {
        return "TamperConfig [devicerelayid=" + devicerelayid + ", smsEnabled=" + smsEnabled + ", messageText="
                + messageText + ", recipient1=" + recipient1 + ", recipient2=" + recipient2 + ", recipient3="
                + recipient3 + ", recipient4=" + recipient4 + ", recipient5=" + recipient5 + ", timerEnabled="
                + timerEnabled + ", triggerCount=" + triggerCount + ", triggerdelay=" + triggerdelay + "]";
    }
}
