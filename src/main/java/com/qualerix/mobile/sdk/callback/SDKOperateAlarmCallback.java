/*
 * Success carries no data; failure passes the error code and message strings.
 */
package com.qualerix.mobile.sdk.callback;

/**
 * 闹铃/提醒操作回调
 */
public interface SDKOperateAlarmCallback {
    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
