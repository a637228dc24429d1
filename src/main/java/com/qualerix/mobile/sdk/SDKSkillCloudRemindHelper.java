/*
 * Exposes cloud reminders from RKSkillManager.remindCloud() to SDK callers, with only listing and
 * deletion for a device. Listed AlarmContentBean items are mapped to SDKRemind, with ext
 * normalised to a non-null map. Failure codes and descriptions pass through unchanged, and no
 * state is kept between calls.
 */
package com.qualerix.mobile.sdk;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.event.skill.EventRemindBean;
import com.qualerix.mobile.sdk.bean.SDKRemind;
import com.qualerix.mobile.sdk.callback.SDKGetRemindListCallback;
import com.qualerix.mobile.sdk.callback.SDKOperateAlarmCallback;
import com.qualerix.mobile.skill.lib.RKSkillManager;
import com.qualerix.mobile.skill.lib.callback.IOperationRemindCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 云端提醒辅助类
 */

public class SDKSkillCloudRemindHelper {

    /**
     * As with cloud alarms, a null bean or an empty reminder list yields onSucceed(null) rather
     * than an empty list.
     */
    public void getList(String deviceId, final SDKGetRemindListCallback callback) {
        RKSkillManager.remindCloud().getRemindList(deviceId, new IOperationRemindCallback() {
            @Override
            public void onOperationRemindSucceed(EventRemindBean bean) {
                if (bean == null || CollectionUtils.isEmpty(bean.getRemindList())) {
                    callback.onSucceed(null);
                    return;
                }
                List<SDKRemind> resultList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bean.getRemindList())) {
                    // Reminders share the AlarmContentBean type with alarms; each one is mapped in
                    // order, and a null element stays null in the result.
                    for (AlarmContentBean alarm : bean.getRemindList()) {
                        resultList.add(remindToSDKRemind(alarm));
                    }
                }
                callback.onSucceed(resultList);

            }

            @Override
            public void onOperationRemindFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * Deletion reports through SDKOperateAlarmCallback, the same callback type the alarm helper
     * uses; the returned event bean is ignored.
     */
    public void deleteRemind(String deviceId, String remindId, final SDKOperateAlarmCallback callback) {
        RKSkillManager.remindCloud().deleteRemind(deviceId, remindId, new IOperationRemindCallback() {
            @Override
            public void onOperationRemindSucceed(EventRemindBean eventRemindBean) {
                callback.onSucceed();
            }

            @Override
            public void onOperationRemindFailed(String code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    /**
     * Unlike the alarm mapper, this copies ext but not topicId or topicName. A null or empty ext
     * becomes a new empty HashMap, so for a non-null reminder getExt on the result is never null;
     * for example, a bean with ext null yields an SDKRemind with an empty map.
     */
    private SDKRemind remindToSDKRemind(AlarmContentBean remind) {
        if (remind == null)
            return null;
        return SDKRemind.builder().alarmId(remind.getAlarmId())
                .year(remind.getYear())
                .month(remind.getMonth())
                .day(remind.getDay())
                .hour(remind.getHour())
                .minute(remind.getMinute())
                .repeatType(remind.getRepeatType())
                .repeatText(remind.getDate())
                .content(remind.getContent())
                .ext(MapUtils.isNotEmpty(remind.getExt()) ? remind.getExt() : new HashMap<>())
                .build();
    }

    /**
     * This is the reverse of remindToSDKRemind, with the same ext rule and repeatText written back
     * into date. repeatType is assigned through the setter after build().
     */
    private AlarmContentBean sdkRemindToRemind(SDKRemind remind) {
        if (remind == null)
            return null;
        AlarmContentBean result = AlarmContentBean.builder().alarmId(remind.getAlarmId())
                .year(remind.getYear())
                .month(remind.getMonth())
                .day(remind.getDay())
                .hour(remind.getHour())
                .minute(remind.getMinute())
                .date(remind.getRepeatText())
                .content(remind.getContent())
                .ext(MapUtils.isNotEmpty(remind.getExt()) ? remind.getExt() : new HashMap<>())
                .build();
        result.setRepeatType(remind.getRepeatType());
        return result;
    }

}
