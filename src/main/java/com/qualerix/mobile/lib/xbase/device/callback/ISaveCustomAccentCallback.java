/*
 * Success carries no data; a failed save gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of saving the custom voices.
 */
public interface ISaveCustomAccentCallback {
    void onSaveCustomAccentSucceed();

    void onSaveCustomAccentFailed(String errorCode, String errorMsg);
}
