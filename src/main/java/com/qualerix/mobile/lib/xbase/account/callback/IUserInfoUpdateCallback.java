/*
 * Method names match the fetch callback, but success here carries no data.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

/**
 * 更新用户信息结果回调
 */
public interface IUserInfoUpdateCallback {

    void onUserInfoSucceed();

    void onUserInfoFailed(String errorCode, String errorMsg);
}
