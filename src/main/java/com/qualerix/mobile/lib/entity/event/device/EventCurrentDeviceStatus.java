/*
 * Both values are fixed by the constructor, so new EventCurrentDeviceStatus(id, true) reports
 * online. isOnline follows the Java naming for a boolean getter.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The current device went online or offline.
 */
public class EventCurrentDeviceStatus extends BaseBean {
    private String deviceId;
    private boolean online;

    public EventCurrentDeviceStatus(String deviceId, boolean online) {
        this.deviceId = deviceId;
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return online;
    }
}
