/*
 * Shows toasts from any thread by posting a task to a Handler on the main looper, where the toast
 * is built and shown. Every overload ends in one of the two context-taking showToast methods.
 * These swap in the application context for a null one and post nothing if that is null too. A
 * resource id is turned into text on the calling thread before posting. A duration of 0 means
 * short display; any other value means long display.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

/**自定义Toast，
 * 1，统一调用方式，全部改成showToast(String msg); 或showToast(int id);
 * 2，显示时长参数为0时短显示，其他值时长显示
 * 3，context参数默认使用application，也可使用的Activity代替
 *
 * 定义Toast.makeText简写函数，通过如下方式，通过Handler，把toast内容发往主线程发布，避免异步线程发布Toast引起的一系列问题。
 *
 */
public class CustomToast {
    // 1000(1秒)
    public static final int SHOW_TIME_NORMAL = 1000;
    // 2000(2秒)
    public static final int SHOW_TIME_LONG = 2000;
    // 200(0.2秒)
    public static final int SHOW_TIME_SHORT = 200;

    /**
     * Bound to the main looper, so run executes on the UI thread whichever thread posts.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    private static class ToastTask implements Runnable {
        private Context mCtx;
        private String mContent;
        private int mDuration;

        public ToastTask(Context ctx, String content, int duration) {
            mCtx = ctx;
            mContent = content;
            // Toast.LENGTH_SHORT is 0 and stays short; any nonzero value, Toast.LENGTH_LONG
            // included, becomes long.
            mDuration = duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG;
        }

        @Override
        public void run() {
            if (mCtx != null) {
                Toast.makeText(mCtx, mContent, mDuration).show();
            }
        }
    }

    public static void showToast(String content) {
        showToast(null, content, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        showToast(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String content, int duration) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }

        if (context != null) {
            mHandler.post(new ToastTask(context, content, duration));
        }
    }

    public static void showToast(Context context, int resId, int duration) {
        if (context == null) {
            context = BaseApplication.getMyApplicationContext();
        }

        if (context != null) {
            mHandler.post(new ToastTask(context, context.getResources().getString(resId), duration));
        }
    }
}
