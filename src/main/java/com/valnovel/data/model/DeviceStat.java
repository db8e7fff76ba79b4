/*
 * Represents one recorded device parameter reading. It holds a row id, a token number, a parameter
 * index and its string value, the device serial number, a process timestamp, a remote handler and
 * a status string. Every field takes part in equals, hashCode and toString, so two readings are
 * equal only when all eight values match. No setter validates its input, and every reference field
 * starts null.
 */
package com.valnovel.data.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class DeviceStat implements Serializable
{
    private static final long serialVersionUID = 1L;
    private long id;
    /**
     * tokennumber is a short that hashCode adds after widening to int. A negative token such as -1
     * therefore adds -1, not 65535.
     */
    private short tokennumber;
    private int parameterindex;
    private String parametervalue;
    private String serialnumber;
    private Timestamp processdate;
    private String remotehandler;
    private String status;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public short getTokennumber()
    {
        return tokennumber;
    }

    public void setTokennumber(short tokennumber)
    {
        this.tokennumber = tokennumber;
    }

    public int getParameterindex()
    {
        return parameterindex;
    }

    public void setParameterindex(int parameterindex)
    {
        this.parameterindex = parameterindex;
    }

    public String getParametervalue()
    {
        return parametervalue;
    }

    public void setParametervalue(String parametervalue)
    {
        this.parametervalue = parametervalue;
    }

    public String getSerialnumber()
    {
        return serialnumber;
    }

    public void setSerialnumber(String serialnumber)
    {
        this.serialnumber = serialnumber;
    }

    public Timestamp getProcessdate()
    {
        return processdate;
    }

    public void setProcessdate(Timestamp processdate)
    {
        this.processdate = processdate;
    }

    public String getRemotehandler()
    {
        return remotehandler;
    }

    public void setRemotehandler(String remotehandler)
    {
        this.remotehandler = remotehandler;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Starts from 1 and, for each field, multiplies the running total by 31 before adding that
     * field's share. The long id is folded as (int)(id ^ (id >>> 32)), and a null string or
     * timestamp adds 0. For example, an id of 1 gives 31 * 1 + 1 = 32 after the first step. Any
     * field added to equals must be added here too.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        result = prime * result + parameterindex;
        result = prime * result + ((parametervalue == null) ? 0 : parametervalue.hashCode());
        result = prime * result + ((processdate == null) ? 0 : processdate.hashCode());
        result = prime * result + ((remotehandler == null) ? 0 : remotehandler.hashCode());
        result = prime * result + ((serialnumber == null) ? 0 : serialnumber.hashCode());
        result = prime * result + ((status == null) ? 0 : status.hashCode());
        result = prime * result + tokennumber;
        return result;
    }

    /**
     * Checks the same eight fields as hashCode in alphabetical order, with tokennumber last, and
     * returns false at the first mismatch. Strings compare case-sensitively through String.equals.
     * processdate uses Timestamp.equals, which also weighs nanoseconds.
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
        DeviceStat other = (DeviceStat) obj;
        if (id != other.id)
            return false;
        if (parameterindex != other.parameterindex)
            return false;
        // Two null values match, while null against a value fails. Only when parametervalue is
        // non-null is its equals method called.
        if (parametervalue == null)
        {
            if (other.parametervalue != null)
                return false;
        }
        else if (!parametervalue.equals(other.parametervalue))
            return false;
        if (processdate == null)
        {
            if (other.processdate != null)
                return false;
        }
        else if (!processdate.equals(other.processdate))
            return false;
        if (remotehandler == null)
        {
            if (other.remotehandler != null)
                return false;
        }
        else if (!remotehandler.equals(other.remotehandler))
            return false;
        if (serialnumber == null)
        {
            if (other.serialnumber != null)
                return false;
        }
        else if (!serialnumber.equals(other.serialnumber))
            return false;
        if (status == null)
        {
            if (other.status != null)
                return false;
        }
        else if (!status.equals(other.status))
            return false;
        if (tokennumber != other.tokennumber)
            return false;
        return true;
    }

    /**
     * Prints all eight fields. Unset references such as serialnumber, processdate or status appear
     * as "null".
     */
    @Override
    public String toString()
    {
        return "DeviceStat [id=" + id + ", tokennumber=" + tokennumber + ", parameterindex=" + parameterindex + ", parametervalue=" + parametervalue + ", serialnumber=" + serialnumber + ", processdate=" + processdate + ", remotehandler=" + remotehandler + ", status=" + status + "]";
    }
}
