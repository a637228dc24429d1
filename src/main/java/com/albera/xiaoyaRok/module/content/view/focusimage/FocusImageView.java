/*
 * Wraps a ViewPagerInScroll that fills this frame. It forwards the adapter, the outer view to hold
 * off and the touch callback to that pager, so pages using the strip never touch the pager
 * directly.
 */
package com.albera.xiaoyaRok.module.content.view.focusimage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The banner strip: a pager of banner images (a FocusImageAdapter) that can sit in a scrolling page.
 */
public class FocusImageView extends FrameLayout {
    private final ViewPagerInScroll pager;

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once per view and never replaced, so every setter reaches the same pager.
        pager = new ViewPagerInScroll(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public void setDisallowInterceptTouchEventView(ViewGroup view) {
        pager.setDisallowInterceptTouchEventView(view);
    }

    public void setTouchCallback(ViewPagerInScroll.TouchCallback callback) {
        pager.setTouchCallback(callback);
    }
}
