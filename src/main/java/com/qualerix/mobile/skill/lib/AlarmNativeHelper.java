/*
 * Builds alarm requests for one device and sends each over ChannelCenter.publish on the "forward"
 * topic. Each request is addressed by device id and tagged with the signed-in account's user id.
 * Listing sends a ServiceRequestBean that names a getter service. Add, delete, update and theme
 * selection instead serialize an NLP bean with a fixed domain, an intent string, version "1.0" and
 * intent-specific slots, whose date-time parts are themselves JSON strings nested inside the
 * payload. Topic lists come from an HTTP GET rather than the channel, and bad input makes the
 * optional publish callback fail before anything is sent.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ForwardMessage;
import com.qualerix.mobile.lib.entity.bean.channel.NlpMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ServiceRequestBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmAddSlots;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmDateTime;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmDeleteSlots;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmSelectThemeSlots;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmSpecificTime;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmTopicResult;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmUpdateSlots;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.skill.lib.callback.IGetAlarmTopicCallback;

import java.util.Calendar;
import java.util.Date;

/**
 * 闹钟的native协议，适用于低版本的rokid device
 */
public class AlarmNativeHelper {

    /**
     * Service descriptor carried in the list request's ServiceRequestBean, paired with
     * ALARM_TRANSACTION; only requestList uses these two constants.
     */
    private static final String ALARM_GETLIST_DESCRIPTOR = "com.qualerix.alarm1.service.IGetAlarmsService";

    /**
     * Transaction code sent alongside the list descriptor.
     */
    private static final String ALARM_TRANSACTION = "1";

    /**
     * volatile so that the double-checked creation in getInstance never hands another thread a
     * reference to a helper that is not yet fully constructed.
     */
    private static volatile AlarmNativeHelper mInstance;

