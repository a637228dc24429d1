/*
 * Converts dp to pixels and reads the screen size, all from the system display metrics, so callers
 * need no Context.
 */
package com.albera.xiaoyaRok.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes in pixels from the screen's display metrics.
 */
public class DimenUtils {

    public static int dpToPx(float dp) {
        // The result is rounded to the nearest pixel: at density 1.5, 5 dp is 7.5 and becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
