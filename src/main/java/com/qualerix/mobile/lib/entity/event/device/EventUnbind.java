/*
 * Holds the id of the device that was unbound; the id is set once by the constructor and exposed
 * only through its getter.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A device was unbound (reset to factory state).
 */
public class EventUnbind extends BaseBean {
    private String deviceId;

    public EventUnbind(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
