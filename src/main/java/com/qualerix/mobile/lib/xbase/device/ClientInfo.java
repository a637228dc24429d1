/*
 * Read-only pair of device id and online flag; online reads false when left unset, so a missing
 * value looks offline.
 */
package com.qualerix.mobile.lib.xbase.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A device as the channel registry knows it: its id and whether it is connected.
 */
public class ClientInfo extends BaseBean {
    private String deviceId;
    private boolean online;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return online;
    }
}
