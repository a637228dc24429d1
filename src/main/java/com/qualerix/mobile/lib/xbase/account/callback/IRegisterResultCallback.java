/*
 * Success carries nothing; a failed registration gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 注册结果回调
 */
public interface IRegisterResultCallback {

    void onRegisterSucceed();

    void onRegisterFailed(String errorCode, String errorMsg);
}
