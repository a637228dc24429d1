/*
 * Hosts the main screen: MainFragment goes into fl_root and the pages it opens stack in fl_stack.
 * onCreate attaches that root at once and forwards any push payload from the extras to it. It then
 * marks the push handled and asks the server for the newest app version so it can show an update
 * dialog. A session lost elsewhere restarts the launcher through SplashActivity.relogin.
 */
package com.albera.xiaoyaRok.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.base.XYBaseActivity;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.manager.FbPushManager;
import com.albera.xiaoyaRok.model.FbVersion;
import com.albera.xiaoyaRok.view.FbVersionHintDialog;
import com.albera.xiaoyaRok.view.FbVersionUpdateDialog;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.manager.StatusBarManager;

import kotlin.Unit;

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
        // Runs the fragment commit now, so mainFragment is attached before handlePushExtras gives
        // it the push.
        getSupportFragmentManager().executePendingTransactions();
        String extras = getIntent().getStringExtra("extras");
        if (!TextUtils.isEmpty(extras)) {
            FbPushManager.INSTANCE.handlePushExtras(extras, mainFragment);
        }
        // Called whether or not a payload came.
        FbPushManager.INSTANCE.markPushHandled();
        checkAppVersion();
    }

    /** 启动时检查版本: 强制更新高于提示更新, 都不高于本版本 (59) 时不提示 */
    private void checkAppVersion() {
        FbHomeNetworkManager.INSTANCE.checkAppVersion(new Callback<FbVersion>() {
            @Override
            public void onSuccess(FbVersion version) {
                // The forced update is checked first. forceVerCode 60 shows the update dialog
                // whatever verCode is. forceVerCode 59 with verCode 61 shows the hint. Both at 59
                // or less show nothing.
                if (version.getForceVerCode() > 59) {
                    new FbVersionUpdateDialog(XYMainActivity.this, version, () -> Unit.INSTANCE).show();
                } else if (version.getVerCode() > 59) {
                    new FbVersionHintDialog(XYMainActivity.this, version, () -> Unit.INSTANCE).show();
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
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
