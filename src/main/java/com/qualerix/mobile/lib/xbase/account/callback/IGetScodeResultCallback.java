/*
 * Success only confirms the request; the scode itself is not passed.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 获取验证码结果回调
 */
public interface IGetScodeResultCallback {

    void onGetScodeSucceed();

    void onGetScodeFailed(String errorCode, String errorMsg);
}
