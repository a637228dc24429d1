/*
 * Provides a horizontally scrolling view meant to sit inside a vertically scrolling parent. It
 * reports the start and end of touches through TouchCallback from both onTouchEvent and
 * onInterceptTouchEvent. Once a parent ViewGroup is given with setDisallowInterceptTouchEventView,
 * it asks that parent not to intercept while the user touches this view. In the mode with
 * interceptEnabled set, it hands the gesture back to the parent when a move is more vertical than
 * horizontal. lastX and lastY carry the previous pointer position between events for that
 * comparison.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewInScrollView extends HorizontalScrollView {
    /**
     * onTouchDown fires on DOWN and on every MOVE, so receivers must tolerate repeated calls
     * during a single drag.
     */
    public interface TouchCallback {
        void onTouchDown();
        void onTouchUp();
    }
    private TouchCallback touchCallback;

    private int lastX;
    private int lastY;

    // when true, the parent is released only for mostly vertical moves
    private boolean interceptEnabled = false;
    /**
     * When null, the intercept logic below is skipped and only the superclass decides.
     */
    private ViewGroup disallowParent;
    private Context context;

    public HorizontalScrollViewInScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public HorizontalScrollViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setTouchCallback(TouchCallback callback) {
        this.touchCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (touchCallback != null) {
                    touchCallback.onTouchDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchCallback != null) {
                    touchCallback.onTouchUp();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            int x,y;
            if(disallowParent != null) {
                if (interceptEnabled) {
                    x = (int) ev.getX();
                    y = (int) ev.getY();

                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            disallowParent.requestDisallowInterceptTouchEvent(true);
                            break;
                        // Deltas are measured from the previous event, not from the press point.
                        // For example, a move from (100,100) to (103,120) gives deltaX 3 and
                        // deltaY 20, so the parent may intercept again and scroll vertically.
                        case MotionEvent.ACTION_MOVE:
                            int deltaX = x - lastX;
                            int deltaY = y - lastY;

                            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                                disallowParent.requestDisallowInterceptTouchEvent(false);
                            }
                            break;
                        default:
                            break;
                    }
                    // Updated after every event, including DOWN, so the first MOVE is compared
                    // with the press position.
                    lastX = x;
                    lastY = y;
                } else {
                    // Here the parent is blocked for the whole gesture, from DOWN until UP or
                    // CANCEL, so vertical drags that start on this view do not scroll the parent.
                    switch (ev.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (touchCallback != null) {
                                touchCallback.onTouchDown();
                            }

                            disallowParent.requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (touchCallback != null) {
                                touchCallback.onTouchUp();
                            }

                            disallowParent.requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }
            }
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Setting a parent always resets interceptEnabled to false. Passing null turns off parent
     * handling.
     */
    public void setDisallowInterceptTouchEventView(ViewGroup viewGroup) {
        this.disallowParent = viewGroup;
        interceptEnabled = false;
    }
}
