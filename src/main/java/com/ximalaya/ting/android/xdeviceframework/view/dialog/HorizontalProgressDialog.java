/*
 * Replaces ProgressDialog's content with its own layout of title, message, progress bar and a
 * percentage label that moves along the bar. Title and message are kept in fields so they can be
 * set before or after show, and a fresh layout is inflated on each show. delayShow posts a show
 * 500 ms later, and dismiss sets a flag that makes such a pending show do nothing.
 */
package com.ximalaya.ting.android.xdeviceframework.view.dialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;

public class HorizontalProgressDialog extends ProgressDialog {
    private ProgressBar mProgressBar;
    private boolean indeterminate = false;
    private String title;
    private String message;
    private View layout;
    private TextView mProgressTag;
    private RelativeLayout mWrapProgress;

    public HorizontalProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public HorizontalProgressDialog(Context context) {
        super(context);
    }

    /**
     * Null becomes an empty string. The live view is updated only once show has inflated layout;
     * before that, the value is applied at show.
     */
    @Override
    public void setMessage(CharSequence message) {
        this.message = message == null ? "" : message.toString();
        if (layout != null) {
            ((TextView) layout.findViewById(R.id.msg_tv))
                    .setText(this.message);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title.toString();
        if (layout != null) {
            ((TextView) layout.findViewById(R.id.title_tv))
                    .setText(this.title);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void show() {
        // Any exception during show is printed and swallowed, so callers never see it fail.
        // super.show runs first so the inflated layout replaces the default progress content.
        try {
            super.show();
            layout = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_progress_dialog, null);
            getWindow().setContentView(layout);
            getWindow().setGravity(Gravity.CENTER);
            // Both branches make the title visible with the same default title. When title and
            // message are both empty, a loading text replaces the message.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(message)) {
                layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
                ((TextView) layout.findViewById(R.id.msg_tv)).setText(message);
            } else {
                layout.findViewById(R.id.title_tv).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title_tv)).setText(TextUtils.isEmpty(title) ? "温馨提示" : title);
                ((TextView) layout.findViewById(R.id.msg_tv)).setText("加载中...");
            }
            // View references are captured here, so setProgress does nothing before the first
            // show.
            mProgressBar = ((ProgressBar) layout.findViewById(R.id.progress_bar));
            mProgressBar.setIndeterminate(indeterminate);
            mProgressTag = ((TextView) layout.findViewById(R.id.tag_progress));
            mWrapProgress = ((RelativeLayout) layout.findViewById(R.id.wrap_progress));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setDimAmount(0.5f); // 用于设置对话框窗口透明度背景的属性
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setProgress(int value) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(value);
            mWrapProgress.removeView(mProgressTag);
            mProgressTag.setText(((int) value) + "%");
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mProgressTag.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int left = ((int) ((value / (double) 100) * (mWrapProgress.getWidth() - BaseUtil.dp2px(getContext(),20)))) - 50;
            if (left < 20) {
                left = 20;
            }
            if (value == 100) {
                mProgressTag.setTextSize(10);
            } else {
                mProgressTag.setTextSize(14);
            }
            lp.leftMargin = left;
            mProgressTag.setLayoutParams(lp);
            mWrapProgress.addView(mProgressTag);
            mProgressTag.invalidate();
            mWrapProgress.invalidate();
        }
    }

    private Handler mHandler;
    private Runnable mRunnable;
    private boolean isDismiss = false;
    /**
     * Cancels any pending delayed show, then posts a new one 500 ms later on a Handler for the
     * calling thread's looper. The lock is the class object, so it is shared by all instances.
     */
    public void delayShow() {
        synchronized (HorizontalProgressDialog.class) {
            removeDelay();
            isDismiss = false;
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!isDismiss) {
                        HorizontalProgressDialog.this.show();
                    }
                }
            };
            mHandler = new Handler();
            mHandler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Removes the pending runnable, so only the latest delayShow can fire.
     */
    private void removeDelay() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    /**
     * Setting isDismiss makes a pending delayed show skip itself even though its runnable stays
     * posted. super.dismiss is only called while the dialog is showing.
     */
    @Override
    public void dismiss() {
        synchronized (HorizontalProgressDialog.class) {
            isDismiss = true;
            if (isShowing())
                super.dismiss();
        }

    }
}
