/*
 * Success hands back the result as a raw string; failure gives the code and message.
 */
package com.qualerix.mobile.sdk.callback;

/**
 * 设备端蓝牙操作回调
 */
public interface SDKBluetoothDeviceCallback {
    void onSucceed(String result);

    void onFailed(String errorCode, String errorMsg);
}
