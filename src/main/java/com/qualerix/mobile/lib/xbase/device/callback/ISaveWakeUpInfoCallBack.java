/*
 * Success passes the new id as a string; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of saving a wake-up sound; gives its id.
 */
public interface ISaveWakeUpInfoCallBack {
    void onSuccess(String wakeupId);

    void onFailed(String errorCode, String errorMsg);
}
