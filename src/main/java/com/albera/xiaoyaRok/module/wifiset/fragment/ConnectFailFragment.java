/*
 * Failure screen shown after a connection attempt fails, with reconnect, quit and more-help
 * actions. Reconnect goes back to the setup entry screen. If that screen is already the activity's
 * current fragment, all fragments are cleared; otherwise the stack is popped back to it. Quit and
 * back go to home when this activity is the task root, and otherwise they finish it. The layout is
 * scaled to the screen height shortly after the views are built.
 */
package com.albera.xiaoyaRok.module.wifiset.fragment;

import android.os.Bundle;
import android.view.View;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.base.XYBaseActivity;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.ViewUtil;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;

public class ConnectFailFragment extends XYBaseActivityLikeFragment {
    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_connect_fail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_reconnect:
                // The host must be a SplashActivity for this branch, and an XYBaseActivity for
                // both branches, or the casts throw. The current fragment is identified by
                // comparing class names.
                if (((SplashActivity) getActivity()).getCurrentFragment().getClass().getName().equals(AddBluFragment.class.getName())) {
                    ((XYBaseActivity) getActivity()).clearAllFragments();
                    return;
                } else {
                    ((XYBaseActivity) getActivity()).popToFragment(AddBluFragment.class);
                    return;
                }
            case R.id.btn_quit:
            case R.id.iv_back:
                // A task-root activity would leave nothing behind it when finished, so the home
                // screen is restarted instead.
                if (getActivity().isTaskRoot()) {
                    ActivityUtil.restartToHome(getActivity(), false);
                    return;
                } else {
                    getActivity().finish();
                    return;
                }
            case R.id.tv_more_help:
                this.startFragmentWithAnim(ConnectFailHelpFragment.class, 0, 0);
                return;
            default:
                return;
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        findView(R.id.btn_reconnect).setOnClickListener(this);
        findView(R.id.btn_quit).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        findView(R.id.tv_more_help).setOnClickListener(this);
        // Scaling runs 25 ms later on the container view's queue, not inline during initUi.
        this.mContainerView.postDelayed(new Runnable() {
            public void run() {
                scaleViews();
            }
        }, 25);
    }

    @Override
    protected void loadData() {
    }

    // scales the layout relative to a 667dp reference screen height
    private void scaleViews() {
        // The factor is the screen height in dp divided by 667. A 667 dp screen gives 1.0 and
        // leaves sizes unchanged, a 600 dp screen gives about 0.9, and 734 dp gives about 1.1.
        float scale = BaseUtil.px2dip(this.mContext, BaseUtil.getScreenHeight(this.mContext)) / 667.0f;
        // The boolean flags passed to ViewUtil differ for the image, which is scaled with false
        // for the first flag while the other three views use true.
        ViewUtil.scaleLayoutParams(findView(R.id.l_advices), scale, true, false);
        ViewUtil.scaleLayoutParams(findView(R.id.iv_error), scale, false, false);
        ViewUtil.scaleLayoutParams(findView(R.id.tv_more_help), scale, true, false);
        ViewUtil.scaleLayoutParams(findView(R.id.ll_action), scale, true, false);
    }
}
