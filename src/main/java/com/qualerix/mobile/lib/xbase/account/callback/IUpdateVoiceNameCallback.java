/*
 * Success returns no name; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 声纹名称更新结果回调
 */
public interface IUpdateVoiceNameCallback {

    void onUpdateSucceed();

    void onUpdateFailed(String errorCode, String errorMsg);
}
