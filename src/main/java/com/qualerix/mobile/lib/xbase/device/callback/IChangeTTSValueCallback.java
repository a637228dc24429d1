/*
 * Success carries no data; failure gives an error code and message as strings.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of changing the speech values (speed, pitch...).
 */
public interface IChangeTTSValueCallback {
    void onChangeTTSValueSucceed();

    void onChangeTTSValueFailed(String errorCode, String errorMsg);
}
