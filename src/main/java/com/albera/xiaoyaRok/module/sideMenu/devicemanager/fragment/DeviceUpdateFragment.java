/*
 * Checks whether the current device has a system update and starts one on request. loadData pings
 * the current device: offline or ping errors show the offline layout, while an online device gets
 * a version fetch plus a 15-second timeout on mainHandler. Results with check code 0 or 1 cancel
 * that timeout; otherwise showCheckTimeout takes over. checkState (2 checking, 1 timed out, 0
 * update info shown) decides whether the update button starts the update or re-checks, and
 * checking gates the timeout. Failed "sys_update" messages arriving over the event bus are shown
 * as toasts.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;
import com.albera.xiaoyaRok.util.LogUtil;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.event.SDKChannelMessage;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件更新
 */
public class DeviceUpdateFragment extends XYBaseActivityLikeFragment
{
    /**
     * Tag for LogUtil messages from this screen.
     */
    public static final String TAG = DeviceUpdateFragment.class.getSimpleName();

    /**
     * 更新按钮
     */
    private Button updateButton;
    /**
     * 更新标题
     */
    private TextView updateTitle;
    /**
     * 更新版本信息
     */
    private TextView versionText;
    /**
     * 检测更新动画
     */
    private AnimationDrawable checkAnim;
    /**
     * 更新动画
     */
    private AnimationDrawable updateAnim;
    /**
     * 当前检查状态：2 检查中，1 检查超时，0 已获取版本信息
     */
    private int checkState = -1;
    /**
     * 是否正在检查更新
     */
    private boolean checking = false;

