/*
 * Exposes the cloud alarm API of RKSkillManager.alarmCloud() to SDK callers: listing, adding,
 * updating and deleting alarms for a device. Outgoing alarms go through sdkAlarmToAlarm and listed
 * alarms come back through alarmToSDKAlarm. Each call wraps the SDK callback in an
 * IOperationAlarmCallback that passes failure code and description through unchanged. The helper
 * keeps no state, so calls are independent and results arrive only when the library invokes the
 * wrapped callback.
 */
package com.qualerix.mobile.sdk;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.sdk.bean.SDKAlarm;
import com.qualerix.mobile.sdk.callback.SDKGetAlarmListCallback;
import com.qualerix.mobile.sdk.callback.SDKOperateAlarmCallback;
import com.qualerix.mobile.skill.lib.RKSkillManager;
import com.qualerix.mobile.skill.lib.callback.IOperationAlarmCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 云端闹钟辅助类
 */

public class SDKSkillCloudAlarmHelper {

    /**
     * Success yields null, not an empty list, when the bean is null or has no alarms, so callers
     * must handle null. For example, a device with no alarms gives onSucceed(null), while one with
     * two alarms gives a two-element list in the library's order.
     */
    public void getList(String deviceId, final SDKGetAlarmListCallback callback) {
        RKSkillManager.alarmCloud().getAlarmList(deviceId, new IOperationAlarmCallback() {
            @Override
            public void onOperationAlarmSucceed(EventAlarmBean bean) {
                if (bean == null || CollectionUtils.isEmpty(bean.getAlarmList())) {
                    callback.onSucceed(null);
                    return;
                }
                List<SDKAlarm> resultList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bean.getAlarmList())) {
                    // Each element is mapped in order; a null element maps to null, so the list
                    // can hold null entries.
                    for (AlarmContentBean alarm : bean.getAlarmList()) {
                        resultList.add(alarmToSDKAlarm(alarm));
                    }
                }
                callback.onSucceed(resultList);
            }

            @Override
            public void onOperationAlarmFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * The alarm is converted before the request; a null SDK alarm becomes a null bean that is
     * handed to the library as is. The success payload is dropped, so the SDK callback gets no
     * data.
     */
    public void addAlarm(String deviceId, SDKAlarm alarm, final SDKOperateAlarmCallback callback) {
        AlarmContentBean temp = sdkAlarmToAlarm(alarm);
        RKSkillManager.alarmCloud().add(deviceId, temp, new IOperationAlarmCallback() {
            @Override
            public void onOperationAlarmSucceed(EventAlarmBean eventAlarmBean) {
                // Of the write operations, only add logs on success.
                Logger.d("add cloud alarm success");
                callback.onSucceed();
            }

            @Override
            public void onOperationAlarmFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * The whole SDK alarm, alarmId included, is mapped and passed to updateAlarm; as with add, the
     * returned event bean is ignored.
     */
    public void updateAlarm(String deviceId, SDKAlarm alarm, final SDKOperateAlarmCallback callback) {
        AlarmContentBean temp = sdkAlarmToAlarm(alarm);
        RKSkillManager.alarmCloud().updateAlarm(deviceId, temp, new IOperationAlarmCallback() {
            @Override
            public void onOperationAlarmSucceed(EventAlarmBean eventAlarmBean) {
                callback.onSucceed();
            }

            @Override
            public void onOperationAlarmFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * Deletion needs only the alarm id, so no mapping takes place.
     */
    public void deleteAlarm(String deviceId, String alarmId, final SDKOperateAlarmCallback callback) {
        RKSkillManager.alarmCloud().deleteAlarm(deviceId, alarmId, new IOperationAlarmCallback() {
            @Override
            public void onOperationAlarmSucceed(EventAlarmBean eventAlarmBean) {
                callback.onSucceed();
            }

            @Override
            public void onOperationAlarmFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * Null in gives null out. The bean's date field becomes repeatText, and every other field,
     * including topicId and topicName, is copied under the same name.
     */
    private SDKAlarm alarmToSDKAlarm(AlarmContentBean alarm) {
        if (alarm == null)
            return null;
        return SDKAlarm.builder().alarmId(alarm.getAlarmId())
                .year(alarm.getYear())
                .month(alarm.getMonth())
                .day(alarm.getDay())
                .hour(alarm.getHour())
                .minute(alarm.getMinute())
                .repeatType(alarm.getRepeatType())
                .repeatText(alarm.getDate())
                .content(alarm.getContent())
                .topicId(alarm.getTopicId())
                .topicName(alarm.getTopicName())
                .build();
    }

    /**
     * Reverse mapping for add and update; content is copied, so an added or updated alarm
     * carries the content from the SDK alarm.
     */
    private AlarmContentBean sdkAlarmToAlarm(SDKAlarm alarm) {
        // repeatText goes back into date, mirroring alarmToSDKAlarm, so an alarm taken from
        // getList and passed to updateAlarm keeps its repeat text. A null SDK alarm returns null.
        if (alarm == null)
            return null;
        return AlarmContentBean.builder().alarmId(alarm.getAlarmId())
                .year(alarm.getYear())
                .month(alarm.getMonth())
                .day(alarm.getDay())
                .hour(alarm.getHour())
                .minute(alarm.getMinute())
                .date(alarm.getRepeatText())
                .content(alarm.getContent())
                .repeatType(alarm.getRepeatType())
                .topicId(alarm.getTopicId())
                .topicName(alarm.getTopicName())
                .build();
    }

}
