/*
 * Holds one trigger configuration as a flat, mutable, serializable record. It contains nullable
 * Long identifiers, each paired with a String display name for the same entity, plus String
 * visibility and enablement markers, six boolean type flags and a short active value. Each field
 * is reached only through its own getter and setter, with no validation, so callers can fill and
 * read it in any order. There is no equals or hashCode override, so two instances compare by
 * identity even when every field matches, and toString renders the whole state for logging.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class TriggerConfigDO implements Serializable {
    /**
     * Fixed serial version; changing it makes instances serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -5354091902051080187L;
    /**
     * Identifier fields are boxed Longs, so an unset one stays null rather than 0; callers
     * unboxing them to long must check for null first.
     */
    private Long id;
    private Long mvccVersion;
    private Long organisationId;
    private Long triggerTypeId;
    private Long deviceFamilyId;
    private Long deviceId;
    private Long relayId;
    private Long buttonId;
    private Long pinId;
    private Long tagId;
    private Long dtmfId;
    private Long timeGridId;
    private Long roleTypeId;
    /**
     * Each name field sits beside the matching id field above, for example deviceName beside
     * deviceId; nothing here keeps the two in step, so setting one does not update the other.
     */
    private String organisationName;
    private String name;
    private String triggerTypeName;
    private String deviceFamilyName;
    private String deviceName;
    private String relayName;
    private String buttonName;
    private String pinName;
    private String tagName;
    private String dtmfName;
    private String timeGridName;
    private String roleTypeName;
    /**
     * The visibility and enablement markers are stored as String rather than boolean, so they hold
     * whatever text the caller supplies, and they are null when unset.
     */
    private String dtmfIsVisible;
    private String buttonIsVisible;
    private String pinIsVisible;
    private String tagIsVisible;
    private String deviceFamilyIsEnabled;
    private String deviceNameIsEnabled;
    private String relayIsEnabled;
    /**
     * The boolean flags are primitives and default to false on a new instance; their getters use
     * the is-prefix form, so bean introspection sees properties named dtmf, remote, pin, tag, tap
     * and tapExit rather than isDtmf and so on.
     */
    private boolean isDtmf;
    private boolean isRemote;
    private boolean isPin;
    private boolean isTag;
    private boolean isTap;
    private boolean isTapExit;
    /**
     * Primitive short, so an instance that never had setActive called reports 0.
     */
    private short active;

    public Long getId() {
        return id;
    }
    /**
     * Setters store the reference given, including null, with no checks; the same holds for every
     * setter in this class.
     */
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Returns mvccVersion exactly as set; this class neither compares nor increments it.
     */
    public Long getMvccVersion() {
        return mvccVersion;
    }
    public void setMvccVersion(Long mvccVersion) {
        this.mvccVersion = mvccVersion;
    }
    public Long getOrganisationId() {
        return organisationId;
    }
    public void setOrganisationId(Long organisationId) {
        this.organisationId = organisationId;
    }
    public Long getTriggerTypeId() {
        return triggerTypeId;
    }
    public void setTriggerTypeId(Long triggerTypeId) {
        this.triggerTypeId = triggerTypeId;
    }
    public Long getDeviceFamilyId() {
        return deviceFamilyId;
    }
    public void setDeviceFamilyId(Long deviceFamilyId) {
        this.deviceFamilyId = deviceFamilyId;
    }
    public Long getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    public Long getRelayId() {
        return relayId;
    }
    public void setRelayId(Long relayId) {
        this.relayId = relayId;
    }
    public Long getButtonId() {
        return buttonId;
    }
    public void setButtonId(Long buttonId) {
        this.buttonId = buttonId;
    }
    public Long getPinId() {
        return pinId;
    }
    public void setPinId(Long pinId) {
        this.pinId = pinId;
    }
    public Long getTagId() {
        return tagId;
    }
    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }
    public Long getDtmfId() {
        return dtmfId;
    }
    public void setDtmfId(Long dtmfId) {
        this.dtmfId = dtmfId;
    }
    public Long getTimeGridId() {
        return timeGridId;
    }
    public void setTimeGridId(Long timeGridId) {
        this.timeGridId = timeGridId;
    }
    public Long getRoleTypeId() {
        return roleTypeId;
    }
    public void setRoleTypeId(Long roleTypeId) {
        this.roleTypeId = roleTypeId;
    }
    public String getOrganisationName() {
        return organisationName;
    }
    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTriggerTypeName() {
        return triggerTypeName;
    }
    public void setTriggerTypeName(String triggerTypeName) {
        this.triggerTypeName = triggerTypeName;
    }
    public String getDeviceFamilyName() {
        return deviceFamilyName;
    }
    public void setDeviceFamilyName(String deviceFamilyName) {
        this.deviceFamilyName = deviceFamilyName;
    }
    public String getDeviceName() {
        return deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public String getRelayName() {
        return relayName;
    }
    public void setRelayName(String relayName) {
        this.relayName = relayName;
    }
    public String getButtonName() {
        return buttonName;
    }
    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }
    public String getPinName() {
        return pinName;
    }
    public void setPinName(String pinName) {
        this.pinName = pinName;
    }
    public String getTagName() {
        return tagName;
    }
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
    public String getDtmfName() {
        return dtmfName;
    }
    public void setDtmfName(String dtmfName) {
        this.dtmfName = dtmfName;
    }
    public String getTimeGridName() {
        return timeGridName;
    }
    public void setTimeGridName(String timeGridName) {
        this.timeGridName = timeGridName;
    }
    public String getRoleTypeName() {
        return roleTypeName;
    }
    public void setRoleTypeName(String roleTypeName) {
        this.roleTypeName = roleTypeName;
    }
    /**
     * Returns the raw String marker; callers must interpret its text themselves, since no
     * conversion to boolean happens here.
     */
    public String getDtmfIsVisible() {
        return dtmfIsVisible;
    }
    public void setDtmfIsVisible(String dtmfIsVisible) {
        this.dtmfIsVisible = dtmfIsVisible;
    }
    public String getButtonIsVisible() {
        return buttonIsVisible;
    }
    public void setButtonIsVisible(String buttonIsVisible) {
        this.buttonIsVisible = buttonIsVisible;
    }
    public String getPinIsVisible() {
        return pinIsVisible;
    }
    public void setPinIsVisible(String pinIsVisible) {
        this.pinIsVisible = pinIsVisible;
    }
    public String getTagIsVisible() {
        return tagIsVisible;
    }
    public void setTagIsVisible(String tagIsVisible) {
        this.tagIsVisible = tagIsVisible;
    }
    public String getDeviceFamilyIsEnabled() {
        return deviceFamilyIsEnabled;
    }
    public void setDeviceFamilyIsEnabled(String deviceFamilyIsEnabled) {
        this.deviceFamilyIsEnabled = deviceFamilyIsEnabled;
    }
    public String getDeviceNameIsEnabled() {
        return deviceNameIsEnabled;
    }
    public void setDeviceNameIsEnabled(String deviceNameIsEnabled) {
        this.deviceNameIsEnabled = deviceNameIsEnabled;
    }
    public String getRelayIsEnabled() {
        return relayIsEnabled;
    }
    public void setRelayIsEnabled(String relayIsEnabled) {
        this.relayIsEnabled = relayIsEnabled;
    }
    public boolean isDtmf() {
        return isDtmf;
    }
    /**
     * The setter drops the is prefix to match bean naming for the isDtmf getter above; the other
     * flag setters follow the same pattern.
     */
    public void setDtmf(boolean isDtmf) {
        this.isDtmf = isDtmf;
    }
    public boolean isRemote() {
        return isRemote;
    }
    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }
    public boolean isPin() {
        return isPin;
    }
    public void setPin(boolean isPin) {
        this.isPin = isPin;
    }
    public boolean isTag() {
        return isTag;
    }
    public void setTag(boolean isTag) {
        this.isTag = isTag;
    }
    public boolean isTap() {
        return isTap;
    }
    public void setTap(boolean isTap) {
        this.isTap = isTap;
    }
    
    /**
     * tapExit is set independently of tap; nothing here makes one imply the other.
     */
    public boolean isTapExit() {
		return isTapExit;
	}
	public void setTapExit(boolean isTapExit) {
		this.isTapExit = isTapExit;
	}
	/**
	 * Lists every field in declaration order inside braces; string concatenation prints unset
	 * references as the text null, so a partly filled record renders without a
	 * NullPointerException.
	 */
	@Override
	public String toString() {
		return "TriggerConfigDO{id=" + id + ", mvccVersion=" + mvccVersion + ", organisationId=" + organisationId
			+ ", triggerTypeId=" + triggerTypeId + ", deviceFamilyId=" + deviceFamilyId + ", deviceId=" + deviceId
			+ ", relayId=" + relayId + ", buttonId=" + buttonId + ", pinId=" + pinId + ", tagId=" + tagId
			+ ", dtmfId=" + dtmfId + ", timeGridId=" + timeGridId + ", roleTypeId=" + roleTypeId + ", organisationName="
			+ organisationName + ", name=" + name + ", triggerTypeName=" + triggerTypeName + ", deviceFamilyName="
			+ deviceFamilyName + ", deviceName=" + deviceName + ", relayName=" + relayName + ", buttonName="
			+ buttonName + ", pinName=" + pinName + ", tagName=" + tagName + ", dtmfName=" + dtmfName
			+ ", timeGridName=" + timeGridName + ", roleTypeName=" + roleTypeName + ", dtmfIsVisible=" + dtmfIsVisible
			+ ", buttonIsVisible=" + buttonIsVisible + ", pinIsVisible=" + pinIsVisible + ", tagIsVisible="
			+ tagIsVisible + ", deviceFamilyIsEnabled=" + deviceFamilyIsEnabled + ", deviceNameIsEnabled="
			+ deviceNameIsEnabled + ", relayIsEnabled=" + relayIsEnabled + ", isDtmf=" + isDtmf + ", isRemote="
			+ isRemote + ", isPin=" + isPin + ", isTag=" + isTag + ", isTap=" + isTap + ", isTapExit=" + isTapExit
			+ ", active=" + active + "}";
	}
	/**
	 * This accessor pair sits after toString but behaves like the others, returning the stored
	 * short unchanged.
	 */
	public short getActive() {
		return active;
	}
	/**
	 * Any short value is accepted, negative values included; no range is enforced here.
	 */
	public void setActive(short active) {
		this.active = active;
	}
    
}
