/*
 * Fetches a device's alarm list asynchronously and forwards alarm add, delete and update requests.
 * getList records one pending callback and device id, starts a 15-second timer and asks the device
 * for its list. onAlarmEvent, received through EventBus, answers the request when an alarm event
 * from that device arrives, unless the timer fails it first. The timer task and onAlarmEvent both
 * lock this instance, and each clears the callback after using it. add, delete and update convert
 * SDKAlarm to AlarmContentBean and pass the publish callback through.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.bean.SDKAlarm;
import com.qualerix.mobile.sdk.callback.SDKGetAlarmListCallback;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;
import com.qualerix.mobile.skill.lib.RKSkillManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * SDK - SkillAlarmHelper
 */
public class SDKSkillAlarmHelper {

    /**
     * The single pending list request. getList sets it, and it is set back to null once it has
     * been answered or has timed out.
     */
    private SDKGetAlarmListCallback alarmListCallback;

    /** The device whose list is asked for: only its alarm events answer the request. */
    private String alarmListDeviceId;

    /**
     * Seconds getList waits for an alarm event before failing with ERROR_TIMEOUT.
     */
    private static final int TIMEOUT = 15;

    /**
     * Timer of the latest getList call; it is cancelled when a matching event arrives or a new
     * request starts.
     */
    private Future timeoutFuture;

    /**
     * Without this registration onAlarmEvent is never called, and every getList ends in a timeout.
     */
    SDKSkillAlarmHelper() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获取闹铃列表
     *
     * @param deviceId 获取具体闹铃所属deviceId
     * @param callback 获取回调，见{@link SDKGetAlarmListCallback}
     */
    public void getList(@NonNull String deviceId, @NonNull SDKGetAlarmListCallback callback) {
        // UT
        SDKUTCenter.skillAlarmList(deviceId);

        // A new call replaces any pending request, whose callback is then never called, and
        // cancels that request's timer.
        this.alarmListCallback = callback;
        this.alarmListDeviceId = deviceId;
        // After 15 seconds a pending request fails with "ERROR_TIMEOUT" and is cleared, so a
        // later reply does not answer it a second time.
        ThreadPoolHelper.getInstance().shutDownScheduledTask(timeoutFuture);
        timeoutFuture = ThreadPoolHelper.getInstance().startScheduleTask(new Runnable() {
            @Override
            public void run() {
                synchronized (SDKSkillAlarmHelper.this) {
                    if (null != alarmListCallback) {
                        alarmListCallback.onFailed("ERROR_TIMEOUT", "The get alarm list is timeout.");
                        alarmListCallback = null;
                    }
                }
            }
        }, TIMEOUT, TimeUnit.SECONDS);
        // The timer is started before the request goes out, and no publish callback is given, so
        // the list can arrive only through onAlarmEvent.
        RKSkillManager.alarmNative().requestList(deviceId, null);
    }

