/*
 * Formats counts with the 万 and 亿 units, times as how long ago they were, and durations as clock
 * text.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Display forms of counts, times and durations. */
public class StringUtil {

    /** 9999 stays "9999", 12345 gives "1.2万", 250000000 gives "2.5亿". */
    public static String getFriendlyNumStr(long num) {
        if (num < 10000) return String.valueOf(num);
        // Dividing by 1000 gives tenths of 万: 12345 / 1000 = 12, shown as 1.2. The remainder is
        // cut off, not rounded, so 19999 shows as 1.9.
        if (num < 100000000) return oneDecimal(num / 1000) + "万";
        // Likewise in tenths of 亿: 250000000 / 10000000 = 25, shown as 2.5.
        return oneDecimal(num / 10000000) + "亿";
    }

    /** tenths: the value in tenths of the unit, e.g. 12 gives "1.2", 20 gives "2". */
    private static String oneDecimal(long tenths) {
        return tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10;
    }

    /** zeroText for a count of 0 or less, else the friendly count. */
    public static String getFriendlyNumStrAndCheckIsZero(long num, String zeroText) {
        return num <= 0 ? zeroText : getFriendlyNumStr(num);
    }

    /** How long ago a time (ms) was: 刚刚, n分钟前, n小时前, n天前 (under 30 days), else the date. */
    public static String getFriendlyTimeStr(long timeMs) {
        // Whole seconds elapsed; a time in the future gives a negative difference and so reads as
        // 刚刚.
        long diff = (System.currentTimeMillis() - timeMs) / 1000;
        if (diff < 60) return "刚刚";
        if (diff < 3600) return diff / 60 + "分钟前";
        if (diff < 86400) return diff / 3600 + "小时前";
        // Each unit truncates, so 7199 seconds gives 1小时前, and 29 days and some hours still counts
        // in days.
        if (diff < 30 * 86400L) return diff / 86400 + "天前";
        // Older times show the calendar date of the time itself, in the device's default time
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMs));
    }

    /** A duration in seconds as mm:ss, or h:mm:ss from one hour on. */
    public static String toTime(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device language: 3725 seconds gives 1:02:05,
        // and 125 gives 02:05.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
