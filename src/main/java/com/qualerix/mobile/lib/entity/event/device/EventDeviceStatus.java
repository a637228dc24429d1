/*
 * Same shape as EventCurrentDeviceStatus but for any device. The id and online flag are fixed by
 * the constructor, so (id, false) reports offline.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A device went online or offline.
 */
public class EventDeviceStatus extends BaseBean {
    private String deviceId;
    private boolean online;

    public EventDeviceStatus(String deviceId, boolean online) {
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
