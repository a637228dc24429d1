/*
 * Shows the device type, ID and system version passed in through the fragment arguments. It then
 * asks the device manager for the live version and overwrites the version field when that arrives.
 * Tapping any of the three rows copies that row's current on-screen text to the clipboard, so a
 * refreshed version is what gets copied. A child-mode status query shows or hides a flag icon. The
 * fragment registers with the default EventBus in onCreate and unregisters in onDestroy, and its
 * only subscriber just logs system-update events.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.ChildModeManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceSysUpdate;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceInfoFragment extends XYBaseActivityLikeFragment {

    public static final String TAG = DeviceInfoFragment.class.getSimpleName();

    /**
     * Filled from the arguments in showDeviceInfo and handed to the version fetch there.
     */
    private String deviceId;
    /**
     * Looked up in initUi; the child-mode callback in loadChildModeFlag writes to it, so initUi
     * must have run before that callback fires.
     */
    private ImageView childModeFlag;

    /**
     * POSTING delivers on whatever thread posted the event; that works here because the handler
     * only logs and touches no views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventDeviceSysUpdate(EventDeviceSysUpdate eventDeviceSysUpdate) {
        LogUtil.logInfo("EventCurrentDeviceChange", eventDeviceSysUpdate.toString());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without it the default bus would keep a
        // reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty, network-error and loading hooks all return null, so this screen supplies none of
     * those state views.
     */
    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        initTitleBar();
        childModeFlag = (ImageView) findViewById(R.id.child_mode_flag);
    }

    private void initTitleBar() {
        // set titleBar value
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("设备信息");
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);
        // set listener
        findView(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void initListener() {
        // Every row click lands in onClick, which copies the row's displayed text.
        findView(R.id.ll_device_type).setOnClickListener(this);
        findView(R.id.ll_device_version).setOnClickListener(this);
        findView(R.id.rl_device_name).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        showDeviceInfo();
        loadChildModeFlag();
    }


    /**
     * 展示设备信息,如下:
     * 设备类型
     * 系统版本号
     * 设备ID
     */
    private void showDeviceInfo() {
        Bundle args = getArguments();
        // These keys match the ones DeviceManagerFragment writes in its device-info branch before
        // opening this screen.
        String deviceType = args.getString("qualerixDeviceType");
        String systemVersion = args.getString("qualerixDeviceSystemVersion");
        deviceId = args.getString("qualerixDeviceIdKey");
        ((TextView) findView(R.id.tv_device_id)).setText(deviceId);
        ((TextView) findView(R.id.tv_device_type)).setText(deviceType);
        ((TextView) findView(R.id.tv_device_system_version)).setText(systemVersion);

        // The version from the arguments is shown first and is replaced only if the device answers
        // with its current version.
        QualerixDeviceManager.getInstance().fetchVersionInfo(deviceId, new QualerixEventHandler.QualerixEventCallBack<VersionInfo>() {
            @Override
            public void onResult(VersionInfo data) {
                LogUtil.logInfo(TAG, "getVersionInfo: onEventCallBack");
                // Skips the view update once the fragment is detached, since the answer can arrive
                // after the user has left.
                if (getActivity() != null) {
                    ((TextView) findView(R.id.tv_device_system_version)).setText(data.getCurrentVersion());
                }
            }
        }, new IChannelPublishCallback() {
            @Override
            public void onSucceed() {
                LogUtil.logInfo(TAG, "getVersionInfo: onSuccess");
            }

            @Override
            public void onFailed() {
                LogUtil.logInfo(TAG, "getVersionInfo: onFailed");
                // On failure the version from the arguments stays on screen, and only the toast
                // reports the problem.
                CustomToast.showToast("获取版本信息失败，请检查设备状态！");
            }
        });
    }

    private void loadChildModeFlag() {

        ChildModeManager.getInstance().queryChildStatus(new Callback<Integer>() {
            @Override
            public void onSuccess(Integer bean) {
                // A status of 0 shows the flag. Any other value hides it with INVISIBLE, which
                // keeps its layout space. An error leaves the icon unchanged.
                if (bean == 0) {
                    childModeFlag.setVisibility(View.VISIBLE);
                } else {
                    childModeFlag.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(String reason) {

            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_info;
    }

    @Override
    public void onClick(View v) {
        // Copies the TextViews' current contents rather than the arguments, so after the live
        // fetch the copied version is the fetched one; the back button listener from initTitleBar
        // also lands here and closes the screen.
        switch (v.getId()) {
            case R.id.rl_device_name: {
                // 复制
                String deviceId = ((TextView) findView(R.id.tv_device_id)).getText().toString();
                UIUtil.copyToClipboard(deviceId, getActivity());
                break;
            }
            case R.id.ll_device_type: {
                // 复制
                String deviceType = ((TextView) findView(R.id.tv_device_type)).getText().toString();
                UIUtil.copyToClipboard(deviceType, getActivity());
                break;
            }
            case R.id.ll_device_version: {
                // 复制
                String version = ((TextView) findView(R.id.tv_device_system_version)).getText().toString();
                UIUtil.copyToClipboard(version, getActivity());
                break;
            }
            case R.id.iv_menu_btn: {
                finish();
                break;
            }
        }
    }
}
