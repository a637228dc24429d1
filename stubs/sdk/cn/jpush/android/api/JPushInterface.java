// Stand-in for JPush, which is not served: only the members this app calls, plus notificationOpened,
// which plays the library's part when the user taps a push notification.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    /** The library's log switch; this stand-in logs nothing. */
    public static void setDebugMode(boolean debug) {
    }

    /** Registers this install: it gets a registration ID once, kept across starts. */
    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        // The ID is made on the device from a random UUID cut to 19 hex characters. The real
        // library gets it from the JPush server some time after init, not at once.
        if (!sp.contains("rid")) sp.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
    }

    /** The install's registration ID, empty before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    /** Sends the broadcast the library sends when a notification is tapped: to the app's package,
     *  category the package name, with the notification id and the push's extras (a JSON string). */
    public static void notificationOpened(Context context, int notificationId, String extras) {
        String pkg = context.getPackageName();
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED).addCategory(pkg).setPackage(pkg);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        if (extras != null) intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
