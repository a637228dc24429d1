/*
 * Splits epoch milliseconds into calendar fields in the device's default time zone, copies those
 * fields into an alarm, builds epoch milliseconds back from fields, and formats timestamps as
 * dates. Each field getter builds its own Calendar, so they can be called in any order. Click
 * throttling keeps one shared timestamp across all callers.
 */
package com.albera.xiaoyaRok.util;

import com.albera.xiaoyaRok.module.skill.clock.AlarmBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static int getYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH is zero-based (January is 0); alarms store the one-based month.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Stamps the alarm with the current moment and the same instant split into hour, minute,
     * one-based month, year and day; it does the same as fillAlarmTime given the current time.
     */
    public static void fillAlarmWithNow(AlarmBean alarmBean) {
        // 获取当前系统时间
        long timeMillis = System.currentTimeMillis();

        alarmBean.setTimeMillis(timeMillis);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        alarmBean.getAlarm().setHour(cal.get(Calendar.HOUR_OF_DAY));
        alarmBean.getAlarm().setMinute(cal.get(Calendar.MINUTE));
        alarmBean.getAlarm().setMonth(cal.get(Calendar.MONTH) + 1);
        alarmBean.getAlarm().setYear(cal.get(Calendar.YEAR));
        alarmBean.getAlarm().setDay(cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 按时间戳设置闹钟的年月日时分
     * @param timeMillis
     */
    public static void fillAlarmTime(AlarmBean alarmBean, long timeMillis) {
        alarmBean.setTimeMillis(timeMillis);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        alarmBean.getAlarm().setHour(cal.get(Calendar.HOUR_OF_DAY));
        alarmBean.getAlarm().setMinute(cal.get(Calendar.MINUTE));
        alarmBean.getAlarm().setMonth(cal.get(Calendar.MONTH) + 1);
        alarmBean.getAlarm().setYear(cal.get(Calendar.YEAR));
        alarmBean.getAlarm().setDay(cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Builds a zero-padded yyyy-MM-dd HH:mm:ss string and parses it in the default time zone, e.g.
     * month 3, day 8, hour 7 and minute 5 become 03, 08, 07 and 05, with seconds always 00.
     */
    public static long toMillis(int year, int month, int day, int hour, int minute) {
        StringBuilder sb = new StringBuilder().append(year).append("-");
        if (String.valueOf(month).length() <= 1) sb.append("0");
        sb.append(month).append("-");
        if (String.valueOf(day).length() <= 1) sb.append("0");
        sb.append(day).append(" ");
        if (String.valueOf(hour).length() <= 1) sb.append("0");
        sb.append(hour).append(":");
        if (String.valueOf(minute).length() <= 1) sb.append("0");
        sb.append(minute).append(":");
        // 默认 00 秒
        sb.append("00");

        // 默认时间单位是毫秒
        long time;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(sb.toString());

            time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // A string that fails to parse yields the current time rather than an error, so the
            // result alone does not show that parsing failed.
            time = System.currentTimeMillis();
        }

        return time;
    }

    // 连续点击事件屏蔽
    private static long lastClickTime = 0;
    /**
     * Returns true when called less than 500 ms after the previous call. Every call, blocked or
     * not, moves the stored time forward: a call 300 ms after the last gives true, and one 600 ms
     * after that gives false. The very first call gives false because the stored time starts at 0.
     */
    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean bisFastClick = (currentTime - lastClickTime < 500);
        lastClickTime = currentTime;

        return bisFastClick;
    }

    /**
     * The string must hold decimal epoch milliseconds, or Long.valueOf throws
     * NumberFormatException; the date is formatted in the default locale and time zone.
     */
    public static String formatDate(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lcc = Long.valueOf(timestamp);
        return sdf.format(new Date(lcc));
    }
}
