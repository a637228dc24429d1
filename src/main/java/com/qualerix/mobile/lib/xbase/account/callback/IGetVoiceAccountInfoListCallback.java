/*
 * Success passes the whole list response object; failure passes an error code and message instead.
 */
package com.qualerix.mobile.lib.xbase.account.callback;

import com.qualerix.mobile.lib.entity.bean.account.GetVoiceAccountInfoListResponse;

/**
 * 声纹账号列表结果回调
 */
public interface IGetVoiceAccountInfoListCallback {

    void onGetSucceed(GetVoiceAccountInfoListResponse response);

    void onGetFailed(String errorCode, String errorMsg);
}
