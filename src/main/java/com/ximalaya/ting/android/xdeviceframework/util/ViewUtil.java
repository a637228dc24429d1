/*
 * Follows the first children of view groups, holds a global dialog-shown flag, and posts an empty
 * message to a looper.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** View tree helpers and the shown-dialog flag. */
public class ViewUtil {
    /** Set while a DialogBuilder dialog is showing. */
    public static boolean haveDialogShow = false;

    public static View getChildView(View view) {
        // Returns null for a non-group, an empty group or a null view, since instanceof is false
        // for null.
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : null;
    }

    public static View getGrandChildView(View view) {
        // A missing child gives null at the first step, and the second step then returns null as
        // well.
        return getChildView(getChildView(view));
    }

    /**
     * Sends an empty message through the looper, so the loop's local reference to the last handled
     * message (which may hold a dismissed dialog's listeners) is replaced.
     */
    public static void flushStackLocalLeaks(Looper looper) {
        // The message's what is 0 and it has no callback, so the plain Handler's default
        // handleMessage does nothing with it.
        new Handler(looper).sendEmptyMessage(0);
    }
}
