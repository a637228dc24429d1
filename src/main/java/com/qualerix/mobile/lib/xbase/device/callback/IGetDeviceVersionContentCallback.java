/*
 * Success passes the change log as plain text; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * A device version's change log.
 */
public interface IGetDeviceVersionContentCallback {
    void onGetDeviceVersionContentSucceed(String changelog);

    void onGetDeviceVersionContentFailed(String errorCode, String errorMsg);
}