    /**
     * 主线程handler
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected boolean useEventBus()
    {
        // Returning true opts this fragment into the event bus that onReceivedSDKChannelMessage
        // depends on.
        return true;
    }

    /**
     * Because the parameter type is Object, this method receives posted events of every type on
     * the main thread, so it filters with instanceof.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSDKChannelMessage(final Object message)
    {
        Log.d("DeviceUpdateFragment", "onReceivedSDKChannelMessage");
        if (message instanceof SDKChannelMessage) {
            SDKChannelMessage sdkChannelMessage = (SDKChannelMessage) message;

            if (sdkChannelMessage.getTopic().equals("sys_update")) {
                try {
                    // The text is parsed as JSON with a boolean "success" and, on failure, a
                    // string "errorMsg". A successful message shows nothing. If a key is missing,
                    // the JSONException is only printed and no toast appears.
                    JSONObject jsonObject = new JSONObject(sdkChannelMessage.getText());
                    if (!jsonObject.getBoolean("success")) {
                        CustomToast.showToast(jsonObject.getString("errorMsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected View getNetworkErrorView()
    {
        return null;
    }

    @Override
    protected View getNoContentView()
    {
        return null;
    }

    @Override
    protected View getLoadingView()
    {
        return null;
    }

    @Override
    protected void loadData()
    {
        // Loading is shown before any branch. The online, offline and ping-error paths replace it
        // with OK, and the no-network path replaces it with NETWOEKERROR.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        if (QualerixDeviceManager.getInstance().getCurrentDevice() == null) {
            LogUtil.error(TAG, "QualerixDeviceManager.getInstance().getCurrentDevice() == null");
        } else if (!NetUtil.isNetworkConnected()) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else {
            //检查当前设备在线状态
            QualerixDeviceManager.getInstance().pingDevice(QualerixDeviceManager.getInstance().getCurrentDevice(), new Callback<Boolean>() {
                @Override
                public void onSuccess(final Boolean dIsOnline) {
                    // A null activity means the fragment is detached, so the ping result is
                    // dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        // The activity is checked again because the fragment can detach between
                        // posting this runnable and its running.
                        if (getActivity() != null) {
                            if (dIsOnline) {
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                                findViewById(R.id.layout_device_offline).setVisibility(View.GONE);
                                findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
                                Log.d("QualerixAlarmManager", "begin fetch version");
                                // fetchVersionInfo takes two callbacks: onResult carries the
                                // VersionInfo, while the publish callback only reports whether the
                                // request went out.
                                QualerixDeviceManager.getInstance().fetchVersionInfo(
                                        QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(),
                                        new QualerixEventHandler.QualerixEventCallBack<VersionInfo>() {
                                            @Override
                                            public void onResult(final VersionInfo info) {
                                                Log.d("QualerixAlarmManager", "end fetch version 1");
                                                LogUtil.info(TAG, info.getCurrentVersion());
                                                if (getActivity() == null) {
                                                    return;
                                                }
                                                // The result is posted to mainHandler, the same
                                                // handler that holds the timeout, so the two run in
                                                // order on the main thread.
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A result applies only while checkState is still 2.
                                                        // If the timeout fires at 15 s and sets it to 1, a
                                                        // result arriving at 16 s is dropped and the user
                                                        // must re-check.
                                                        if (checkState == 2) {
                                                            // Check code 0 shows the current version as latest.
                                                            // Code 1 shows the changelog and target version, and
                                                            // isUpdateAvailable decides whether the button is
                                                            // enabled.
                                                            if(info.getCheckCode() == 0) {
                                                                showAlreadyLatest(info.getCurrentVersion());
                                                            }

                                                            if(info.getCheckCode() == 1) {
                                                                showUpdateAvailable(info.getChangelog(), info.isUpdateAvailable(), info.getVersion());
                                                            }

                                                            if (info.getCheckCode() == 0 || info.getCheckCode() == 1) {
                                                                // Clears every pending task on mainHandler,
                                                                // including the 15-second timeout, so
                                                                // showCheckTimeout cannot overwrite the shown
                                                                // result. Any other check code leaves the timeout
                                                                // armed.
                                                                mainHandler.removeCallbacksAndMessages(null);
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }, new IChannelPublishCallback() {

                                            @Override
                                            public void onSucceed()
                                            {
                                                Log.d("QualerixAlarmManager", "end fetch version 2");
                                                LogUtil.info(TAG, "getVersionInfo: onSuccess");
                                            }

                                            @Override
                                            public void onFailed()
                                            {
                                                Log.d("QualerixAlarmManager", "end fetch version 3");
                                                LogUtil.info(TAG, "getVersionInfo: onFailed");
                                                // A failed publish does not cancel the timeout, so
                                                // the timeout view follows 15 s after the request.
                                                CustomToast.showToast("\u83b7\u53d6\u7248\u672c\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u8bbe\u5907\u72b6\u6001\uff01");
                                            }
                                        });

                                // 15 * 1000 = 15000 ms. The runnable still checks isAdded and
                                // checking before changing the view.
                                mainHandler.postDelayed(() -> showCheckTimeout(), 15 * 1000);
                            } else {
                                // An offline device is shown with the offline layout.
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                                findViewById(R.id.layout_device_offline).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_content).setVisibility(View.GONE);
                            }
                        }
                    }});
                }
                @Override
                public void onError(String dErrMessage) {
                    // A ping error is shown the same way as an offline device.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                                findViewById(R.id.layout_device_offline).setVisibility(View.VISIBLE);
                                findViewById(R.id.rl_content).setVisibility(View.GONE);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected void initListener()
    {
        // The refresh button reruns loadData, which pings the device and fetches the version
        // again.
        findView(R.id.btn_refresh).setOnClickListener(this);
    }

    @Override
    protected void initUi(Bundle savedInstanceState)
    {
        updateButton = (Button) findView(R.id.btn_update);
        updateTitle = (TextView) findView(R.id.tv_update_title);
        versionText = (TextView) findView(R.id.tv_version_name);
        initTitleBar();

        // The screen always opens in the checking state, so checkState is 2 before loadData's
        // result can arrive.
        showChecking();
    }

    private void showChecking()
    {
        // checking lets showCheckTimeout act, and checkState 2 lets the version result apply.
        checking = true;
        checkState = 2;
        ((ImageView) findView(R.id.iv_loading_checkout_update)).setImageDrawable(getResources().getDrawable(R.drawable.anim_point_loading));
        checkAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_checkout_update)).getDrawable();
        checkAnim.start();
        updateAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_update)).getDrawable();
        updateAnim.stop();
        findView(R.id.tv_status).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_status)).setText(R.string.device_manager_device_checking_update);
        findView(R.id.iv_loading_checkout_update).setVisibility(View.VISIBLE);
        findView(R.id.tv_version_name).setVisibility(View.GONE);
        updateTitle.setVisibility(View.GONE);
        findView(R.id.tv_update_content).setVisibility(View.GONE);
        findView(R.id.iv_loading_update).setVisibility(View.GONE);
        // The button stays grey and inert while the check runs.
        setUpdateButton(true, getResources().getString(R.string.device_manager_device_checking_update));
    }

    /**
     * The show argument means disabled: true makes the button unclickable, grey and listener-free,
     * while false makes it orange and routes taps to onClick. The button is made visible in both
     * cases.
     */
    private void setUpdateButton(boolean show, String text)
    {
        updateButton.setVisibility(View.VISIBLE);
        updateButton.setClickable(!show);
        updateButton.setOnClickListener(show ? null : this);
        updateButton.setBackgroundResource(show ? R.drawable.btn_grey : R.drawable.btn_orange);
        updateButton.setTextColor(getResources().getColor(R.color.white));
        updateButton.setText(text);
    }

