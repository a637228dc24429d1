/*
 * Success carries no data; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of changing a user custom setting (v2).
 */
public interface IOperationUserCustomCallBack {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
