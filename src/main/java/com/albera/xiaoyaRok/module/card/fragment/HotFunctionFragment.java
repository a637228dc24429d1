/*
 * Static full-page screen listing popular functions, using a fixed title and layout. Both
 * title-bar function controls are hidden, nothing is loaded, and tapping the menu button closes
 * it.
 */
package com.albera.xiaoyaRok.module.card.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;

public class HotFunctionFragment extends XYBaseActivityLikeFragment {

    public static HotFunctionFragment newInstance() {
        return new HotFunctionFragment();
    }

    @Override
    protected void initUi(Bundle inState) {
        ((TextView) findViewById(R.id.tv_title)).setText("热门功能");

        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Every click closes the screen, because the menu button is the only view wired to this
        // handler.
        finish();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_hot_function;
    }
}
