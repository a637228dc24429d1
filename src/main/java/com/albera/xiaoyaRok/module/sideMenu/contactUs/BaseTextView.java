/*
 * Builds three plain TextViews in code, stacked vertically in top, center, bottom order. It hands
 * them out through getters, so the owner sets their text and style.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text group of a CommonItemView: a top, a center and a bottom line, stacked.
 */
public class BaseTextView extends LinearLayout {
    private final TextView topTextView;
    private final TextView centerTextView;
    private final TextView bottomTextView;

    public BaseTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // setOrientation runs before the children are added, and the add order fixes their
        // vertical order; each child gets LinearLayout's default layout parameters.
        addView(topTextView = new TextView(context));
        addView(centerTextView = new TextView(context));
        addView(bottomTextView = new TextView(context));
    }

    public TextView getTopTextView() {
        return topTextView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getBottomTextView() {
        return bottomTextView;
    }
}
