/*
 * Success passes the result as text; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of a Bluetooth command sent to a speaker.
 */
public interface IBluetoothDeviceCallback {
    void onSucceed(String result);

    void onFailed(String errorCode, String errorMsg);
}
