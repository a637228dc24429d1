/*
 * Save outcome: success carries no data, failure an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of saving a device setting.
 */
public interface IUpdateCustomInfoCallback {
    void onUpdateSucceed();

    void onUpdateFailed(String errorCode, String errorMsg);
}
