/*
 * Network-help page that only sets up the title bar and closes on a click.
 */
package com.albera.xiaoyaRok.module.sideMenu.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;

/**
 * 板块说明：无法连网
 */
public class DeviceInternetFragment extends XYBaseActivityLikeFragment {

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("联网问题");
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
    public int getContainerLayoutId() {
        return R.layout.fra_device_explain;
    }

    /**
     * Finishes without checking the view id. The only listener this class registers is the menu
     * button, so this acts as the back action.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
