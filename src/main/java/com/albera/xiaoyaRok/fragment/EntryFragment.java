/*
 * Runs the login screen. initUi reads the needLogOutKey argument, wires both buttons to login, and
 * when the flag is set shows a dialog offering to log in again. login is blocked when the network
 * is down or a login is still pending. It then calls the SDK login, and on success switches the
 * page to its loading view and loads the device list on the UI thread. The list goes to the
 * hosting SplashActivity. loggingIn is cleared when the SDK login fails and when the device
 * request succeeds or fails. onActivityResult passes results to the SDK so that authorization can
 * finish.
 */
package com.albera.xiaoyaRok.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import java.util.List;

/**
 * @ 登录
 */

public class EntryFragment extends XYBaseActivityLikeFragment implements View.OnClickListener {

    /**
     * Set when the SDK login starts and cleared when it fails or the device request ends, so a
     * second tap meanwhile only shows the xmly_logining toast.
     */
    private boolean loggingIn;

    /**
     * True only when the arguments carry needLogOutKey set to true.
     */
    private boolean needLogOut = false;

    @Override
    protected void initUi(Bundle savedInstanceState) {
        readArguments();

        initListener();

        // Must run after readArguments, because the dialog depends on needLogOut.
        showLogoutDialog();
    }

    private void readArguments() {
        if (getArguments() != null) {
            needLogOut = getArguments().getBoolean("needLogOutKey", false);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.login_button).setOnClickListener(this);

        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    private void showLogoutDialog() {
        if (needLogOut) {
            // Outside touches cannot cancel it. The cancel action does nothing extra, and the
            // confirm action calls login, so the usual network and in-progress checks apply.
            new DialogBuilder(getActivity()).setTitleVisibility(false)
                    .setTitle("\u63d0\u793a")
                    .setMessage("\u4f60\u7684\u8d26\u53f7\u5df2\u5728\u5176\u4ed6\u8bbe\u5907\u4e0a\u767b\u5f55")
                    .setCancelBtn("\u9000\u51fa", () -> {
                    })
                    .setOutsideTouchCancel(false)
                    .setOkBtn("\u91cd\u65b0\u767b\u5f55", () -> {
                        login();
                    })
                    .showConfirm();
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_entry;
    }

    @Override
    public void onClick(View v) {
        // Both buttons start the same login flow.
        if (v.getId() == R.id.login_button) {
            login();
        }

        if (v.getId() == R.id.btn_register) {
            login();
        }
    }

    private void login() {
        // The network check comes first, so when offline the network toast shows even if a login
        // is pending.
        if (isLoginBlocked()) {
            return;
        }

        loginXmly();
    }

    private void loginXmly() {
        loggingIn = true;
        XmlySDKManager.getInstance().login(getActivity() ,new XmlySDKManager.XMSDKCallBack() {
            @Override
            public void onSuccess() {
                // The loading state shows the view built by getLoadingView while the device list
                // is fetched.
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
                loadDevices();
            }

            @Override
            public void onError(String errorResult) {
                // Only the flag is reset on error; the page state is left unchanged.
                loggingIn = false;
            }
        });
    }

    private void loadDevices() {
        if (null != getActivity()) {
            // The device request is started on the UI thread, whatever thread the SDK callback ran
            // on.
            getActivity().runOnUiThread(() -> {
                QualerixDeviceManager.getInstance().loadDeviceList(new QualerixDeviceManager.OnDeviceInfoGotListener() {
                    @Override
                    public void onDeviceInfoGot(List<SDKDevice> deviceList) {
                        loggingIn = false;
                        // The activity may be gone by the time the list arrives. The cast requires
                        // the host to be SplashActivity.
                        if (null != getActivity()) {
                            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                            ((SplashActivity) getActivity()).handleDevices(deviceList);
                        }
                    }

                    @Override
                    public void onDeviceInfoFailed() {
                        loggingIn = false;
                        // On failure the page goes back to its normal state, so the user can tap
                        // login again.
                        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                    }
                });

                // Logged right after the request is started, not when it completes.
                LogUtil.logInfo("XYApplication", "onLoginSucceed");
            });
        }
    }

    private boolean isLoginBlocked() {
        boolean isBlocked = false;
        if (!NetUtil.isNetworkConnected()) {
            isBlocked = true;
            showToastShort(R.string.network_not_good);
        } else if (loggingIn) {
            isBlocked = true;
            showToastShort(R.string.xmly_logining);
        }
        return isBlocked;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the back press is consumed after the fragment is closed.
        finishFragment(true);
        return true;
    }

    @Override
    protected View getLoadingView() {
        View loadingView = View.inflate(getActivity(), R.layout.view_loading_transparent, null);
        TextView centerTips = (TextView) loadingView.findViewById(R.id.tv_loading_state);
        // The loading text is set in code, replacing the text in the layout.
        centerTips.setText("\u767b\u5f55\u4e2d");
        return loadingView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code, and the SDK's authorize callback
        // decides what applies to it.
        XmlySDKManager.getInstance().onAuthorizeCallBack(getActivity(), requestCode, resultCode, data);
    }
}
