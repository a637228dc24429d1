/*
 * Makes an activity's window draw under a transparent status bar on Android 5.0 and later, and
 * marks its content root to keep clear of the system bars. transparencyBar changes the window
 * flags and colour. setSystemStatusBar acts on the first child of the content frame, so it only
 * has an effect after setContentView.
 */
package com.ximalaya.ting.android.xdeviceframework.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar handling: from Android 5.0 the status bar colour can be set, so screens draw under a
 * transparent status bar and their title bars are lengthened by its height.
 */
public class StatusBarManager {
    public static final boolean CAN_CHANGE_STATUSBAR_COLOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static boolean canChangeColor(Window window) {
        // False below Lollipop and also for a null window, so callers skip the window calls that
        // need API 21.
        return CAN_CHANGE_STATUSBAR_COLOR && window != null;
    }

    /** Lets the activity draw under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        if (!canChangeColor(activity.getWindow())) return;
        Window window = activity.getWindow();
        // Translucent status has to be cleared, because while it is set the colour given to
        // setStatusBarColor is not used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Keeps the activity's content below the system status bar. */
    public static void setSystemStatusBar(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame is the root of the layout set with setContentView;
        // before that layout exists nothing happens.
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) root.setFitsSystemWindows(true);
    }
}
