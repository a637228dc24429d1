/*
 * Success passes the affected alarm as an EventAlarmBean; failure passes the error code and
 * message.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;

/**
 * 闹钟操作回调
 */
public interface IOperationAlarmCallback {
    void onOperationAlarmSucceed(EventAlarmBean alarmBean);

    void onOperationAlarmFailed(String errorCode, String errorMsg);
}
