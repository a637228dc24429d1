/*
 * Converts alarm repeat indexes into repeat-type codes and labels, formats an hour and minute as
 * 12-hour clock text, and answers two alarm questions: one about the device and one about the
 * system clock setting. The two lookup maps are built once in the static initializer from three
 * parallel arrays, so each later lookup is a plain map read.
 */
package com.qualerix.mobile.skill.lib.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class AlarmUtil {
    /**
     * Parallel to repeatTypeArray and repeatNameArray: position i in all three describes the same
     * repeat option, so the arrays must keep the same length and order; for example index "8" sits
     * at position 1 and so pairs with type "DAY".
     */
    public static final String[] indexArray = {"-1", "8", "7", "9", "0", "1", "2", "3", "4", "5", "6"};
    public static final String[] repeatNameArray = {"仅此一次", "每天", "工作日", "每周末",
            "每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};

    private final static String SKILL_ALARM_AM = "上午";
    private final static String SKILL_ALARM_PM = "下午";

    /**
     * Position 0 pairs index "-1" with an empty type code, the only entry without a code.
     */
    public static final String[] repeatTypeArray = {"", "DAY", "WEEKDAY", "WEEKEND",
            "D1", "D2", "D3", "D4", "D5", "D6", "D7"};

    private static HashMap<String, String> repeatTypeMap;
    private static HashMap<String, String> repeatNameMap;

    static {
        initRepeatMap();
    }

    /**
     * Both maps are keyed by the index string, so a duplicated value in indexArray would keep only
     * its last pairing.
     */
    private static void initRepeatMap() {
        repeatTypeMap = new HashMap<>();
        repeatNameMap = new HashMap<>();
        for (int i=0; i<indexArray.length; i++) {
            repeatTypeMap.put(indexArray[i], repeatTypeArray[i]);
            repeatNameMap.put(indexArray[i], repeatNameArray[i]);
        }
    }

    /**
     * Returns null for a null or empty index and also for any index absent from indexArray; "0"
     * gives "D1".
     */
    public static String getRepeatType(String repeatIndex) {
        return TextUtils.isEmpty(repeatIndex)? null : repeatTypeMap.get(repeatIndex);
    }

    public static String getRepeatName(String repeatIndex) {
        return TextUtils.isEmpty(repeatIndex)? null : repeatNameMap.get(repeatIndex);
    }

    /**
     * 格式化 时间
     */
    public static String formatAmPmDate(int hourOfDay, int minute) {
        StringBuffer sb = new StringBuffer();
        Calendar calendar = Calendar.getInstance();
        // The calendar keeps today's date and current seconds, and only hour and minute are
        // replaced before AM_PM is read back, 0 meaning before noon; 14 and 5 give the PM label, a
        // space, then "02 : 05", while hour 0 with minute 0 gives the AM label and "12 : 00".
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        int aMpM = calendar.get(Calendar.AM_PM);
        sb.append(aMpM == 0 ? SKILL_ALARM_AM : SKILL_ALARM_PM).append(" ");
        Date dd = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh : mm");//12小时制
        sb.append(sdf.format(dd));
        return sb.toString();
    }

    public static String formatRemindDate(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so the hour is set within the calendar's current AM
        // or PM half and no AM/PM label is added; 9 and 30 give "09 : 30".
        calendar.set(Calendar.HOUR, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        Date dd = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("hh : mm");//12小时制
        return sdf.format(dd).toString();
    }

    /**
     * 判断是否 24小时制
     */
    public static boolean get24HourMode(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * 是否支持云端闹钟功能
     */
    public static boolean isSupportCloudAlarm(String deviceTypeId) {
        // False for a null or empty id or when RKDeviceCenter has no device for it; otherwise the
        // device's compat flag decides.
        if (!TextUtils.isEmpty(deviceTypeId)) {
            RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceTypeId);
            if (device != null) {
                return device.getCompat().isCloudAlarm();
            }
        }

        return false;
    }

}
