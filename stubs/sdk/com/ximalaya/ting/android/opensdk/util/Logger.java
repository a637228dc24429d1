// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.util;

import android.util.Log;

public class Logger {
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }

    public static void log(String msg) { Log.d("XmlySDK", String.valueOf(msg)); }

    /** The SDK writes this to a log file on the SD card; here it goes to the log. */
    public static void logToSd(String msg) { Log.i("XmlySDK", String.valueOf(msg)); }
}
