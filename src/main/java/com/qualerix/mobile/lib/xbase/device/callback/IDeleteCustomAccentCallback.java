/*
 * Success carries no data; a failed delete gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of deleting a custom voice.
 */
public interface IDeleteCustomAccentCallback {
    void onDeleteCustomAccentSucceed();

    void onDeleteCustomAccentFailed(String errorCode, String errorMsg);
}
