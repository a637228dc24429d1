/*
 * Describes one device as the SDK sees it: connection state, identifiers, network addresses,
 * speech settings, custom configuration and location, with conversion to and from the library's
 * RKDevice. Devices are made through SDKDeviceBuilder, which collects values and passes them to
 * the package-private all-field constructor. Equality and hashing rest on deviceId alone. When no
 * nickname is set, the nickname getter fills in a default from a prefix held by SDKDeviceManager
 * and the last three characters of deviceId. toString and the outbound mapping both read the
 * nickname through that getter, so they can trigger this.
 */
package com.qualerix.mobile.sdk.bean;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.CustomConfigBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;
import com.qualerix.mobile.sdk.SDKDeviceManager;

/**
 * 设备
 */
public class SDKDevice extends BaseBean {

    private String state;
    private String deviceId;
    private String deviceNick;
    private String ota;
    private String mac;
    private String master;
    private String ip;
    private String lan_ip;
    private String identity;
    private String cmiit;
    private String lng;
    private String tts;
    private String ttsList;
    private String device_type_id;
    private String sn;
    private String ssid;
    private CustomConfigBean customConfig;
    private RKDeviceLocation location;

    public void setCmiit(String cmiit) {
        this.cmiit = cmiit;
    }

    public void setCustomConfig(CustomConfigBean customConfig) {
        this.customConfig = customConfig;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceNick(String deviceNick) {
        this.deviceNick = deviceNick;
    }

    public void setDevice_type_id(String device_type_id) {
        this.device_type_id = device_type_id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLan_ip(String lan_ip) {
        this.lan_ip = lan_ip;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLocation(RKDeviceLocation location) {
        this.location = location;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public void setOta(String ota) {
        this.ota = ota;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTts(String tts) {
        this.tts = tts;
    }

    public void setTtsList(String ttsList) {
        this.ttsList = ttsList;
    }

    /**
     * Package-private, so code outside the package gets devices from the builder or from
     * rkDeviceMappingToSDKDevice. Every argument is stored as given, with no defaults applied.
     */
    SDKDevice(String state, String deviceId, String deviceNick, String ota, String mac, String master, String ip, String lan_ip, String identity, String cmiit, String lng, String tts, String ttsList, String device_type_id, String sn, String ssid, CustomConfigBean customConfig, RKDeviceLocation location) {
        this.state = state;
        this.deviceId = deviceId;
        this.deviceNick = deviceNick;
        this.ota = ota;
        this.mac = mac;
        this.master = master;
        this.ip = ip;
        this.lan_ip = lan_ip;
        this.identity = identity;
        this.cmiit = cmiit;
        this.lng = lng;
        this.tts = tts;
        this.ttsList = ttsList;
        this.device_type_id = device_type_id;
        this.sn = sn;
        this.ssid = ssid;
        this.customConfig = customConfig;
        this.location = location;
    }

    public static SDKDeviceBuilder builder() {
        return new SDKDeviceBuilder();
    }

    @Override
    public String toString() {
        // Goes through getDeviceNick, so printing a device whose nickname is empty also stores the
        // generated default nickname in it.
        return "SDKDevice(state=" + getState() + ", deviceId=" + getDeviceId() + ", deviceNick=" + getDeviceNick() + ", ota=" + getOta() + ", mac=" + getMac() + ", master=" + getMaster() + ", ip=" + getIp() + ", lan_ip=" + getLan_ip() + ", identity=" + getIdentity() + ", cmiit=" + getCmiit() + ", lng=" + getLng() + ", tts=" + getTts() + ", ttsList=" + getTtsList() + ", device_type_id=" + getDevice_type_id() + ", sn=" + getSn() + ", ssid=" + getSsid() + ", customConfig=" + getCustomConfig() + ", location=" + getLocation() + ")";
    }

    public String getState() {
        return this.state;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getOta() {
        return this.ota;
    }

    public String getMac() {
        return this.mac;
    }

    public String getMaster() {
        return this.master;
    }

    public String getIp() {
        return this.ip;
    }

    public String getLan_ip() {
        return this.lan_ip;
    }

    public String getIdentity() {
        return this.identity;
    }

    public String getCmiit() {
        return this.cmiit;
    }

    public String getLng() {
        return this.lng;
    }

    public String getTts() {
        return this.tts;
    }

    public String getTtsList() {
        return this.ttsList;
    }

    public String getDevice_type_id() {
        return this.device_type_id;
    }

    public String getSn() {
        return this.sn;
    }

    public String getSsid() {
        return this.ssid;
    }

    public CustomConfigBean getCustomConfig() {
        return this.customConfig;
    }

    public RKDeviceLocation getLocation() {
        return this.location;
    }

    /**
     * When the nickname is null or empty, builds one from SDKDeviceManager.initDeviceNickPrefix
     * plus the last three characters of deviceId and stores it, so later calls return the stored
     * value. For a deviceId of "A1B2C3D4" (length 8), the substring runs from index 5 to 8, giving
     * "3D4". In this case deviceId must be non-null and at least three characters long, or length
     * or substring throws.
     */
    public String getDeviceNick() {
        if (TextUtils.isEmpty(deviceNick)) {
            deviceNick = SDKDeviceManager.initDeviceNickPrefix + deviceId.substring(deviceId.length() - 3, deviceId.length());
            setDeviceNick(deviceNick);
        }
        return deviceNick;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            SDKDevice other = (SDKDevice)obj;
            return this.deviceId.equals(other.deviceId);
        }
    }

    @Override
    public int hashCode() {
        // Hashes only deviceId to stay consistent with equals. Changing deviceId with setDeviceId
        // while the device is held in a hash set or used as a map key leaves it unfindable there.
        return this.deviceId.hashCode();
    }

    /**
     * True only for the exact, case-sensitive string "online". A null state makes this call throw,
     * so state must be set first.
     */
    public boolean isOnline() {
        return this.state.equals("online");
    }

    /**
     * Copies every RKDevice field into a new SDKDevice and returns null for null input. The
     * RKDevice id becomes deviceId and its device nickname becomes deviceNick. customConfig and
     * location are handed over as whatever objects the RKDevice getters return, with no copying
     * here.
     */
    public static SDKDevice rkDeviceMappingToSDKDevice(RKDevice rkDevice) {
        return rkDevice == null ? null : SDKDevice.builder()
                .state(rkDevice.getState())
                .deviceId(rkDevice.getId())
                .deviceNick(rkDevice.getDeviceNickName())
                .ota(rkDevice.getOta())
                .mac(rkDevice.getMac())
                .master(rkDevice.getMaster())
                .ip(rkDevice.getIp())
                .lan_ip(rkDevice.getLan_ip())
                .identity(rkDevice.getIdentity())
                .cmiit(rkDevice.getCmiit())
                .lng(rkDevice.getLng())
                .tts(rkDevice.getTts())
                .ttsList(rkDevice.getTtsList())
                .device_type_id(rkDevice.getDevice_type_id())
                .sn(rkDevice.getSn())
                .ssid(rkDevice.getSsid())
                .customConfig(rkDevice.getCustomConfig())
                .location(rkDevice.getLocation())
                .build();
    }

    /**
     * Reverse of rkDeviceMappingToSDKDevice, returning null for null input; deviceId maps to id
     * and the nickname maps to nick. Because the nickname is read through getDeviceNick, a device
     * with an empty nickname gets the generated default both in the new RKDevice and in itself.
     */
    public static RKDevice sdkDeviceMappingToRKDevice(SDKDevice sdkDevice) {
        return sdkDevice == null ? null : RKDevice.builder()
                .state(sdkDevice.getState())
                .id(sdkDevice.getDeviceId())
                .nick(sdkDevice.getDeviceNick())
                .ota(sdkDevice.getOta())
                .mac(sdkDevice.getMac())
                .master(sdkDevice.getMaster())
                .ip(sdkDevice.getIp())
                .lan_ip(sdkDevice.getLan_ip())
                .identity(sdkDevice.getIdentity())
                .cmiit(sdkDevice.getCmiit())
                .lng(sdkDevice.getLng())
                .tts(sdkDevice.getTts())
                .ttsList(sdkDevice.getTtsList())
                .device_type_id(sdkDevice.getDevice_type_id())
                .sn(sdkDevice.getSn())
                .ssid(sdkDevice.getSsid())
                .customConfig(sdkDevice.getCustomConfig())
                .location(sdkDevice.getLocation())
                .build();
    }

    /**
     * Holds values until build is called. Any field never set stays null in the device it
     * produces.
     */
    public static class SDKDeviceBuilder {
        private String state;
        private String deviceId;
        private String deviceNick;
        private String ota;
        private String mac;
        private String master;
        private String ip;
        private String lan_ip;
        private String identity;
        private String cmiit;
        private String lng;
        private String tts;
        private String ttsList;
        private String device_type_id;
        private String sn;
        private String ssid;
        private CustomConfigBean customConfig;
        private RKDeviceLocation location;

        SDKDeviceBuilder() {
        }

        /**
         * Each call constructs a new SDKDevice from the builder's current values, so one builder
         * can produce several independent devices. Later builder calls do not affect devices
         * already built.
         */
        public SDKDevice build() {
            return new SDKDevice(this.state, this.deviceId, this.deviceNick, this.ota, this.mac, this.master, this.ip, this.lan_ip, this.identity, this.cmiit, this.lng, this.tts, this.ttsList, this.device_type_id, this.sn, this.ssid, this.customConfig, this.location);
        }

        public SDKDeviceBuilder cmiit(String cmiit) {
            this.cmiit = cmiit;
            return this;
        }

        public SDKDeviceBuilder customConfig(CustomConfigBean customConfig) {
            this.customConfig = customConfig;
            return this;
        }

        public SDKDeviceBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public SDKDeviceBuilder deviceNick(String deviceNick) {
            this.deviceNick = deviceNick;
            return this;
        }

        public SDKDeviceBuilder device_type_id(String device_type_id) {
            this.device_type_id = device_type_id;
            return this;
        }

        public SDKDeviceBuilder identity(String identity) {
            this.identity = identity;
            return this;
        }

        public SDKDeviceBuilder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public SDKDeviceBuilder lan_ip(String lan_ip) {
            this.lan_ip = lan_ip;
            return this;
        }

        public SDKDeviceBuilder lng(String lng) {
            this.lng = lng;
            return this;
        }

        public SDKDeviceBuilder location(RKDeviceLocation location) {
            this.location = location;
            return this;
        }

        public SDKDeviceBuilder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public SDKDeviceBuilder master(String master) {
            this.master = master;
            return this;
        }

        public SDKDeviceBuilder ota(String ota) {
            this.ota = ota;
            return this;
        }

        public SDKDeviceBuilder sn(String sn) {
            this.sn = sn;
            return this;
        }

        public SDKDeviceBuilder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public SDKDeviceBuilder state(String state) {
            this.state = state;
            return this;
        }

        public String toString() {
            // Prints the builder's raw fields. Unlike SDKDevice.toString, it never generates a
            // default nickname.
            return "SDKDevice.SDKDeviceBuilder(state=" + this.state + ", deviceId=" + this.deviceId + ", deviceNick=" + this.deviceNick + ", ota=" + this.ota + ", mac=" + this.mac + ", master=" + this.master + ", ip=" + this.ip + ", lan_ip=" + this.lan_ip + ", identity=" + this.identity + ", cmiit=" + this.cmiit + ", lng=" + this.lng + ", tts=" + this.tts + ", ttsList=" + this.ttsList + ", device_type_id=" + this.device_type_id + ", sn=" + this.sn + ", ssid=" + this.ssid + ", customConfig=" + this.customConfig + ", location=" + this.location + ")";
        }

        public SDKDeviceBuilder tts(String tts) {
            this.tts = tts;
            return this;
        }

        public SDKDeviceBuilder ttsList(String ttsList) {
            this.ttsList = ttsList;
            return this;
        }
    }
}
