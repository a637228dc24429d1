/*
 * Pairs a device id with the device's new nick name, both fixed once in the constructor.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A device got a new nick name.
 */
public class EventUpdateDeviceNick extends BaseBean {
    private String deviceId;
    private String nick;

    public EventUpdateDeviceNick(String deviceId, String nick) {
        this.deviceId = deviceId;
        this.nick = nick;
    }
}
