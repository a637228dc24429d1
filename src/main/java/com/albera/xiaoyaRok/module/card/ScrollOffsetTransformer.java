/*
 * ViewPager calls transformPage for each page while scrolling, and the page's scale follows its
 * position.
 */
package com.albera.xiaoyaRok.module.card;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one as they scroll away, down to 90% at one page off.
 */
public class ScrollOffsetTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1.0 and 0.5 gives 0.95; position 2 would give 0.8 but is held at 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
