/*
 * Holds one link between an input state, identified by its id, type number and action number, and
 * a device relay id. It also holds a relay address and an input address, both of which default to
 * empty strings rather than null. Equality and hashing depend only on the four numeric fields, so
 * the two addresses never affect set or map lookups. hasData reports whether a relay id has been
 * filled in.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class DeviceInputStateActionRelay implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long inputStateId;
    private int inputStateTypeNumber;
    private int inputStateActionNumber;
    private long deviceRelayId;
    
    /**
     * Both addresses start as empty strings, so their getters return "" rather than null until a
     * setter stores something else. Neither address appears in equals, hashCode or toString.
     */
    private String relayAddress = "";
    private String inputAddress = "";
    
    public String getInputAddress() {
        return inputAddress;
    }

    public void setInputAddress(String inputAddress) {
        this.inputAddress = inputAddress;
    }

    public String getRelayAddress() {
        return relayAddress;
    }

    public void setRelayAddress(String relayAddress) {
        this.relayAddress = relayAddress;
    }
    
    

    /**
     * Only deviceRelayId decides the result. A fresh instance holds 0 and reports false, while any
     * nonzero id, negative included, reports true. The input state fields and the addresses are
     * not checked.
     */
    public boolean hasData() {
        return (this.deviceRelayId != 0);
    }

    public long getInputStateId()
    {
        return inputStateId;
    }

    public void setInputStateId(long inputStateId)
    {
        this.inputStateId = inputStateId;
    }

    public int getInputStateTypeNumber()
    {
        return inputStateTypeNumber;
    }

    public void setInputStateTypeNumber(int inputStateTypeNumber)
    {
        this.inputStateTypeNumber = inputStateTypeNumber;
    }

    public int getInputStateActionNumber()
    {
        return inputStateActionNumber;
    }

    public void setInputStateActionNumber(int inputStateActionNumber)
    {
        this.inputStateActionNumber = inputStateActionNumber;
    }

    public long getDeviceRelayId()
    {
        return deviceRelayId;
    }

    public void setDeviceRelayId(long deviceRelayId)
    {
        this.deviceRelayId = deviceRelayId;
    }


    /**
     * Each long is folded by XORing its high and low 32 bits, so 2^32 + 1 gives 1 ^ 1 = 0. With
     * all four fields zero, the steps give 31, 961, 29791 and then 923521. It uses the same four
     * fields as equals, so a field added to one must be added to the other.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (deviceRelayId ^ (deviceRelayId >>> 32));
        result = prime * result + inputStateActionNumber;
        result = prime * result + (int) (inputStateId ^ (inputStateId >>> 32));
        result = prime * result + inputStateTypeNumber;
        return result;
    }

    
    /**
     * The getClass test means an instance of a subclass never equals an instance of this class,
     * which keeps equals symmetric. The two addresses are ignored, so records that differ only in
     * address compare equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeviceInputStateActionRelay other = (DeviceInputStateActionRelay) obj;
        if (deviceRelayId != other.deviceRelayId)
            return false;
        if (inputStateActionNumber != other.inputStateActionNumber)
            return false;
        if (inputStateId != other.inputStateId)
            return false;
        if (inputStateTypeNumber != other.inputStateTypeNumber)
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "DeviceInputStateActionRelay [inputStateId=" + inputStateId + ", inputStateTypeNumber=" + inputStateTypeNumber + ", inputStateActionNumber=" + inputStateActionNumber + ", deviceRelayId=" + deviceRelayId + "]";
    }
}
