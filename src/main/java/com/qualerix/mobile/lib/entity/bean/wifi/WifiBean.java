package com.qualerix.mobile.lib.entity.bean.wifi;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/** A Wi-Fi network seen or connected: name, access point, signal, band, security, and the password the user gave. */
@Getter
@Setter
public class WifiBean extends BaseBean {
    private String ssid;
    private String bssid;
    private int level;
    private int frequency;
    private String capabilities;
    private String pwd;
}
