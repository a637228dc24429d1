/*
 * Resizes a view placed in a RelativeLayout by a factor, applied to its measured width and height
 * unless kept, and to every non-zero margin.
 */
package com.albera.xiaoyaRok.util;

import android.view.View;
import android.widget.RelativeLayout;

public class ViewUtil {

    public static void scaleLayoutParams(View view, float f, boolean keepWidth, boolean keepHeight) {
        // Uses measured sizes, so the view must be measured first; with f 0.5, height 200 becomes
        // 100 and a margin of 15 becomes 7, the fraction dropped.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (!keepHeight) layoutParams.height = (int) (view.getMeasuredHeight() * f);
        if (!keepWidth) layoutParams.width = (int) (view.getMeasuredWidth() * f);

        if (layoutParams.topMargin != 0) layoutParams.topMargin *= f;
        if (layoutParams.bottomMargin != 0) layoutParams.bottomMargin *= f;
        if (layoutParams.leftMargin != 0) layoutParams.leftMargin *= f;
        if (layoutParams.rightMargin != 0) layoutParams.rightMargin *= f;

        view.setLayoutParams(layoutParams);
    }

}