    /**
     * The show argument is the device's isUpdateAvailable flag. checking is not cleared here; the
     * caller removes the pending timeout instead.
     */
    private void showUpdateAvailable(String content, boolean show, String versionNum)
    {
        checkAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_checkout_update)).getDrawable();
        checkAnim.stop();
        updateAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_update)).getDrawable();
        updateAnim.stop();
        findView(R.id.tv_status).setVisibility(View.GONE);
        findView(R.id.iv_new_version).setVisibility(View.VISIBLE);
        findView(R.id.iv_loading_checkout_update).setVisibility(View.GONE);
        findView(R.id.tv_version_name).setVisibility(View.VISIBLE);
        updateTitle.setVisibility(View.VISIBLE);
        updateTitle.setTextColor(getResources().getColor(R.color.color_333333));
        updateTitle.setText(R.string.device_manager_device_update_today);
        versionText.setText(versionNum);
        findView(R.id.tv_update_content).setVisibility(View.VISIBLE);
        ((TextView) findView(R.id.tv_update_content)).setText(content);
        findView(R.id.iv_loading_update).setVisibility(View.GONE);
        // State 0 enables the update branch in onClick.
        checkState = 0;
        // Passing !show turns an available update into an enabled update-now button. Otherwise the
        // button stays disabled with the other label.
        setUpdateButton(!show, getResources().getString(show ? R.string.device_manager_device_update_now : R.string.device_manager_device_update_dowloading));
    }

    /**
     * The drawables are tested with instanceof because the check view may still hold the static
     * timeout icon. The button is hidden so the update cannot be started twice.
     */
    private void showUpdating()
    {
        checking = false;
        Drawable checkingDrawable = ((ImageView) findView(R.id.iv_loading_checkout_update)).getDrawable();
        if (checkingDrawable instanceof AnimationDrawable) {
            checkAnim = (AnimationDrawable) checkingDrawable;
            checkAnim.stop();
        }

        Drawable updatingDrawable = ((ImageView) findView(R.id.iv_loading_update)).getDrawable();
        if (updatingDrawable instanceof AnimationDrawable) {
            updateAnim = (AnimationDrawable) updatingDrawable;
            updateAnim.start();
        }
        findView(R.id.tv_status).setVisibility(View.GONE);
        findView(R.id.iv_loading_checkout_update).setVisibility(View.GONE);
        findView(R.id.tv_version_name).setVisibility(View.VISIBLE);
        updateTitle.setVisibility(View.VISIBLE);
        updateTitle.setTextColor(getResources().getColor(R.color.color_333333));
        updateTitle.setText(R.string.device_manager_device_updating);
        findView(R.id.tv_update_content).setVisibility(View.GONE);
        findView(R.id.iv_loading_update).setVisibility(View.VISIBLE);
        updateButton.setVisibility(View.GONE);
    }

    /**
     * Clears checking so a pending timeout would return early. checkState is left unchanged, and
     * the button is disabled.
     */
    private void showAlreadyLatest(String versionNum)
    {
        checking = false;
        checkAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_checkout_update)).getDrawable();
        checkAnim.stop();
        updateAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_update)).getDrawable();
        updateAnim.stop();
        findView(R.id.tv_status).setVisibility(View.GONE);
        findView(R.id.iv_new_version).setVisibility(View.GONE);
        findView(R.id.iv_loading_checkout_update).setVisibility(View.GONE);
        versionText.setVisibility(View.VISIBLE);
        versionText.setText(versionNum);
        updateTitle.setVisibility(View.VISIBLE);
        updateTitle.setTextColor(getResources().getColor(R.color.color_999999));
        updateTitle.setText(R.string.device_manager_device_already_updated);
        findView(R.id.tv_update_content).setVisibility(View.GONE);
        findView(R.id.iv_loading_update).setVisibility(View.GONE);
        setUpdateButton(true, getResources().getString(R.string.device_manager_device_already_updated));
    }

    /**
     * Runs from the delayed post. isAdded guards against a detached fragment, and checking being
     * false means a result already replaced the checking view.
     */
    private void showCheckTimeout()
    {
        if (!isAdded()) {
            return;
        }

        if (!checking) {
            return;
        }

        checkAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_checkout_update)).getDrawable();
        checkAnim.stop();
        updateAnim = (AnimationDrawable) ((ImageView) findView(R.id.iv_loading_update)).getDrawable();
        updateAnim.stop();
        findView(R.id.tv_status).setVisibility(View.VISIBLE);
        findView(R.id.iv_loading_checkout_update).setVisibility(View.VISIBLE);
        ((ImageView) findView(R.id.iv_loading_checkout_update)).setImageResource(R.drawable.ic_exclamation);
        findView(R.id.tv_version_name).setVisibility(View.GONE);
        updateTitle.setVisibility(View.GONE);
        findView(R.id.tv_update_content).setVisibility(View.GONE);
        findView(R.id.iv_loading_update).setVisibility(View.GONE);
        // false enables the button so that a tap can start a re-check.
        setUpdateButton(false, getResources().getString(R.string.device_manager_device_recheck));
        ((TextView) findView(R.id.tv_status)).setText(R.string.device_manager_device_check_timeout);
        // State 1 routes the next button tap to a re-check and makes any late version result be
        // dropped.
        checkState = 1;
    }

    private void initTitleBar()
    {
        ((TextView) findViewById(R.id.tv_title)).setText("系统升级");

        // This screen uses neither title bar action slot.
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);

        findView(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    public int getContainerLayoutId()
    {
        return R.layout.fra_device_update;
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.iv_menu_btn:
                finish();
                break;
            case R.id.btn_update:
                // State 0 is set only by showUpdateAvailable, and the button is clickable only
                // when an update is available.
                if (checkState == 0 && QualerixDeviceManager.getInstance().hasCurrentDevice()) {
                    // The view switches to updating before the request reports back. The publish
                    // callbacks only show toasts.
                    showUpdating();
                    QualerixDeviceManager.getInstance().startSystemUpdate(QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId(), new IChannelPublishCallback() {

                        @Override
                        public void onSucceed()
                        {
                            CustomToast.showToast("\u5f00\u59cb\u5347\u7ea7\uff01");
                        }

                        @Override
                        public void onFailed()
                        {
                            CustomToast.showToast("\u5347\u7ea7\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u5c0f\u5e03\u662f\u5426\u5df2\u8fde\u63a5\u7535\u6e90\u4e14\u7535\u91cf\u5927\u4e8e50%\uff01");
                        }
                    });
                }
                // A separate if rather than else: after showUpdating, checkState is still 0, so
                // this branch is skipped. On timeout, it restarts the checking view and reruns the
                // ping, which arms a new timeout.
                if (checkState == 1) {
                    showChecking();
                    loadData();
                }
                break;
            case R.id.btn_refresh:
                // Reruns the ping and version fetch without calling showChecking, so checkState
                // and the animations keep their current values.
                loadData();
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending timeout and any posted result runnables so they do not run against a
        // destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
