/*
 * A plain ScrollView with the two-argument constructor that layout inflation needs; it adds no
 * behaviour of its own.
 */
package com.albera.xiaoyaRok.module.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the featured content page; pull-to-refresh reads its scroll position.
 */
public class SearchScrollView extends ScrollView {
    public SearchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
