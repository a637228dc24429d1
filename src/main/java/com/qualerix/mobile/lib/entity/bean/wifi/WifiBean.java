/*
 * Access is mixed. The ssid and bssid can be both read and set, while level, frequency and
 * capabilities can be set but not read, and pwd can be read but not set.
 */
package com.qualerix.mobile.lib.entity.bean.wifi;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A Wi-Fi network: name, BSSID, signal level, frequency, security and the password the user gave. */
public class WifiBean extends BaseBean {
    private String ssid;
    private String bssid;
    /**
     * These are primitive ints, so level and frequency hold 0 until set.
     */
    private int level;
    private int frequency;
    private String capabilities;
    /**
     * There is no setter, so pwd stays null unless it is filled outside these methods.
     */
    private String pwd;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getPwd() {
        return pwd;
    }
}
