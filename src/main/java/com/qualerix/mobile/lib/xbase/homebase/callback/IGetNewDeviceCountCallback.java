/*
 * Reports the number of new devices as an int, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 获取新设备数量的回调
 */

public interface IGetNewDeviceCountCallback {
    void onSucceed(int deviceCount);
    void onFailed(String errorCode, String errorMessage);
}
