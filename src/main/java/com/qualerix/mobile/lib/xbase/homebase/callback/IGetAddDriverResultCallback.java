/*
 * Delivers a device name on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

public interface IGetAddDriverResultCallback {
    void onSucceed(String deviceName);

    void onFailed(String errorCode, String errorMessage);
}
