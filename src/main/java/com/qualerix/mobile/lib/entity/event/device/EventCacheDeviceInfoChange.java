/*
 * The device id is fixed by the constructor and read through getDeviceId; there is no setter and
 * no no-arg constructor.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A cached device's info changed.
 */
public class EventCacheDeviceInfoChange extends BaseBean {
    private String deviceId;

    public EventCacheDeviceInfoChange(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
