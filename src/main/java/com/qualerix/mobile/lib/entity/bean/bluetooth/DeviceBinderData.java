/*
 * Payload built through its Builder, which maps readable method names onto the one-letter fields;
 * its BaseBean JSON uses those short names. Outside the builder only u has a setter, so the user
 * can be changed after build while the other three cannot.
 */
package com.qualerix.mobile.lib.entity.bean.bluetooth;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/**
 * What pairing sends to the speaker over Bluetooth, under short keys: u = the account (user id),
 * s = Wi-Fi SSID, p = Wi-Fi password, b = Wi-Fi BSSID.
 */
@Getter
public class DeviceBinderData extends BaseBean {
    @Setter
    private String u;
    private String s;
    private String p;
    private String b;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each builder owns one instance and build returns it directly, so using a builder after
         * build alters the object already handed out.
         */
        private final DeviceBinderData data = new DeviceBinderData();

        public Builder userId(String userId) {
            data.u = userId;
            return this;
        }

        public Builder wifiSsid(String ssid) {
            data.s = ssid;
            return this;
        }

        public Builder wifiPwd(String pwd) {
            data.p = pwd;
            return this;
        }

        public Builder wifiBssid(String bssid) {
            data.b = bssid;
            return this;
        }

        public DeviceBinderData build() {
            return data;
        }
    }
}
