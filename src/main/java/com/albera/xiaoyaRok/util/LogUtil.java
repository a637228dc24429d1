/*
 * Forwards the app's log calls to android.util.Log at info, debug and error level. Messages go
 * through String.valueOf, so a null message is logged as "null" instead of reaching Log as null.
 * info and error are aliases of logInfo and logError.
 */
package com.albera.xiaoyaRok.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log used across the app.
 */
public class LogUtil {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * Logs an error when the value is null and tells the caller so.
     */
    public static boolean logIfNull(String tag, String name, Object value) {
        if (value == null) {
            logError(tag, name + " is null");
        }
        // Returns true for null so a caller can write if (logIfNull(...)) return. The name is used
        // only in the message.
        return value == null;
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
