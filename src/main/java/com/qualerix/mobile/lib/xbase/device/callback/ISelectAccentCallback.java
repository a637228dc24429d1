/*
 * Success carries no data; failure carries the error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of choosing the speaker's voice.
 */
public interface ISelectAccentCallback {
    void onCSelectAccentSucceed();

    void onSelectAccentFailed(String errorCode, String errorMsg);
}
