/*
 * The id is fixed at construction and has no setter; a receiver should test it for emptiness
 * before use.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The current device changed (its id, empty when none).
 */
public class EventCurrentDeviceChange extends BaseBean {
    private String deviceId;

    public EventCurrentDeviceChange(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
