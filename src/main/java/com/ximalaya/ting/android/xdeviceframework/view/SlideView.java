/*
 * Wraps the page content in an inner frame and moves that frame right as the finger drags from the
 * left edge. onInterceptTouchEvent records the down position and claims the gesture once a move
 * starting in the left tenth passes the touch slop. onTouchEvent then follows the finger. On
 * release it either lets the finish listener close the page or snaps the content back.
 */
package com.ximalaya.ting.android.xdeviceframework.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Container of a fragment that can be closed by dragging its content to the right from the left
 * edge: released past a third of the width it asks the finish listener to close the page.
 */
public class SlideView extends FrameLayout {
    /**
     * All page content goes in here rather than into SlideView itself, so only this frame is
     * translated.
     */
    private final FrameLayout mContentView;
    private IOnFinishListener mOnFinishListener;
    private SlideListener mSlideListener;
    /**
     * When false, touches are never intercepted and the page cannot be dragged.
     */
    private boolean mSlide = true;
    private float mDownX;
    private boolean mDragging;
    /**
     * The minimum travel before a move counts as a drag, so taps and small jitters still reach the
     * children.
     */
    private final int mTouchSlop;

    public interface IOnFinishListener {
        boolean onFinish();
    }

    /** Told about the drag of the content. */
    public interface SlideListener {
    }

    public SlideView(Context context) {
        super(context);
        mContentView = new FrameLayout(context);
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewGroup getContentView() {
        return mContentView;
    }

    public void setOnFinishListener(IOnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void setOnSlideListener(SlideListener listener) {
        mSlideListener = listener;
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSlide) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && mDownX < getWidth() / 10f && ev.getX() - mDownX > mTouchSlop) {
            mDragging = true;
        }
        // Once this returns true, the children receive a cancel and the rest of the gesture goes
        // to onTouchEvent.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return super.onTouchEvent(ev);
        // Leftward movement is clamped at 0, so the content never moves left of its resting place.
        float dx = Math.max(0, ev.getX() - mDownX);
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mContentView.setTranslationX(dx);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mDragging = false;
            // Past a third of the width (360 px on a 1080 px view) the listener decides. If it
            // returns true the content stays where it is; otherwise the content snaps back to 0.
            if (dx > getWidth() / 3f && mOnFinishListener != null && mOnFinishListener.onFinish()) return true;
            mContentView.setTranslationX(0);
        }
        return true;
    }
}
