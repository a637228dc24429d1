/*
 * Carries just the id of the device being pinged, fixed by the constructor and read through
 * getDeviceId.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A device's status is being checked by ping.
 */
public class EventDevicePingStatus extends BaseBean {
    private String deviceId;

    public EventDevicePingStatus(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