    /**
     * Runs on the thread that posts the event. Events are ignored when no request is pending or
     * when they come from another device. A matching event with a null or empty alarm list still
     * succeeds, with an empty list.
     */
    @Subscribe
    public synchronized void onAlarmEvent(EventAlarmBean event) {
        if (null != alarmListCallback && alarmListDeviceId.equals(event.getFrom())) {
            ThreadPoolHelper.getInstance().shutDownScheduledTask(timeoutFuture);
            List<SDKAlarm> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(event.getAlarmList())) {
                for (AlarmContentBean item : event.getAlarmList()) {
                    list.add(alarmToSDKAlarm(item));
                }
            }
            alarmListCallback.onSucceed(list);
            alarmListCallback = null;
        }
    }

    /**
     * 闹铃新增接口
     *
     * @param deviceId 闹铃新增所属deviceId
     * @param alarm    闹铃实体消息，见{@link SDKAlarm}
     * @param callback 回调
     */
    public void add(@NonNull String deviceId, SDKAlarm alarm, IChannelPublishCallback callback) {
        // A null alarm fails the callback, if there is one, before anything is reported or sent;
        // delete and update follow the same rule.
        if (null == alarm) {
            Logger.e("The alarm is null.");
            if (null != callback) {
                callback.onFailed();
            }
            return;
        }

        // UT
        SDKUTCenter.skillAlarmAdd(deviceId, JSONHelper.toJson(alarm));

        // The repeat type goes into the converted bean and is also passed as its own argument.
        RKSkillManager.alarmNative().add(deviceId, sdkAlarmToAlarm(alarm),
                alarm.getRepeatType(), callback);
    }

    /**
     * 闹铃删除接口
     *
     * @param deviceId 闹铃删除所属deviceId
     * @param alarm    闹铃实体消息，见{@link SDKAlarm}
     * @param callback 回调
     */
    public void delete(@NonNull String deviceId, SDKAlarm alarm, IChannelPublishCallback callback) {
        if (null == alarm) {
            Logger.e("The alarm is null.");
            if (null != callback) {
                callback.onFailed();
            }
            return;
        }

        // UT
        SDKUTCenter.skillAlarmDelete(deviceId, JSONHelper.toJson(alarm));

        RKSkillManager.alarmNative().delete(deviceId, sdkAlarmToAlarm(alarm), callback);
    }

    /**
     * 闹铃更新接口
     *
     * @param deviceId 闹铃更新所属deviceId
     * @param oldAlarm 闹铃旧实体消息，见{@link SDKAlarm}
     * @param newAlarm 闹铃新实体消息，见{@link SDKAlarm}
     * @param callback 回调
     */
    public void update(@NonNull String deviceId, SDKAlarm oldAlarm, SDKAlarm newAlarm, IChannelPublishCallback callback) {
        // If either alarm is null, the whole update fails.
        if (null == oldAlarm || null == newAlarm) {
            Logger.e("The alarm is null.");
            if (null != callback) {
                callback.onFailed();
            }
            return;
        }

        // UT
        SDKUTCenter.skillAlarmUpdate(deviceId, JSONHelper.toJson(oldAlarm), JSONHelper.toJson(newAlarm));

        RKSkillManager.alarmNative().update(deviceId, sdkAlarmToAlarm(oldAlarm),
                sdkAlarmToAlarm(newAlarm), callback);
    }

    /**
     * Copies the bean field by field into an SDKAlarm, and the bean's date becomes repeatText. A
     * null or empty ext map is replaced by a new empty HashMap, so the builder never receives a
     * null ext. A null bean yields null.
     */
    private SDKAlarm alarmToSDKAlarm(AlarmContentBean alarmContentBean) {
        if (null == alarmContentBean) {
            return null;
        }
        return SDKAlarm.builder().id(alarmContentBean.getId())
                .year(alarmContentBean.getYear())
                .month(alarmContentBean.getMonth())
                .day(alarmContentBean.getDay())
                .hour(alarmContentBean.getHour())
                .minute(alarmContentBean.getMinute())
                .repeatType(alarmContentBean.getRepeatType())
                .repeatText(alarmContentBean.getDate())
                .ext(MapUtils.isNotEmpty(alarmContentBean.getExt()) ? alarmContentBean.getExt() : new HashMap<>()).build();
    }

    /**
     * Reverse of alarmToSDKAlarm: repeatText becomes date, and a null or empty ext becomes a new
     * empty HashMap.
     */
    private AlarmContentBean sdkAlarmToAlarm(SDKAlarm sdkAlarm) {
        if (null == sdkAlarm) {
            return null;
        }
        AlarmContentBean alarmContentBean = AlarmContentBean.builder()
                .id(sdkAlarm.getId()).year(sdkAlarm.getYear()).month(sdkAlarm.getMonth())
                .day(sdkAlarm.getDay()).hour(sdkAlarm.getHour()).minute(sdkAlarm.getMinute())
                .date(sdkAlarm.getRepeatText())
                .ext(MapUtils.isNotEmpty(sdkAlarm.getExt()) ? sdkAlarm.getExt() : new HashMap<>()).build();
        // repeatType is applied with the setter after build(), not through the builder.
        alarmContentBean.setRepeatType(sdkAlarm.getRepeatType());
        return alarmContentBean;
    }

}
