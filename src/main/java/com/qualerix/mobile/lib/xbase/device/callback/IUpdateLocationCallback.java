/*
 * Location outcome: success hands back an RKDeviceLocation, failure hands back error code and
 * message strings.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;

/**
 * Result of setting a device's location.
 */
public interface IUpdateLocationCallback {
    void onUpdateLocationSucceed(RKDeviceLocation location);

    void onUpdateLocationFailed(String errorCode, String errorMsg);
}
