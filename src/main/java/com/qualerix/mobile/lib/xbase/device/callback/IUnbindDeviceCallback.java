/*
 * Unbind outcome: success carries no data, failure an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of unbinding a device.
 */
public interface IUnbindDeviceCallback {
    void onUnbindDeviceSucceed();

    void onUnbindDeviceFailed(String errorCode, String errorMsg);
}
