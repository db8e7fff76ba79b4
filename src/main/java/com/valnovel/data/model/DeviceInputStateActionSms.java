/*
 * Carries the text-message settings for one input state action: the state's id, type number and
 * action number, a message text, five recipient strings and an address string. hasData decides
 * whether the record is complete, and it needs the text and every recipient to be filled. equals
 * and hashCode compare every field except address, so two records that differ only in address act
 * as one key. All fields start null or zero, and no setter checks its argument.
 */
package com.valnovel.data.model;

import java.io.Serializable;

public class DeviceInputStateActionSms implements Serializable
{
    private static final long serialVersionUID = 1L;

    private long inputstateid;
    private int inputstatetypenumber;
    private int inputstateactionnumber;
    private String messagetext;
    private String recipient1;
    private String recipient2;
    private String recipient3;
    private String recipient4;
    private String recipient5;
    /**
     * address is left out of equals, hashCode and toString, so changing it never changes how the
     * object behaves as a key in a hash set or map.
     */
    private String address;
    
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns true only when the message text and all five recipients are non-null and non-empty.
     * One missing recipient, for example recipient5 left null, makes the whole result false. A
     * string of spaces passes because nothing is trimmed. The ids and address are not checked.
     */
    public boolean hasData() {
        return ((messagetext != null && !messagetext.equals("")) 
                && (recipient1 != null && !recipient1.equals("")) && (recipient2 != null && !recipient2.equals("")) 
                && (recipient3 != null && !recipient3.equals("")) && (recipient4 != null && !recipient4.equals("")) 
                && (recipient5 != null && !recipient5.equals("")));
    }

    public long getInputstateid()
    {
        return inputstateid;
    }

    public void setInputstateid(long inputstateid)
    {
        this.inputstateid = inputstateid;
    }

    public int getInputstatetypenumber()
    {
        return inputstatetypenumber;
    }

    public void setInputstatetypenumber(int inputstatetypenumber)
    {
        this.inputstatetypenumber = inputstatetypenumber;
    }

    public int getInputstateactionnumber()
    {
        return inputstateactionnumber;
    }

    public void setInputstateactionnumber(int inputstateactionnumber)
    {
        this.inputstateactionnumber = inputstateactionnumber;
    }

    public String getMessagetext()
    {
        return messagetext;
    }

    public void setMessagetext(String messagetext)
    {
        this.messagetext = messagetext;
    }

    public String getRecipient1()
    {
        return recipient1;
    }

    public void setRecipient1(String recipient1)
    {
        this.recipient1 = recipient1;
    }

    public String getRecipient2()
    {
        return recipient2;
    }

    public void setRecipient2(String recipient2)
    {
        this.recipient2 = recipient2;
    }

    public String getRecipient3()
    {
        return recipient3;
    }

    public void setRecipient3(String recipient3)
    {
        this.recipient3 = recipient3;
    }

    public String getRecipient4()
    {
        return recipient4;
    }

    public void setRecipient4(String recipient4)
    {
        this.recipient4 = recipient4;
    }

    public String getRecipient5()
    {
        return recipient5;
    }

    public void setRecipient5(String recipient5)
    {
        this.recipient5 = recipient5;
    }

    /**
     * Combines nine fields in the same order that equals tests them, using 0 for a null string.
     * The long id is folded as (int)(id ^ (id >>> 32)). With every field zero or null, each step
     * only multiplies by 31, giving 31 to the ninth power wrapped to int range.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + inputstateactionnumber;
        result = prime * result + (int) (inputstateid ^ (inputstateid >>> 32));
        result = prime * result + inputstatetypenumber;
        result = prime * result + ((messagetext == null) ? 0 : messagetext.hashCode());
        result = prime * result + ((recipient1 == null) ? 0 : recipient1.hashCode());
        result = prime * result + ((recipient2 == null) ? 0 : recipient2.hashCode());
        result = prime * result + ((recipient3 == null) ? 0 : recipient3.hashCode());
        result = prime * result + ((recipient4 == null) ? 0 : recipient4.hashCode());
        result = prime * result + ((recipient5 == null) ? 0 : recipient5.hashCode());
        return result;
    }

    /**
     * Each string goes through a null guard: two nulls match, and null against a value does not.
     * Otherwise String.equals decides, so the match is case-sensitive and "" differs from null.
     * The first differing field returns false at once.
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
        DeviceInputStateActionSms other = (DeviceInputStateActionSms) obj;
        if (inputstateactionnumber != other.inputstateactionnumber)
            return false;
        if (inputstateid != other.inputstateid)
            return false;
        if (inputstatetypenumber != other.inputstatetypenumber)
            return false;
        if (messagetext == null)
        {
            if (other.messagetext != null)
                return false;
        }
        else if (!messagetext.equals(other.messagetext))
            return false;
        if (recipient1 == null)
        {
            if (other.recipient1 != null)
                return false;
        }
        else if (!recipient1.equals(other.recipient1))
            return false;
        if (recipient2 == null)
        {
            if (other.recipient2 != null)
                return false;
        }
        else if (!recipient2.equals(other.recipient2))
            return false;
        if (recipient3 == null)
        {
            if (other.recipient3 != null)
                return false;
        }
        else if (!recipient3.equals(other.recipient3))
            return false;
        if (recipient4 == null)
        {
            if (other.recipient4 != null)
                return false;
        }
        else if (!recipient4.equals(other.recipient4))
            return false;
        if (recipient5 == null)
        {
            if (other.recipient5 != null)
                return false;
        }
        else if (!recipient5.equals(other.recipient5))
            return false;
        return true;
    }

    /**
     * String concatenation prints unset text or recipients as "null". The address is not shown.
     */
    @Override
    public String toString()
    {
        return "DeviceInputStateActionSms [inputstateid=" + inputstateid + ", inputstatetypenumber=" + inputstatetypenumber + ", inputstateactionnumber=" + inputstateactionnumber + ", messagetext=" + messagetext + ", recipient1=" + recipient1 + ", recipient2=" + recipient2 + ", recipient3=" + recipient3 + ", recipient4=" + recipient4 + ", recipient5=" + recipient5 + "]";
    }
}
