/*
 * Both methods pass the device id back, so the caller can match each result to its device.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of pinging a device: online or not, or why the ping failed.
 */
public interface IPingDeviceCallback {
    void onSuccess(String deviceId, boolean online);

    void onFailed(String deviceId, String errorCode, String errorMsg);
}
