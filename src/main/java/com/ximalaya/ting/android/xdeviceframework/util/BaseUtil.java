/*
 * Converts between dp and pixels using the display density, and reads the screen height, the
 * status bar height and a tagged title bar view.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ximalaya.ting.android.xdeviceframework.R;

/** Screen metrics and unit conversion. */
public class BaseUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the height up by name among the platform's dimen resources; it is 0 when no such
        // resource exists.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Puts into out[0] the title bar of a fragment layout: the view tagged title_bar_contentDescription. */
    public static void getTileBarView(ViewGroup root, Context context, View[] out) {
        if (root != null) {
            // A null root leaves out[0] unchanged; if no view carries the tag, out[0] becomes
            // null.
            out[0] = root.findViewWithTag(context.getString(R.string.title_bar_contentDescription));
        }
    }
}
