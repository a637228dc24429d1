/*
 * On success, returns the updated device's ID and its new name; on failure, an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 更新设备回调
 */

public interface IUpdateDeviceCallback {
    void onSucceed(String deviceId, String newName);
    void onFailed(String errorCode, String errorMessage);
}
