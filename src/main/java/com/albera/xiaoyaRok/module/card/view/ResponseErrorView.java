/*
 * Error row whose height is always forced to exactly 41dp, with click handling passed on to
 * OnClickResponse. The package's retry and text listeners call onRetryClick and onTextClick, which
 * forward to onRetry and onTextAction.
 */
package com.albera.xiaoyaRok.module.card.view;

import android.view.View;
import android.widget.RelativeLayout;

import com.albera.xiaoyaRok.util.DimenUtils;

public class ResponseErrorView extends RelativeLayout {

    private OnClickResponse responeListener;


    protected ResponseErrorView() {
        super(null);
    }


    public void setOnClickResponseListener(OnClickResponse l) {
        this.responeListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DimenUtils.dpToPx(41), MeasureSpec.EXACTLY));
    }


    /**
     * setOnClickResponseListener must have been called before any click reaches this method or
     * onRetryClick.
     */
    final void onTextClick(String text, View v) {
        responeListener.onTextAction(text);
    }

    final void onRetryClick(View v) {
        responeListener.onRetry();
    }

    public interface OnClickResponse {
        void onRetry();

        void onTextAction(String text);
    }

}
