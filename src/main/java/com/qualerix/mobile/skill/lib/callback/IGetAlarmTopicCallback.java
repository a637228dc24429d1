/*
 * Success passes AlarmTopic items in a list; failure passes the error code and message strings
 * instead.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmTopic;

import java.util.List;

/**
 * 闹钟主题列表回调
 */
public interface IGetAlarmTopicCallback {
    void onGetAlarmTopicSucceed(List<AlarmTopic> topicList);

    void onGetAlarmTopicFailed(String errorCode, String errorMsg);
}