    /**
     * The outer null check avoids locking once the instance exists; the inner check, made under
     * the lock, stops two threads that both saw null from each creating a helper.
     */
    static AlarmNativeHelper getInstance() {
        if (mInstance == null) {
            synchronized (AlarmNativeHelper.class) {
                if (mInstance == null) {
                    mInstance = new AlarmNativeHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private AlarmNativeHelper() {

    }

    /**
     * 获取闹钟列表
     *
     * @param qualerixId  qualerixId
     * @param callback callback
     */
    public void requestList(String qualerixId, final IChannelPublishCallback callback) {
        // An empty qualerixId fails at once through the callback, if one is given, and nothing is
        // published.
        Logger.i("requestAlarmList is called ");
        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("requestAlarmList qualerixId is null !");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // The user id is read from the account center at call time, so the request carries whoever
        // is signed in when it is sent.
        String userId = RKAccountCenter.getInstance().getUserId();

        // Unlike the other requests, the list request's content is this bean object rather than a
        // JSON string, and its message names a service as well as a domain.
        ServiceRequestBean serviceRequestBean = ServiceRequestBean.builder()
                .descriptor(ALARM_GETLIST_DESCRIPTOR)
                .transaction(ALARM_TRANSACTION)
                .domain("com.qualerix.alarm1")
                .build();

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(qualerixId)
                .content(serviceRequestBean)
                .domain("com.qualerix.alarm1.service")
                .service("com.qualerix.alarm1.service")
                .build();

        // The device id is both the publish target and a field inside the message; the callback,
        // which may be null, goes to publish unchanged and receives the outcome.
        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, callback);

    }

    /**
     * 删除闹钟
     *
     * @param qualerixId           qualerixId
     * @param alarmContentBean  alarmContentBean
     * @param channelPublishCallback channelPublishCallback
     */
    public void delete(String qualerixId, AlarmContentBean alarmContentBean, final IChannelPublishCallback channelPublishCallback) {
        // The bean is checked before qualerixId, so a null bean fails even when the id is valid.
        if (alarmContentBean == null) {
            Logger.e("deleteAlarm alarmContentBean is null ");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("deleteAlarm qualerixId is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        String userId = RKAccountCenter.getInstance().getUserId();

        // Deletion is expressed as a cancel intent, so the device matches the alarm by the time
        // fields and repeat type copied below, not by an alarm id.
        NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
        nlpBean.setDomain("com.qualerix.alarm1");
        nlpBean.setIntent("_cancel_alarm");
        nlpBean.setVersion("1.0");
        AlarmDeleteSlots alarmDeleteSlots = new AlarmDeleteSlots();
        AlarmDateTime dateTime = new AlarmDateTime();
        // The bean's values are copied as stored, with no month offset, unlike the deprecated add,
        // which converts from Calendar's zero-based month.
        dateTime.setAbsYear(alarmContentBean.getYear());
        dateTime.setAbsMonth(alarmContentBean.getMonth());
        dateTime.setAbsDay(alarmContentBean.getDay());
        dateTime.setAbsHour(alarmContentBean.getHour());
        dateTime.setAbsMinute(alarmContentBean.getMinute());
        dateTime.setRepeatType(alarmContentBean.getRepeat());
        // The date-time is serialized on its own and stored as a string slot, so the final payload
        // holds this JSON as text inside the NLP JSON.
        alarmDeleteSlots.setDateTime(JSONHelper.toJson(dateTime));
        nlpBean.setSlots(alarmDeleteSlots);
        String nlpPayload = JSONHelper.toJson(nlpBean);

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(qualerixId)
                .content(nlpPayload)
                .domain("com.qualerix.alarm1").build();

        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, channelPublishCallback);

    }

    /**
     * 添加闹钟
     *
     * @param qualerixId             qualerixId
     * @param hour                hour
     * @param minute              minute
     * @param repeat              repeat
     * @param channelPublishCallback channelPublishCallback
     */
    @Deprecated
    public void add(String qualerixId, int hour, int minute, String repeat, IChannelPublishCallback channelPublishCallback) {
        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("addAlarm qualerixId is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        String userId = RKAccountCenter.getInstance().getUserId();
        NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
        nlpBean.setDomain("com.qualerix.alarm1");
        nlpBean.setIntent("_setup_alarm");
        nlpBean.setVersion("1.0");
        AlarmAddSlots alarmAddSlots = new AlarmAddSlots();
        // The date parts default to today in the phone's default time zone; the hour and minute of
        // the alarm come from the arguments, not from the clock.
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date();
        calendar.setTime(curDate);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, with January as 0; the +1 applied when the slot is set
        // converts it.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);
        // Both times are compared as minutes since midnight; for example, 14:30 becomes 14*60+30 =
        // 870.
        int curTimeInt = curHour * 60 + curMinute;
        int alarmTimeInt = hour * 60 + minute;
        // Only a one-off alarm, with repeat exactly "", that falls at or before the current minute
        // moves to tomorrow. At 14:30, a 09:00 alarm gives 540 <= 870 and is set for the next day,
        // while the same time with a non-empty repeat keeps today's date.
        if ("".equals(repeat) && alarmTimeInt <= curTimeInt) {
            //非重复的闹钟，取时间值不得小于当前时间的值~~~
            calendar.add(Calendar.DATE, 1);
            // All three parts are read again because adding a day can roll the month and year,
            // e.g. 31 December becomes 1 January of the next year.
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DATE);
            Logger.w("time is illegal day auto ++");
        }
        AlarmDateTime alarmDateTime = new AlarmDateTime();
        alarmDateTime.setAbsYear(year);
        alarmDateTime.setAbsMonth(month + 1);
        alarmDateTime.setAbsDay(day);
        alarmDateTime.setAbsHour(hour);
        alarmDateTime.setAbsMinute(minute);
        alarmDateTime.setRepeatType(repeat);
        // Hours 0 to 11 are MORNING; hour 12 and later, and any negative hour, fall to AFTERNOON.
        if (hour >= 0 && hour < 12) {
            alarmDateTime.setDayZone("MORNING");
        } else {
            alarmDateTime.setDayZone("AFTERNOON");
        }
        alarmAddSlots.setDateTime(JSONHelper.toJson(alarmDateTime));
        // Marks the request as coming from the phone; the other add overload sets the same flag.
        alarmAddSlots.setIsPhone(true);
        nlpBean.setSlots(alarmAddSlots);
        String nlpPayload = JSONHelper.toJson(nlpBean);

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(qualerixId)
                .domain("com.qualerix.alarm1")
                .content(nlpPayload)
                .build();

        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, channelPublishCallback);
    }

    /**
     * 添加闹钟
     *
     * @param qualerixId             qualerixId
     * @param alarmContentBean              alarmContentBean
     * @param channelPublishCallback channelPublishCallback
     */
    public void add(String qualerixId, AlarmContentBean alarmContentBean,String repeat, IChannelPublishCallback channelPublishCallback) {
        // A missing device id and a null bean fail the same way and log the same message.
        if (TextUtils.isEmpty(qualerixId) || alarmContentBean == null) {
            Logger.e("addAlarm qualerixId is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        String userId = RKAccountCenter.getInstance().getUserId();
        NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
        nlpBean.setDomain("com.qualerix.alarm1");
        nlpBean.setIntent("_setup_alarm");
        nlpBean.setVersion("1.0");
        AlarmAddSlots alarmAddSlots = new AlarmAddSlots();
        Calendar calendar = Calendar.getInstance();
        Date curDate = new Date();
        calendar.setTime(curDate);
        // The date and time are taken from the bean as given, so nothing moves to the next day and
        // the month is sent exactly as the bean holds it.
        AlarmDateTime alarmDateTime = new AlarmDateTime();
        alarmDateTime.setAbsYear(alarmContentBean.getYear());
        alarmDateTime.setAbsMonth(alarmContentBean.getMonth());
        alarmDateTime.setAbsDay(alarmContentBean.getDay());
        alarmDateTime.setAbsHour(alarmContentBean.getHour());
        alarmDateTime.setAbsMinute(alarmContentBean.getMinute());
        // The repeat type comes from the separate argument, not from the bean.
        alarmDateTime.setRepeatType(repeat);
        // Same day-zone rule as the deprecated add: hours 0 to 11 are MORNING, everything else is
        // AFTERNOON.
        if (alarmContentBean.getHour() >= 0 && alarmContentBean.getHour() < 12) {
            alarmDateTime.setDayZone("MORNING");
        } else {
            alarmDateTime.setDayZone("AFTERNOON");
        }
        // The bean's ext value travels inside the date-time slot.
        alarmDateTime.setExt(alarmContentBean.getExt());
        alarmAddSlots.setDateTime(JSONHelper.toJson(alarmDateTime));
        alarmAddSlots.setIsPhone(true);
        nlpBean.setSlots(alarmAddSlots);
        String nlpPayload = JSONHelper.toJson(nlpBean);

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(qualerixId)
                .domain("com.qualerix.alarm1")
                .content(nlpPayload)
                .build();

        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, channelPublishCallback);
    }

    /**
     * 修改闹钟
     *
     * @param deviceId           deviceId
     * @param alarmContentBean   alarmContentBean
     * @param channelPublishCallback channelPublishCallback
     */
    public void update(String deviceId, AlarmContentBean alarmContentBean, AlarmContentBean changeAlarm, final IChannelPublishCallback channelPublishCallback) {
        if (alarmContentBean == null) {
            Logger.e("alarmContentBean is null ");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("qualerixId is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        String userId = RKAccountCenter.getInstance().getUserId();

        // An update carries two descriptions: dateTime identifies the existing alarm by its old
        // values, and specificTime holds the new ones.
        NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
        nlpBean.setDomain("com.qualerix.alarm1");
        nlpBean.setIntent("_update_alarm");
        nlpBean.setVersion("1.0");
        AlarmUpdateSlots alarmUpdateSlots = new AlarmUpdateSlots();

        //before
        AlarmDateTime dateTime = new AlarmDateTime();
        // The old values keep their numeric types, while the new values below are converted to
        // strings for AlarmSpecificTime.
        dateTime.setAbsYear(alarmContentBean.getYear());
        dateTime.setAbsMonth(alarmContentBean.getMonth());
        dateTime.setAbsDay(alarmContentBean.getDay());
        dateTime.setAbsHour(alarmContentBean.getHour());
        dateTime.setAbsMinute(alarmContentBean.getMinute());
        dateTime.setRepeatType(alarmContentBean.getRepeatType());
        alarmContentBean.setExt(alarmContentBean.getExt());
        alarmUpdateSlots.setDateTime(JSONHelper.toJson(dateTime));


        //after
        AlarmSpecificTime alarmSpecificTime = new AlarmSpecificTime();
        // changeAlarm is read with no null check, so callers must pass one.
        alarmSpecificTime.setAbsYear(String.valueOf(changeAlarm.getYear()));
        alarmSpecificTime.setAbsMonth(String.valueOf(changeAlarm.getMonth()));
        alarmSpecificTime.setAbsDay(String.valueOf(changeAlarm.getDay()));
        alarmSpecificTime.setAbsHour(String.valueOf(changeAlarm.getHour()));
        alarmSpecificTime.setAbsMinute(String.valueOf(changeAlarm.getMinute()));
        alarmSpecificTime.setRepeatType(changeAlarm.getRepeatType());
        alarmSpecificTime.setExt(changeAlarm.getExt());

        // As with add and delete, both slots are JSON strings nested inside the payload.
        alarmUpdateSlots.setSpecificTime(JSONHelper.toJson(alarmSpecificTime));
        nlpBean.setSlots(alarmUpdateSlots);
        String nlpPayload = JSONHelper.toJson(nlpBean);

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(deviceId)
                .domain("com.qualerix.alarm1")
                .content(nlpPayload)
                .build();

        ChannelCenter.getInstance().publish(deviceId, "forward", forwardMessage, channelPublishCallback);
    }


    /**
     * 获取闹钟主题列表
     *
     * @param callback 回调
     */
    public void getTopicList(final IGetAlarmTopicCallback callback) {

        // The response is parsed into AlarmTopicResult, and the callback must be non-null because
        // both outcomes call it directly.
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/skill/alarm/topic").build()
                .enqueue(AlarmTopicResult.class, new HttpCallback() {

                    @Override
                    public void onSucceed(Object objBase) {
                        // The cast relies on enqueue having been given AlarmTopicResult.class as
                        // the target type.
                        AlarmTopicResult result = (AlarmTopicResult) objBase;
                        handleTopicResult(result);
                    }

                    public void handleTopicResult(AlarmTopicResult replyBean) {
                        Logger.i("Get the Alarm Topic data succeed, alarmTopicList = " + replyBean);

                        // A successful response with no result or an empty topic list becomes a
                        // failure with code "-1", so onGetAlarmTopicSucceed only ever receives a
                        // non-empty list.
                        if (replyBean == null || CollectionUtils.isEmpty(replyBean.getAlarmTopicList())) {
                            callback.onGetAlarmTopicFailed("-1", "The request data empty.");
                            return;
                        }

                        callback.onGetAlarmTopicSucceed(replyBean.getAlarmTopicList());
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        Logger.e("ErrorMag: " + message);
                        // Transport errors pass their code and message through unchanged.
                        callback.onGetAlarmTopicFailed(code, message);
                    }
                });
    }

    /**
     * 选择主题
     *
     * @param topic                  topic
     * @param channelPublishCallback channelPublishCallback
     */
    public void selectTheme(int topic, IChannelPublishCallback channelPublishCallback) {

        // The target is the device center's current device, not an argument; if there is no
        // current device, or its id is empty, the callback fails and nothing is sent.
        String userId = RKAccountCenter.getInstance().getUserId();
        RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();
        if (currentDevice == null) {
            Logger.e("requestAlarmList currentDevice is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }
        String qualerixId = currentDevice.getId();

        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("requestAlarmList qualerixId is null !");
            if (channelPublishCallback != null) {
                channelPublishCallback.onFailed();
            }
            return;
        }

        NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
        nlpBean.setDomain("com.qualerix.alarm1");
        nlpBean.setIntent("_select_theme");
        nlpBean.setVersion("1.0");
        AlarmSelectThemeSlots themeSlots = new AlarmSelectThemeSlots();
        // The topic number is sent as its decimal string; for example, 3 becomes "3".
        themeSlots.setTopic(String.valueOf(topic));
        nlpBean.setSlots(themeSlots);
        String nlpPayload = JSONHelper.toJson(nlpBean);

        ForwardMessage forwardMessage = ForwardMessage.builder().userId(userId).deviceId(qualerixId)
                .domain("com.qualerix.alarm1")
                .content(nlpPayload)
                .build();

        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, channelPublishCallback);
    }

}
