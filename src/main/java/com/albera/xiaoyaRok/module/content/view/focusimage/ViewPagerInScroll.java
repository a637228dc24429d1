/*
 * Watches touches before the pager handles them. On down it asks the outer view not to intercept
 * and calls onTouchStart; on up or cancel it releases the outer view and calls onTouchEnd.
 */
package com.albera.xiaoyaRok.module.content.view.focusimage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A pager inside a vertically scrolling page: while it is touched, the given outer view may not
 * take the touch over, and the touch callback hears when a touch starts and ends.
 */
public class ViewPagerInScroll extends ViewPager {

    public interface TouchCallback {
        void onTouchStart();

        void onTouchEnd();
    }

    private ViewGroup disallowInterceptView;
    private TouchCallback touchCallback;

    public ViewPagerInScroll(Context context) {
        super(context);
    }

    public void setDisallowInterceptTouchEventView(ViewGroup view) {
        disallowInterceptView = view;
    }

    public void setTouchCallback(TouchCallback callback) {
        touchCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only the gesture's start and end matter, and move events pass straight through. Cancel
        // counts as an end, so a touch taken away by a parent still frees the outer view and
        // reports onTouchEnd.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            if (disallowInterceptView != null) {
                // Passing true on down and false on up or cancel stops the outer view from
                // grabbing swipes only for the length of one gesture.
                disallowInterceptView.requestDisallowInterceptTouchEvent(down);
            }
            if (touchCallback != null) {
                if (down) {
                    touchCallback.onTouchStart();
                } else {
                    touchCallback.onTouchEnd();
                }
            }
        }
        // The pager's own handling always runs afterwards, and its result is returned unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
