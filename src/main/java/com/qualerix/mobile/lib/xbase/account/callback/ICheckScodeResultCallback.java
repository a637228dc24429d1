/*
 * On failure no scode is given, only an error code and message.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 校验验证码结果回调，成功时带回验证码
 */
public interface ICheckScodeResultCallback {

    void onCheckScodeSucceed(String scode);

    void onCheckScodeFailed(String errorCode, String errorMsg);
}
