/*
 * Success passes the affected reminder as an EventRemindBean; failure passes the error code and
 * message.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.event.skill.EventRemindBean;

/**
 * 提醒操作回调
 */
public interface IOperationRemindCallback {
    void onOperationRemindSucceed(EventRemindBean remindBean);

    void onOperationRemindFailed(String errorCode, String errorMsg);
}
