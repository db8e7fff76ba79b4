/*
 * Holds one auto-logout setting: an enabled flag stored as a short and a minute count, with no
 * validation of either value.
 */
package com.valnovel.license.scanner.dao.model;

public class ScannerAutoLogoutConfig {
    private long id;

    private short enabled;

    private int minutes;

    public ScannerAutoLogoutConfig()
    {

    }

    public ScannerAutoLogoutConfig(short enabled, int minutes)
    {
        this.enabled = enabled;
        this.minutes = minutes;
    }
    
    public short getEnabled() {
        return enabled;
    }

    public void setEnabled(short enabled) {
        this.enabled = enabled;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Prints id as well, although the class has no getter or setter for it, so id is visible only
     * here.
     */
    @Override
    public String toString() {
        return "ScannerAutoLogoutConfig{" +
                "id=" + id +
                ", enabled=" + enabled +
                ", minutes=" + minutes +
                '}';
    }
}
