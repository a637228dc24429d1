/*
 * Fetches a device's reminder list over the native channel and deletes reminders there. A list
 * request is asynchronous: getList stores the caller's callback, arms a 15-second timeout and
 * publishes the request. The reply arrives later as an EventRemindBean on the default EventBus,
 * and onRemindEvent maps it and answers the stored callback. remindListCallback and timeoutFuture
 * are shared between these paths, so one list request is tracked at a time, and a new getList
 * replaces the previous callback and timer.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.event.skill.EventRemindBean;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.bean.SDKRemind;
import com.qualerix.mobile.sdk.callback.SDKGetRemindListCallback;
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
 * 技能提醒辅助类
 */

public class SDKSkillRemindHelper {

    /**
     * Timeout in seconds, applied with TimeUnit.SECONDS.
     */
    private static final int TIMEOUT = 15;

    /**
     * Handle of the scheduled timeout for the pending request; it is cancelled when a reply
     * arrives, when the publish fails, or when a newer request starts.
     */
    private Future timeoutFuture;

    /**
     * Callback of the pending list request. It is cleared after a reply is delivered, so later
     * EventRemindBean events with nothing pending are ignored.
     */
    private SDKGetRemindListCallback remindListCallback;

    /**
     * Subscribes to the default bus on creation, so reply events reach onRemindEvent.
     */
    SDKSkillRemindHelper() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void getList(@NonNull String deviceId, @NonNull final SDKGetRemindListCallback callback) {
        SDKUTCenter.skillRemindList(deviceId);
        // Stored before the request is published, so it is already in place whenever the reply
        // event arrives. An earlier pending caller is replaced and gets neither that reply nor its
        // timeout.
        remindListCallback = callback;

        // Cancels the previous timer so that it cannot fire onFailed on the callback just stored.
        if (timeoutFuture != null) {
            ThreadPoolHelper.getInstance().shutDownScheduledTask(timeoutFuture);
        }
        // If no reply arrives within 15 seconds, the stored callback receives ERROR_TIMEOUT on a
        // pool thread.
        timeoutFuture = ThreadPoolHelper.getInstance().startScheduleTask(new Runnable() {
            @Override
            public void run() {
                if (remindListCallback != null) {
                    remindListCallback.onFailed("ERROR_TIMEOUT", "The get alarm list is timeout.");
                }
            }
        }, TIMEOUT, TimeUnit.SECONDS);

        // onSucceed only means the request was published; the data itself comes through
        // onRemindEvent.
        RKSkillManager.remindNative().requestRemindList(deviceId, new IChannelPublishCallback() {
            @Override
            public void onSucceed() {

            }

            @Override
            public void onFailed() {
                // A publish failure cancels the timer first, so the caller does not also get a
                // timeout, and then reports "-1" straight to this call's callback.
                ThreadPoolHelper.getInstance().shutDownScheduledTask(timeoutFuture);
                callback.onFailed("-1", "The channel is not connect.");
            }
        });
    }

    /**
     * Default thread mode, so this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onRemindEvent(EventRemindBean event) {
        if (remindListCallback != null) {
            // The timer is cancelled before delivery so that a timeout cannot follow success. A
            // null or empty reminder list gives an empty list, not null as in the cloud helpers.
            // Clearing the callback afterwards makes one reply answer one request.
            ThreadPoolHelper.getInstance().shutDownScheduledTask(timeoutFuture);
            List<SDKRemind> resultList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(event.getRemindList())) {
                for (AlarmContentBean alarm : event.getRemindList()) {
                    resultList.add(remindToSDKRemind(alarm));
                }
            }
            remindListCallback.onSucceed(resultList);
            remindListCallback = null;
        }
    }


    public void delete(@NonNull String deviceId, SDKRemind remind, IChannelPublishCallback callback) {
        // When there is no reminder and a callback exists, the failure is reported without
        // anything being sent. Otherwise the call is recorded with the reminder as JSON, the
        // mapped bean is sent, and the callback goes to the library unchanged.
        if (remind == null && callback != null) {
            callback.onFailed();
            return;
        }
        SDKUTCenter.skillRemindDelete(deviceId, JSONHelper.toJson(remind));

        RKSkillManager.remindNative().deleteRemind(deviceId, sdkRemindToRemind(remind), callback);
    }

    /**
     * The native mapping copies id, where the cloud helper copies alarmId; date becomes
     * repeatText, and a null or empty ext becomes an empty HashMap.
     */
    private SDKRemind remindToSDKRemind(AlarmContentBean remind) {
        if (remind == null)
            return null;
        return SDKRemind.builder().id(remind.getId())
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
     * Reverse of remindToSDKRemind, keyed by id, with repeatText written back into date and
     * repeatType set after build().
     */
    private AlarmContentBean sdkRemindToRemind(SDKRemind remind) {
        if (remind == null)
            return null;
        AlarmContentBean result = AlarmContentBean.builder().id(remind.getId())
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
