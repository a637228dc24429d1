/*
 * Reads the status bar height from the platform's dimension resource. It also turns on the
 * light-status-bar flag so the bar draws dark icons, which needs Android 6 or later and an
 * Activity from the caller.
 */
package com.albera.xiaoyaRok.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * Status bar height and dark status bar icons.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource doesn't exist, and the height is then reported
        // as 0 pixels.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Switches the status bar to dark icons where the system allows it (Android 6+); returns
     * whether it did.
     */
    public static boolean supportsDarkStatusBar(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // ORing keeps every flag already set on the decor view and only adds the light-status-bar
        // bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
