/*
 * The pull-to-refresh frame drives this header through its UI callbacks, and each callback only
 * swaps the text. Reset and prepare show the pull hint, begin shows refreshing, and complete shows
 * done.
 */
package com.albera.xiaoyaRok.module.content.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header that tells in words what letting go will do: pull, release, refreshing,
 * done.
 */
public class PtrHeader extends TextView implements PtrUIHandler {

    public PtrHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The minimum height comes from resources, so the header is never shorter than that
        // dimension even with one short line of text.
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.ptr_header_height));
        setTextColor(getResources().getColor(R.color.color_999999));
        setText(R.string.ptr_pull);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setText(R.string.ptr_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        setText(R.string.ptr_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        setText(R.string.ptr_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Reacts only while the finger is down and the frame is in the prepare state; after
        // release or during refreshing, the text set by the other callbacks is left alone. For
        // example, pulling past the refresh offset shows the release hint, and pulling back above
        // it shows the pull hint again.
        if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
            setText(indicator.isOverOffsetToRefresh() ? R.string.ptr_release : R.string.ptr_pull);
        }
    }
}
