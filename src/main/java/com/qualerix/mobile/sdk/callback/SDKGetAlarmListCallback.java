/*
 * Success passes SDKAlarm items in a list; failure passes the error code and message.
 */
package com.qualerix.mobile.sdk.callback;

import com.qualerix.mobile.sdk.bean.SDKAlarm;

import java.util.List;

/**
 * 获取闹铃列表回调
 */
public interface SDKGetAlarmListCallback {
    void onSucceed(List<SDKAlarm> alarmList);

    void onFailed(String errorCode, String errorMsg);
}
