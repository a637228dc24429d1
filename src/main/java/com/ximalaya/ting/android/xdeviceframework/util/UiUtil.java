/*
 * Reads the screen width and the smallest width in dp, and hands dp conversion to BaseUtil so both
 * classes round the same way.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;

/** Screen metrics for views. */
public class UiUtil {

    public static int dp2px(Context context, float dp) {
        return BaseUtil.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getSmallestScreenWidthDp(Context context) {
        // Taken from the configuration as the smallest width over both orientations, so unlike
        // getScreenWidth it does not change on rotation.
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }
}
