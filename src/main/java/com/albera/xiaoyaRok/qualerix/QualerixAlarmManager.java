/*
 * Wraps the alarm skill of QualerixMobileSDK. add, update and delete forward AlarmBean data for a
 * given device with the caller's publish callback. getAlarmList works only on the current device
 * from QualerixDeviceManager: it converts each SDKAlarm to an AlarmBean and posts success or
 * failure to the main thread through MainHandler. Before add or update, an alarm with a non-empty
 * repeat type gets today's year, month and day, and this changes the caller's bean.
 */
package com.albera.xiaoyaRok.qualerix;

import com.albera.xiaoyaRok.module.skill.clock.AlarmBean;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.MainHandler;
import com.albera.xiaoyaRok.util.TimeUtil;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.qualerix.mobile.sdk.bean.SDKAlarm;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.qualerix.mobile.sdk.callback.SDKGetAlarmListCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper for the alarm skill of QualerixMobileSDK, including the mapping from repeat type
 * to display text.
 */
public class QualerixAlarmManager {
    private static final String TAG = QualerixAlarmManager.class.getSimpleName();

    private QualerixAlarmManager() {}

    /**
     * The holder class is initialized once, on the first getInstance call, so exactly one instance
     * is created.
     */
    private static class SingletonHolder {
        private static final QualerixAlarmManager INSTANCE = new QualerixAlarmManager();
    }

    public static QualerixAlarmManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addAlarm(String deviceId, AlarmBean alarm, IChannelPublishCallback callback) {
        // This changes the caller's AlarmBean before sending, so the filled-in date is still
        // visible on it afterwards.
        fillRepeatDate(alarm);
        QualerixMobileSDK.skill.alarm().add(deviceId,
                alarm.getAlarm(), callback);
    }

    // 重复类型不为空时，填入当前的年月日
    private void fillRepeatDate(AlarmBean alarm) {
        // getRepeatType must not return null or equals throws; "" is the one-time type in
        // repeatTypeToText, and such alarms keep the date they were given.
        if(!alarm.getAlarm().getRepeatType().equals("")) {
            // Year, month and day all come from one timestamp, so they cannot come from different
            // days around midnight.
            long now = System.currentTimeMillis();
            alarm.getAlarm().setYear(TimeUtil.getYear(now));
            alarm.getAlarm().setMonth(TimeUtil.getMonth(now));
            alarm.getAlarm().setDay(TimeUtil.getDayOfMonth(now));
        }
    }

    /**
     * The alarm to delete is found by getOriginalAlarm, not getAlarm, so edits already made to the
     * bean do not change which alarm is removed.
     */
    public void deleteAlarm(String deviceId,AlarmBean alarmBean,IChannelPublishCallback callback) {
        QualerixMobileSDK.skill.alarm().delete(deviceId,
                alarmBean.getOriginalAlarm(), callback);
    }

    public void updateAlarm(String deviceId,AlarmBean alarmBean,IChannelPublishCallback callback) {
        fillRepeatDate(alarmBean);
        // Only the edited alarm gets the filled-in date; the original alarm is sent unchanged next
        // to it.
        QualerixMobileSDK.skill.alarm().update(deviceId,
                alarmBean.getOriginalAlarm(), alarmBean.getAlarm(), callback);
    }

    public void getAlarmList(final GetAlarmListCallBack callback) {
        SDKDevice device = QualerixDeviceManager.getInstance().getCurrentDevice();
        // With no current device nothing is requested and neither callback method is ever called.
        if(device !=null) {
            QualerixMobileSDK.skill.alarm().getList(device.getDeviceId(),
                    new SDKGetAlarmListCallback() {
                @Override
                public void onSucceed(List<SDKAlarm> newAlarmList) {
                    LogUtil.logInfo("getAlarmList", "onSucceed");
                    // Built on the thread the SDK calls back on, then handed to the runnable
                    // posted to the main thread.
                    final List<AlarmBean> alarmList = new ArrayList<>();
                    // A null or empty result still yields an empty list, so onSucceed always
                    // receives a non-null list.
                    if(newAlarmList!=null&&newAlarmList.size()>0) {
                        for(SDKAlarm alarm : newAlarmList) {
                            alarmList.add(new AlarmBean(alarm));
                        }
                    } else {
                        LogUtil.logDebug(TAG, "alarmList==null");
                    }
                    //切换到主线程回调
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, so the caller can update UI from onSucceed
                            // directly.
                            callback.onSucceed(alarmList);
                        }
                    });
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // Failure is moved to the main thread as well, so both callback methods always
                    // run there.
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(errorCode,errorMessage);
                        }
                    });
                }
            });
        }
    }

    /**
     * Maps a repeat code to display text: "" is the one-time text, "D1" to "D6" are Monday to
     * Saturday and "D7" is Sunday. An unknown code such as "D8" returns an empty string, and a
     * null repeatType makes the String switch throw NullPointerException.
     */
    public String repeatTypeToText(String repeatType) {
        String repeatText = "";
        switch (repeatType) {
            case "":
                repeatText = "仅一次";
                break;
            case "DAY":
                repeatText = "每天";
                break;
            case "WEEKDAY":
                repeatText = "工作日";
                break;
            case "WEEKEND":
                repeatText = "每周末";
                break;
            case "D7":
                repeatText = "每周日";
                break;
            case "D1":
                repeatText = "每周一";
                break;
            case "D2":
                repeatText = "每周二";
                break;
            case "D3":
                repeatText = "每周三";
                break;
            case "D4":
                repeatText = "每周四";
                break;
            case "D5":
                repeatText = "每周五";
                break;
            case "D6":
                repeatText = "每周六";
                break;
        }
        return repeatText;
    }

    public interface GetAlarmListCallBack {
        void onSucceed(List<AlarmBean> alarmList);

        void onFailed(String errorCode, String errorMessage);
    }
}
