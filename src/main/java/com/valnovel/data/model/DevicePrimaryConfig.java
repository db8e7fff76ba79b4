/*
 * Holds the main configuration record of one device. It stores the record's own id and the ids of
 * its hardware type, firmware type, firmware release, family, manufacturer, network type and
 * network config. It also stores a serial number, a link code, three timestamps, an expire reason
 * and a short subDevice value. It is a plain serializable bean with no validation, so callers may
 * fill it through setters in any order. equals and hashCode cover every field except subDevice, so
 * two records that differ only in subDevice are equal, although toString shows the difference.
 */
package com.valnovel.data.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class DevicePrimaryConfig implements Serializable
{
    /**
     * A fixed serialVersionUID stops Java from deriving one from the class shape. Serialized
     * instances therefore stay readable after changes that the serialization rules treat as
     * compatible, such as adding a field.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private long hardwaretypeid;
    private long firmwaretypeid;
    private long firmwarereleaseid;
    private long devicefamilyid;
    private long manufacturerid;
    private String serialnumber;
    private String linkcode;
    /**
     * The three timestamps start null. equals and hashCode treat null as an ordinary value, and
     * toString prints it as "null".
     */
    private Timestamp installationdate;
    private Timestamp inceptiondate;
    private Timestamp expiredate;
    private String expirereason;
    private long networktypeid;
    private long networkconfigid;
    /**
     * subDevice is a short that defaults to 0. It takes no part in equals or hashCode, so setting
     * it never changes equality or the hash code.
     */
    private short subDevice;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public long getHardwaretypeid()
    {
        return hardwaretypeid;
    }

    public void setHardwaretypeid(long hardwaretypeid)
    {
        this.hardwaretypeid = hardwaretypeid;
    }

    public long getFirmwaretypeid()
    {
        return firmwaretypeid;
    }

    public void setFirmwaretypeid(long firmwaretypeid)
    {
        this.firmwaretypeid = firmwaretypeid;
    }

    public long getFirmwarereleaseid()
    {
        return firmwarereleaseid;
    }

    public void setFirmwarereleaseid(long firmwarereleaseid)
    {
        this.firmwarereleaseid = firmwarereleaseid;
    }

    public long getDevicefamilyid()
    {
        return devicefamilyid;
    }

    public void setDevicefamilyid(long devicefamilyid)
    {
        this.devicefamilyid = devicefamilyid;
    }

    public long getManufacturerid()
    {
        return manufacturerid;
    }

    public void setManufacturerid(long manufacturerid)
    {
        this.manufacturerid = manufacturerid;
    }

    public String getSerialnumber()
    {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber)
    {
        this.serialnumber = serialnumber;
    }

    public String getLinkcode()
    {
        return linkcode;
    }

    public void setLinkcode(String linkcode)
    {
        this.linkcode = linkcode;
    }

    public Timestamp getInstallationdate()
    {
        return installationdate;
    }

    public void setInstallationdate(Timestamp installationdate)
    {
        this.installationdate = installationdate;
    }

    public Timestamp getInceptiondate()
    {
        return inceptiondate;
    }

    public void setInceptiondate(Timestamp inceptiondate)
    {
        this.inceptiondate = inceptiondate;
    }

    public Timestamp getExpiredate()
    {
        return expiredate;
    }

    public void setExpiredate(Timestamp expiredate)
    {
        this.expiredate = expiredate;
    }

    public String getExpirereason()
    {
        return expirereason;
    }

    public void setExpirereason(String expirereason)
    {
        this.expirereason = expirereason;
    }

    public long getNetworktypeid()
    {
        return networktypeid;
    }

    public void setNetworktypeid(long networktypeid)
    {
        this.networktypeid = networktypeid;
    }

    public long getNetworkconfigid()
    {
        return networkconfigid;
    }

    public void setNetworkconfigid(long networkconfigid)
    {
        this.networkconfigid = networkconfigid;
    }

    public short getSubDevice() {
		return subDevice;
	}

	public void setSubDevice(short subDevice) {
		this.subDevice = subDevice;
	}

	/**
	 * Mixes fourteen fields in alphabetical order, the same order in which equals checks them.
	 * Each long is folded as (int)(v ^ (v >>> 32)), so an id of 7 contributes 7 and 2^32 + 7
	 * contributes 1 ^ 7 = 6. A null reference contributes 0. Hashing exactly the fields that
	 * equals compares keeps the rule that equal objects share a hash code.
	 */
	@Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (devicefamilyid ^ (devicefamilyid >>> 32));
        result = prime * result + ((expiredate == null) ? 0 : expiredate.hashCode());
        result = prime * result + ((expirereason == null) ? 0 : expirereason.hashCode());
        result = prime * result + (int) (firmwarereleaseid ^ (firmwarereleaseid >>> 32));
        result = prime * result + (int) (firmwaretypeid ^ (firmwaretypeid >>> 32));
        result = prime * result + (int) (hardwaretypeid ^ (hardwaretypeid >>> 32));
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + ((inceptiondate == null) ? 0 : inceptiondate.hashCode());
        result = prime * result + ((installationdate == null) ? 0 : installationdate.hashCode());
        result = prime * result + ((linkcode == null) ? 0 : linkcode.hashCode());
        result = prime * result + (int) (manufacturerid ^ (manufacturerid >>> 32));
        result = prime * result + (int) (networkconfigid ^ (networkconfigid >>> 32));
        result = prime * result + (int) (networktypeid ^ (networktypeid >>> 32));
        result = prime * result + ((serialnumber == null) ? 0 : serialnumber.hashCode());
        return result;
    }

    /**
     * Compares the same fourteen fields, longs by value and references through a null guard, and
     * returns false at the first difference. Timestamp.equals also compares nanoseconds, so two
     * dates that differ only below a millisecond are unequal.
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
        DevicePrimaryConfig other = (DevicePrimaryConfig) obj;
        if (devicefamilyid != other.devicefamilyid)
            return false;
        // Null on both sides counts as a match, and null against a value counts as a mismatch.
        // Only when this field is non-null is its equals method called.
        if (expiredate == null)
        {
            if (other.expiredate != null)
                return false;
        }
        else if (!expiredate.equals(other.expiredate))
            return false;
        if (expirereason == null)
        {
            if (other.expirereason != null)
                return false;
        }
        else if (!expirereason.equals(other.expirereason))
            return false;
        if (firmwarereleaseid != other.firmwarereleaseid)
            return false;
        if (firmwaretypeid != other.firmwaretypeid)
            return false;
        if (hardwaretypeid != other.hardwaretypeid)
            return false;
        if (id != other.id)
            return false;
        if (inceptiondate == null)
        {
            if (other.inceptiondate != null)
                return false;
        }
        else if (!inceptiondate.equals(other.inceptiondate))
            return false;
        if (installationdate == null)
        {
            if (other.installationdate != null)
                return false;
        }
        else if (!installationdate.equals(other.installationdate))
            return false;
        if (linkcode == null)
        {
            if (other.linkcode != null)
                return false;
        }
        else if (!linkcode.equals(other.linkcode))
            return false;
        if (manufacturerid != other.manufacturerid)
            return false;
        if (networkconfigid != other.networkconfigid)
            return false;
        if (networktypeid != other.networktypeid)
            return false;
        // serialnumber is the last field checked. Reaching the true return means all fourteen
        // compared fields matched.
        if (serialnumber == null)
        {
            if (other.serialnumber != null)
                return false;
        }
        else if (!serialnumber.equals(other.serialnumber))
            return false;
        return true;
    }

    /**
     * Unlike equals and hashCode, this includes subDevice. Concatenation prints unset strings and
     * timestamps as "null".
     */
    @Override
    public String toString()
    {
        return "DevicePrimaryConfig{" +
				"id=" + id +
				", hardwaretypeid=" + hardwaretypeid +
				", firmwaretypeid=" + firmwaretypeid +
				", firmwarereleaseid=" + firmwarereleaseid +
				", devicefamilyid=" + devicefamilyid +
				", manufacturerid=" + manufacturerid +
				", serialnumber=" + serialnumber +
				", linkcode=" + linkcode +
				", installationdate=" + installationdate +
				", inceptiondate=" + inceptiondate +
				", expiredate=" + expiredate +
				", expirereason=" + expirereason +
				", networktypeid=" + networktypeid +
				", networkconfigid=" + networkconfigid +
				", subDevice=" + subDevice +
				'}';
    }
}
