/*
 * Represents one device: its id, display nick, type name, connection state, configuration beans,
 * network and identity strings, and battery and version info. Identity rests on id alone through
 * equals and hashCode, so collections treat two records with the same id as one device. Several
 * getters fill gaps: getNick builds and stores a fallback name, getTypeName defaults to a fixed
 * name, and getCustomConfig and getLocation return an empty bean instead of null. Instances come
 * from the constructors or from a Builder that writes straight into one object.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.customv2.CustomConfigV2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RKDevice extends BaseBean {

    //Alien型设备
    public final static String ALIEN = "Alien";

    /**
     * SOURCE retention means the annotation is gone after compiling. Only its string constants,
     * which isOnline and isOffline compare against, remain in use.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
        String ONLINE = "online";
        String OFFLINE = "offline";
        String PING = "ping";
    }

    private String id;
    private String nick;
    private String typeName;
    /**
     * Starts as the offline value, so a new device reports isOffline true until its state changes.
     * A null state makes isOnline and isOffline throw NullPointerException.
     */
    private String state = "offline";
    private CustomConfigV2 customConfigV2;
    /**
     * custom_config holds a raw string and customConfig a bean, and nothing in this class keeps
     * the two in step.
     */
    private String custom_config;
    /**
     * customConfig, location and compat start as fresh objects, but their setters and the Builder
     * accept null.
     */
    private CustomConfigBean customConfig = new CustomConfigBean();
    private RKDeviceLocation location = new RKDeviceLocation();
    private DeviceCompat compat = new DeviceCompat();
    @Expose
    private String sn;
    @Expose
    private String lan_ip;
    @Expose
    private String ip;
    @Expose
    private String identity;
    @Expose
    private String cmiit;
    @Expose
    private String lng;
    @Expose
    private String mac;
    @Expose
    private String master;
    @Expose
    private String ota;
    @Expose
    private String ttsList;
    @Expose
    private String device_type_id;
    @Expose
    private String tts;
    private String ssid;
    private DeviceBattery battery;
    private VersionInfo versionInfo;


    public void setCmiit(String cmiit) {
        this.cmiit = cmiit;
    }

    public void setCompat(DeviceCompat compat) {
        this.compat = compat;
    }

    public void setCustom_config(String custom_config) {
        this.custom_config = custom_config;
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

    public void setTts(String tts) {
        this.tts = tts;
    }

    public void setTtsList(String ttsList) {
        this.ttsList = ttsList;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Only the id is set; every other field keeps its default, including the offline state.
     */
    public RKDevice(String id) {
        super();
        this.id = id;
    }

    public RKDevice() {
    }

    public String getOta() {
        return ota;
    }

    public String getMac() {
        return mac;
    }

    public String getMaster() {
        return master;
    }

    public String getIp() {
        return ip;
    }

    public String getLan_ip() {
        return lan_ip;
    }

    public String getIdentity() {
        return identity;
    }

    public String getCmiit() {
        return cmiit;
    }

    public String getLng() {
        return lng;
    }

    public String getTts() {
        return tts;
    }

    public String getTtsList() {
        return ttsList;
    }

    public String getDevice_type_id() {
        return device_type_id;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCustom_config() {
        return custom_config;
    }

    public DeviceCompat getCompat() {
        return compat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * When nick is empty, builds a fallback from the type name plus the last three characters of
     * the id, e.g. "Qualerix" and id "ABC1234" give "Qualerix234", and caches it in nick. An id shorter
     * than three characters makes substring throw.
     */
    public String getNick() {
        // 因为是个空指针，初始化一下
        if (TextUtils.isEmpty(nick)) {
            nick = getTypeName() + (TextUtils.isEmpty(id) ? "" : id.substring(id.length() - 3, id.length()));
            // setNick stores the same value again. Once filled, the fallback stays cached, so a
            // later change to typeName or id does not alter the nick.
            setNick(nick);
        }
        return nick;
    }

    /**
     * Returns nick without any fallback, so it is null until a nick is set or getNick has filled
     * one.
     */
    public String getDeviceNickName() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTypeName() {
        // An empty or null typeName reads as "Qualerix".
        return TextUtils.isEmpty(typeName) ? "Qualerix" : typeName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * With state "ping", both isOnline and isOffline return false.
     */
    public boolean isOnline() {
        return state.equals(State.ONLINE);
    }

    public boolean isOffline() {
        return state.equals(State.OFFLINE);
    }

    public String getLanIp() {
        return lan_ip;
    }

    /**
     * Writes the same lan_ip field as setLan_ip.
     */
    public void setLanIp(String lan_ip) {
        this.lan_ip = lan_ip;
    }

    public CustomConfigBean getCustomConfig() {
        // When customConfig is null, each call returns a new empty bean that is not stored, so
        // changes made to it are lost.
        return customConfig != null ? customConfig : new CustomConfigBean();
    }

    public void setCustomConfig(CustomConfigBean customConfig) {
        this.customConfig = customConfig;
    }

    public RKDeviceLocation getLocation() {
        // Same null handling as getCustomConfig: the empty location returned here is not kept.
        return location != null ? location : new RKDeviceLocation();
    }

    public void setLocation(RKDeviceLocation location) {
        this.location = location;
    }

    public CustomConfigV2 getCustomConfigV2() {
        return customConfigV2;
    }

    public void setCustomConfigV2(CustomConfigV2 customConfigV2) {
        this.customConfigV2 = customConfigV2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RKDevice device = (RKDevice) o;

        // Only id counts, so records that differ in state or nick but share an id are equal. A
        // null id throws NullPointerException here and in hashCode.
        return id.equals(device.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Sets typeName, exactly like setTypeName.
     */
    public void setTypeInfo(String typeName) {
        this.typeName = typeName;
    }


    public DeviceBattery getBattery() {
        return battery;
    }

    public void setBattery(DeviceBattery battery) {
        this.battery = battery;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Wraps a single RKDevice that build returns as is, so Builder calls made after build
         * still change that device.
         */
        private RKDevice rkDevice;

        /**
         * Starting from the no-argument constructor gives built devices the same defaults: offline
         * state and empty customConfig, location and compat.
         */
        public Builder() {
            rkDevice = new RKDevice();
        }

        public Builder state(String val) {
            rkDevice.state = val;
            return this;
        }

        public Builder id(String val) {
            rkDevice.id = val;
            return this;
        }

        public Builder nick(String val) {
            rkDevice.nick = val;
            return this;
        }


        public Builder ota(String ota) {
            rkDevice.ota = ota;
            return this;
        }

        public Builder mac(String mac) {
            rkDevice.mac = mac;
            return this;
        }

        public Builder master(String master) {
            rkDevice.master = master;
            return this;
        }

        public Builder ip(String ip) {
            rkDevice.ip = ip;
            return this;
        }

        public Builder lan_ip(String lan_ip) {
            rkDevice.lan_ip = lan_ip;
            return this;
        }

        public Builder identity(String identity) {
            rkDevice.identity = identity;
            return this;
        }

        public Builder cmiit(String cmiit) {
            rkDevice.cmiit = cmiit;
            return this;
        }

        public Builder lng(String lng) {
            rkDevice.lng = lng;
            return this;
        }

        public Builder tts(String tts) {
            rkDevice.tts = tts;
            return this;
        }

        public Builder ttsList(String ttsList) {
            rkDevice.ttsList = ttsList;
            return this;
        }

        public Builder device_type_id(String device_type_id) {
            rkDevice.device_type_id = device_type_id;
            return this;
        }

        public Builder sn(String sn) {
            rkDevice.sn = sn;
            return this;
        }

        public Builder ssid(String ssid) {
            rkDevice.ssid = ssid;
            return this;
        }

        public Builder customConfig(CustomConfigBean val) {
            rkDevice.customConfig = val;
            return this;
        }


        public Builder location(RKDeviceLocation val) {
            rkDevice.location = val;
            return this;
        }


        public Builder battery(DeviceBattery val) {
            rkDevice.battery = val;
            return this;
        }

        public Builder versionInfo(VersionInfo versionInfo) {
            rkDevice.versionInfo = versionInfo;
            return this;
        }


        /**
         * typeName, customConfigV2, custom_config and compat have no Builder method, so set them
         * on the built device.
         */
        public RKDevice build() {
            return rkDevice;
        }
    }
}
