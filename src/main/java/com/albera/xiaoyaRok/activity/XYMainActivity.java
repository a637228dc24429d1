package com.albera.xiaoyaRok.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.base.XYBaseActivity;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.manager.FbPushManager;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.manager.StatusBarManager;

/**
 * The main screen: MainFragment as its root, the pages it opens on the stack above. A push that
 * opened the app is handed on to the page its type names.
 */
public class XYMainActivity extends XYBaseActivity {

    private MainFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarManager.transparencyBar(this);
        mainFragment = new MainFragment();
        replaceFragment(R.id.fl_root, mainFragment);
        getSupportFragmentManager().executePendingTransactions();
        String extras = getIntent().getStringExtra("extras");
        if (!TextUtils.isEmpty(extras)) {
            FbPushManager.INSTANCE.handlePushExtras(extras, mainFragment);
        }
        FbPushManager.INSTANCE.markPushHandled();
    }

    @Override
    public BaseFragment getTopFragment() {
        return mainFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_host;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fl_stack;
    }

    @Override
    public void onResult(Object object) {
        SplashActivity.relogin(this);
    }
}
