/*
 * Holds one device's microphone and speaker ids with their volume levels as a mutable,
 * serializable value. Its equals and hashCode both use all five fields, so instances with the same
 * content compare equal.
 */
package com.valnovel.data.model.custom;

import java.io.Serializable;

public class VolumesConfigData implements Serializable {
    private static final long serialVersionUID = 1L;
    private long microphoneId;
    private long speakerId;
    private long deviceId;
    /**
     * Volumes are plain ints with no range check; any value the setter receives is stored.
     */
    private int microphoneVolume;
    private int speakerVolume;
    public long getMicrophoneId() {
        return microphoneId;
    }
    public void setMicrophoneId(long microphoneId) {
        this.microphoneId = microphoneId;
    }
    public long getSpeakerId() {
        return speakerId;
    }
    public void setSpeakerId(long speakerId) {
        this.speakerId = speakerId;
    }
    public long getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public int getMicrophoneVolume() {
        return microphoneVolume;
    }
    public void setMicrophoneVolume(int microphoneVolume) {
        this.microphoneVolume = microphoneVolume;
    }
    public int getSpeakerVolume() {
        return speakerVolume;
    }
    public void setSpeakerVolume(int speakerVolume) {
        this.speakerVolume = speakerVolume;
    }
    
    /**
     * Folds each long to an int with x ^ (x >>> 32) and mixes the fields in equals order with
     * multiplier 31, wrapping on overflow; for deviceId 1 and every other field 0 the steps give
     * 32, 992, 30752, 953312 and 29552672.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (deviceId ^ (deviceId >>> 32));
        result = prime * result + (int) (microphoneId ^ (microphoneId >>> 32));
        result = prime * result + microphoneVolume;
        result = prime * result + (int) (speakerId ^ (speakerId >>> 32));
        result = prime * result + speakerVolume;
        return result;
    }
    /**
     * All fields are mutable and take part in equality, so changing one after the instance goes
     * into a HashSet or becomes a HashMap key leaves it unfindable.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so a subclass instance never equals a VolumesConfigData even
        // with identical fields.
        if (getClass() != obj.getClass())
            return false;
        VolumesConfigData other = (VolumesConfigData) obj;
        if (deviceId != other.deviceId)
            return false;
        if (microphoneId != other.microphoneId)
            return false;
        if (microphoneVolume != other.microphoneVolume)
            return false;
        if (speakerId != other.speakerId)
            return false;
        if (speakerVolume != other.speakerVolume)
            return false;
        return true;
    }
    @Override
    public String toString() {
        return "VolumesConfigData [microphoneId=" + microphoneId + ", speakerId=" + speakerId + ", deviceId=" + deviceId
                + ", microphoneVolume=" + microphoneVolume + ", speakerVolume=" + speakerVolume + "]";
    }
    
}
