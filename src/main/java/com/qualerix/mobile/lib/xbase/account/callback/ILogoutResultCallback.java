/*
 * Success has no payload; failure reports an error code and message as strings.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 登出结果回调
 */
public interface ILogoutResultCallback {

    void onLogoutSucceed();

    void onLogoutFailed(String errorCode, String errorMsg);
}
