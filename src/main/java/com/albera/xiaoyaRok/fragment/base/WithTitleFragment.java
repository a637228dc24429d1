/*
 * Base for pages with a title bar: initUi finds the title view and makes the back button finish
 * the page.
 */
package com.albera.xiaoyaRok.fragment.base;

import android.os.Bundle;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;

/**
 * A page whose layout has the title bar (tv_title, iv_menu_btn as back button).
 */
public abstract class WithTitleFragment extends XYBaseActivityLikeFragment {

    private TextView titleView;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_menu_btn).setOnClickListener(v -> finish());
    }

    /**
     * Subclasses must call super.initUi before this, since titleView is null until it runs.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
