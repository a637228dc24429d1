/*
 * Base activity that fixes the order in which a screen sets itself up. It logs the concrete class
 * name, sets the layout the subclass names, and applies the status-bar styling. It then lets the
 * subclass read its data before it builds its views.
 */
package com.albera.xiaoyaRok.module.family;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.qualerix.mobile.lib.base.util.Logger;
import com.ximalaya.ting.android.xdeviceframework.manager.StatusBarManager;

public abstract class IOTBaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.d(this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarManager.setSystemStatusBar(this);
        // Data comes first so initViews can rely on whatever initData took from the bundle, which
        // Android passes as null on a first launch.
        initData(savedInstanceState);
        initViews();
    }

    /**
     * provide initRoot Layout Id
     *
     * @return layout resource id
     */
    protected abstract int getLayoutId();

    /**
     * request bundle data
     *
     * @param bundle the saved instance state
     */
    protected abstract void initData(@Nullable Bundle bundle);

    /**
     * init UI and other view
     */
    protected abstract void initViews();
}
