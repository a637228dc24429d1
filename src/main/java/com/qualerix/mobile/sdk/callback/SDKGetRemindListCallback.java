/*
 * Success passes SDKRemind items in a list; failure passes the error code and message.
 */
package com.qualerix.mobile.sdk.callback;

import com.qualerix.mobile.sdk.bean.SDKRemind;

import java.util.List;

/**
 * 获取提醒列表回调
 */
public interface SDKGetRemindListCallback {
    void onSucceed(List<SDKRemind> remindList);

    void onFailed(String errorCode, String errorMsg);
}
