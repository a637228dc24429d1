/*
 * Success carries nothing; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 删除声纹账号结果回调
 */
public interface IDelVoiceAccountInfoCallback {

    void onDelSucceed();

    void onDelFailed(String errorCode, String errorMsg);
}
