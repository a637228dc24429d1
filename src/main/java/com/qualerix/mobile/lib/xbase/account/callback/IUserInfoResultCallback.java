/*
 * Success hands over the fetched UserInfoBean; failure gives an error code and message instead of
 * it.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

import com.qualerix.mobile.lib.xbase.account.bean.UserInfoBean;

/**
 * 获取用户信息结果回调
 */
public interface IUserInfoResultCallback {

    void onUserInfoSucceed(UserInfoBean userInfo);

    void onUserInfoFailed(String errorCode, String errorMsg);
}
