/*
 * Plain holder of a network name and its password, which are read and written only through these
 * accessors.
 */
package com.albera.xiaoyaRok.model;

/**
 * A Wi-Fi network the user has sent to a speaker: its name and password (kept as JSON).
 */
public class WifiInfo {
    private String ssid;
    private String wifiCode;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getWifiCode() {
        return wifiCode;
    }

    public void setWifiCode(String wifiCode) {
        this.wifiCode = wifiCode;
    }
}
