/*
 * Lists the user's devices and keeps one of them selected as the device manager's current device.
 * It offers actions on the selected device: rename, network switch, location, info, unbind,
 * factory reset, firmware update and an app version check. loadData uses the manager's cached list
 * unless a refresh is pending; otherwise requestDevices fetches it, and updateDeviceList rebuilds
 * the rows, picks the selection and calls refreshSelectedDeviceInfo. selectedDevice and
 * unboundDevice are shared between these steps and the click handlers, and a successful reset
 * moves the device into unboundDevice so later lists hide it. When no devices remain, or only the
 * reset one, the fragment opens the splash activity's home view and finishes.
 */
package com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.model.FbVersion;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.dialog.LocationSelectDialog;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.view.AddDeviceView;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.view.DeviceView;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.FbModeManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.view.dialog.FbMessageDialog;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import java.util.List;
import java.util.Objects;

public class DeviceManagerFragment extends XYBaseActivityLikeFragment implements IFragmentFinish, LocationSelectDialog.OnSelectLocationListener {

    public static final String TAG = DeviceManagerFragment.class.getSimpleName();

    private TextView deviceNameView;
    private TextView wifiNameView;
    private TextView locationView;
    private LinearLayout deviceListLayout;

    /**
     * The device that the detail rows and every device action refer to; whenever it is chosen in
     * updateDeviceList it is also pushed to the manager as the current device.
     */
    private SDKDevice selectedDevice = null;
    /**
     * Set only after a successful factory reset. updateDeviceList skips its row, and when it is
     * the only device left the screen leaves for the home view.
     */
    private SDKDevice unboundDevice = null;
    private LocationSelectDialog locationDialog = null;

    /**
     * Makes the next loadData fetch from the network instead of using the cache; set before
     * leaving to add a device and on every resume.
     */
    private boolean needRefresh = false;

    @Override
    protected void initUi(Bundle savedInstanceState) {

        setParams(false);

        deviceNameView = (TextView) findView(R.id.tv_device_name);
        wifiNameView = (TextView) findView(R.id.tv_wifi_name);
        locationView = (TextView) findView(R.id.tv_device_location);
        deviceListLayout = (LinearLayout) findView(R.id.ll_device_list);

        TextView versionLabel = (TextView) findView(R.id.rl_version_label);
        versionLabel.setText("2.1.4b1");

        // May be null. In that case updateDeviceList picks the first listed device and makes it
        // current.
        selectedDevice = QualerixDeviceManager.getInstance().getCurrentDevice();

        // Created once and reused for every location tap; selections come back through
        // onLocationSelected.
        locationDialog = new LocationSelectDialog(getActivity());
        locationDialog.setOnSelectLocationListener(this);
        initTitleBar();
    }

    private void initTitleBar() {
        // set titleBar value
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的小布");
        findViewById(R.id.iv_function).setVisibility(View.GONE);
        findViewById(R.id.tv_function).setVisibility(View.GONE);
        // set listener
        findView(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected View getLoadingView() {
        // Transparent overlay shown while the page is in the LOADING state.
        return View.inflate(getActivity(), R.layout.view_loading_transparent, null);
    }

    @Override
    protected void initListener() {
        findView(R.id.rl_device_name).setOnClickListener(this);
        findView(R.id.rl_switch_network).setOnClickListener(this);
        findView(R.id.rl_device_location).setOnClickListener(this);
        findView(R.id.rl_device_info).setOnClickListener(this);
        findView(R.id.rl_device_unbind).setOnClickListener(this);
        findView(R.id.rl_device_recovery).setOnClickListener(this);
        findView(R.id.rl_device_update).setOnClickListener(this);
        findView(R.id.rl_version).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The flag is cleared right after the request starts, so a later load can fall back to the
        // cache again.
        if (needRefresh) {
            requestDevices();
            needRefresh = false;
        } else if (!loadCachedDevices()) {
            requestDevices();
        }
    }

    /**
     * Returns true only when the manager already holds a non-empty list; a null or empty cache
     * makes loadData go to the network.
     */
    private boolean loadCachedDevices() {
        boolean isOK = false;
        List<SDKDevice> qualerixDevices = QualerixDeviceManager.getInstance().getDevices();

        if (qualerixDevices != null && qualerixDevices.size() > 0) {
            updateDeviceList(qualerixDevices);
            isOK = true;
        }
        return isOK;
    }

    private void requestDevices() {
        // Both listener branches end the loading state, success through updateDeviceList and
        // failure with the network-error state.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
        QualerixDeviceManager.getInstance().loadDeviceList(new QualerixDeviceManager.OnDeviceInfoGotListener() {
            @Override
            public void onDeviceInfoGot(List<SDKDevice> sdkDeviceList) {
                updateDeviceList(sdkDeviceList);
            }

            @Override
            public void onDeviceInfoFailed() {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
        });
    }

    private void updateDeviceList(List<SDKDevice> sdkDeviceList) {
        if (sdkDeviceList != null && sdkDeviceList.size() > 0) {
            // A list holding only the device that was just reset is treated like an empty list:
            // the user is sent to the home view.
            if (sdkDeviceList.size() == 1 && unboundDevice != null
                    && Objects.equals(sdkDeviceList.get(0).getDeviceId(), unboundDevice.getDeviceId())) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                goToHomeView(true, false);
            } else {
                // Rows are rebuilt from scratch on every update, so devices no longer returned
                // disappear and a new selection mark is drawn.
                deviceListLayout.removeAllViews();

                for (final SDKDevice device : sdkDeviceList) {
                    // With nothing selected and no reset pending, the first device in the list
                    // becomes current; later iterations skip this because selectedDevice is now
                    // set.
                    if (unboundDevice == null && selectedDevice == null) {
                        QualerixDeviceManager.getInstance().setCurrentDevice(device);
                        selectedDevice = device;
                    }
                    // The reset device gets no row even if the server still reports it.
                    if (unboundDevice != null && unboundDevice.getDeviceId().equals(device.getDeviceId())) {
                        continue;
                    }

                    DeviceView view = new DeviceView(XYApplication.getMyApplicationContext());
                    view.setSelected(false);
                    // The second clause covers the case after a reset. For a list [A, B] with
                    // unboundDevice A and no selection, A is skipped, and B matches, becomes
                    // selected and is made current.
                    if ((selectedDevice != null && device.getDeviceId().equals(selectedDevice.getDeviceId()))
                            || ((unboundDevice != null && !Objects.equals(device.getDeviceId(), unboundDevice.getDeviceId())) && selectedDevice == null)) {
                        view.setSelected(true);
                        selectedDevice = device;
                        QualerixDeviceManager.getInstance().setCurrentDevice(selectedDevice);
                    }

                    // Tapping a row makes that device current and re-requests the list, so the
                    // selection marks and detail rows are rebuilt around it.
                    view.setOnClickListener(views -> {
                        setParams(true);
                        QualerixDeviceManager.getInstance().setCurrentDevice(device);
                        selectedDevice = QualerixDeviceManager.getInstance().getCurrentDevice();
                        requestDevices();
                    });
                    deviceListLayout.addView(view);
                }

                // The add-device tile always comes last; its id routes its click to the
                // addDeviceView case in onClick.
                AddDeviceView view = new AddDeviceView(XYApplication.getMyApplicationContext());
                view.setId(R.id.addDeviceView);
                view.setOnClickListener(this);
                deviceListLayout.addView(view);
                // Runs after the loop so the details show the device the loop settled on.
                refreshSelectedDeviceInfo();
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

                // 读取当前设备的儿童模式和夜间模式状态
                FbModeManager.INSTANCE.getChildModeData((type, manager) -> null);

                FbModeManager.INSTANCE.getNightModeData((type, manager) -> null);
            }
        } else {
            // A null or empty list sends the user to the home view and closes the hosting
            // activity.
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
            goToHomeView(true, false);
        }
    }

    private void refreshSelectedDeviceInfo() {
        // When logIfNull reports no selection, the name, WiFi and location rows are left as they
        // were.
        if (LogUtil.logIfNull(TAG, "mSelectedDevice", this.selectedDevice)) {
            return;
        }
        this.deviceNameView.setText(this.selectedDevice.getDeviceNick());
        this.wifiNameView.setText(this.selectedDevice.getSsid());

        // The location is stored on the device before display, so the getLocation() calls below
        // read the value just received.
        QualerixDeviceManager.getInstance().getDeviceLocation(selectedDevice.getDeviceId(), new Callback<RKDeviceLocation>() {
            @Override
            public void onSuccess(RKDeviceLocation rkDeviceLocation) {
                if (selectedDevice != null) {
                    selectedDevice.setLocation(rkDeviceLocation);
                    String location = rkDeviceLocation == null ? null : rkDeviceLocation.getProvince();
                    // With province, city and district filled, the label reads "province city
                    // district", separated by single spaces. An empty province clears the label.
                    if (!StringUtil.isEmpty(location)) {
                        StringBuilder locationStr = new StringBuilder(location).append(" ")
                                .append(selectedDevice.getLocation().getCity()).append(" ")
                                .append(selectedDevice.getLocation().getDistrict());
                        locationView.setText(locationStr.toString());
                    } else {
                        locationView.setText("");
                    }
                }
            }

            @Override
            public void onError(String reason) {
                locationView.setText("");
            }
        });
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_device_manager;
    }

    @Override
    public void onClick(View v) {
        // Device actions are ignored while no device is selected; refresh, back and add device still work.
        if (selectedDevice != null || v.getId() == R.id.btn_refresh || v.getId() == R.id.iv_menu_btn
                || v.getId() == R.id.addDeviceView) {
            switch (v.getId()) {
                case R.id.rl_device_name: {
                    if (LogUtil.logIfNull(TAG, "mSelectedDevice", this.selectedDevice)) {
                        return;
                    }
                    Bundle args = new Bundle();
                    args.putString("qualerixDeviceIdKey", this.selectedDevice.getDeviceId());
                    args.putString("qualerixDeviceNickKey", this.selectedDevice.getDeviceNick());
                    // This fragment is passed as the finish callback, so onFinish can reload the
                    // list after a rename.
                    startFragmentWithCallback(DeviceNameFragment.class, args, 0, 0, this);
                    break;
                }
                case R.id.rl_switch_network: {
                    // Opens the home view with WiFi configuration requested and keeps this
                    // activity alive.
                    goToHomeView(false, true);
                    break;
                }
                case R.id.rl_device_location: {
                    //开启位置选择器
                    locationDialog.refresh();
                    locationDialog.show();
                    break;
                }
                case R.id.rl_device_info: {
                    if (LogUtil.logIfNull(TAG, "mSelectedDevice", this.selectedDevice)) {
                        return;
                    }
                    Bundle args = new Bundle();
                    // The device's OTA value is what DeviceInfoFragment shows as the system
                    // version until its live fetch returns.
                    args.putString("qualerixDeviceType", this.selectedDevice.getDevice_type_id());
                    args.putString("qualerixDeviceIdKey", this.selectedDevice.getDeviceId());
                    args.putString("qualerixDeviceSystemVersion", this.selectedDevice.getOta());
                    startFragmentWithCallback(DeviceInfoFragment.class, args, 0, 0, null);
                    break;
                }
                case R.id.rl_device_unbind: {
                    DialogBuilder dialog = new DialogBuilder(getActivity());
                    dialog.setOutsideTouchCancel(false);
                    dialog.setTitleVisibility(false)
                            .setMessage("确认删除与该设备的配对？")
                            .setCancelBtn("取消", () -> {

                            })
                            .setOkBtn("确定", () -> {
                                // Re-checks the selection at confirm time, since a reload can
                                // clear it while the dialog is open.
                                if (this.selectedDevice != null
                                        && !StringUtil.isEmpty(this.selectedDevice.getDeviceId())) {
                                    QualerixDeviceManager.getInstance().unbindDevice(this.selectedDevice.getDeviceId(), new Callback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // Clearing the selection lets the next list make its
                                            // first device current.
                                            DeviceManagerFragment.this.selectedDevice = null;
                                            requestDevices();
                                        }

                                        @Override
                                        public void onError(String reason) {
                                            CustomToast.showToast("设备解绑失败");
                                            // Reloads on failure as well, so the list reflects
                                            // what the server now reports.
                                            requestDevices();
                                        }
                                    });
                                }
                            })
                            .showConfirm();
                    break;
                }
                case R.id.rl_device_recovery: {
                    DialogBuilder dialog = new DialogBuilder(getActivity());
                    dialog.setOutsideTouchCancel(false);
                    dialog.setTitleVisibility(false)
                            .setMessage("确认将该设备恢复到出厂状态？")
                            .setCancelBtn("取消", () -> {
                            })
                            .setOkBtn("确定", () -> {
                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
                                if (LogUtil.logIfNull(TAG, "mSelectedDevice", this.selectedDevice)) {
                                    return;
                                }
                                // The device is pinged first, and the reset command is only sent
                                // when the ping reports it reachable.
                                QualerixDeviceManager.getInstance().pingDevice(this.selectedDevice, new Callback<Boolean>() {
                                    @Override
                                    public void onSuccess(final Boolean success) {
                                        // The callback may arrive off the main thread, so the UI
                                        // work is posted to the activity; if the fragment is
                                        // detached, nothing happens.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                                                if (success) {
                                                    QualerixDeviceManager.getInstance().resetDevice(selectedDevice.getDeviceId(), new IChannelPublishCallback() {
                                                        @Override
                                                        public void onSucceed() {
                                                            // Remembering the reset device lets the next list
                                                            // hide it and, if it was the only one, leave for the
                                                            // home view.
                                                            unboundDevice = selectedDevice;
                                                            selectedDevice = null;
                                                            requestDevices();
                                                        }

                                                        @Override
                                                        public void onFailed() {
                                                            DialogBuilder dialog = new DialogBuilder(getActivity());
                                                            dialog.setOutsideTouchCancel(false);
                                                            dialog.setTitleVisibility(false)
                                                                    .setMessage("恢复出厂设置失败\n请确定小布是否处于正常联网状态")
                                                                    .setOkBtn("知道了", () -> {
                                                                    })
                                                                    .showWarning();
                                                        }
                                                    });
                                                } else {
                                                    // A false ping result takes the same path as a ping
                                                    // error and shows the failure dialog.
                                                    onError(null);
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(String reason) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        DialogBuilder dialog = new DialogBuilder(getActivity());
                                                        dialog.setOutsideTouchCancel(false);
                                                        dialog.setTitleVisibility(true)
                                                                .setTitle("恢复出厂设置失败")
                                                                .setMessage("请确定小布是否处于正常联网状态")
                                                                .setOkBtn("知道了", () -> {
                                                                })
                                                                .showWarning();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                });
                            })
                            .showConfirm();
                    break;
                }
                case R.id.rl_version: {
                    checkFirmwareVersion();
                    break;
                }
                case R.id.rl_device_update: {
                    startFragmentWithAnim(DeviceUpdateFragment.class, 0, 0);
                    break;
                }

                case R.id.btn_refresh: {
                    requestDevices();
                    break;
                }
                case R.id.iv_menu_btn: {
                    finish();
                    break;
                }
                // Leaving to add a device sets needRefresh, so coming back fetches the list from
                // the network instead of the cache.
                case R.id.addDeviceView:
                    needRefresh = true;
                    goToHomeView(false, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 软件版本检测
     */
    private void checkFirmwareVersion() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);

        FbHomeNetworkManager.INSTANCE.checkAppVersion(new Callback<FbVersion>() {
            @Override
            public void onSuccess(FbVersion bean) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK);

                // Any server version code above 59 offers a download; 59 or lower shows the
                // up-to-date message.
                if (bean.getVerCode() > 59) {
                    //需更新
                    DialogBuilder dialog = new DialogBuilder(getContext());
                    dialog.setOutsideTouchCancel(false);

                    dialog.setTitleVisibility(false)
                            .setMessage("发现新版本")
                            .setCancelBtn("取消", () -> {
                            })
                            .setOutsideTouchCancel(true)
                            .setOkBtn("下载", () -> {
                                // Only URLs starting with "http" are opened with a view intent;
                                // anything else is ignored.
                                if (bean.getUrl() != null && bean.getUrl().startsWith("http")) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(bean.getUrl()));
                                    startActivity(intent);
                                }
                            })
                            .showConfirm();
                } else {
                    //最新版本
                    FbMessageDialog dialog = new FbMessageDialog(getContext(), "当前是最新版本");
                    dialog.setAlignment(4);
                    dialog.show();
                }
            }

            @Override
            public void onError(String error) {
                onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the manager's current device and, with needRefresh set, fetches a
        // fresh list, so changes made on other screens show up.
        needRefresh = true;
        if (needRefresh) {
            selectedDevice = QualerixDeviceManager.getInstance().getCurrentDevice();
            loadData();
        }
        Log.d("DeviceFra", "onResume");
    }

    /**
     * The page type travels under homeViewKey and the WiFi flag under addBluType; needFinish
     * closes the hosting activity after launching.
     */
    private void startSplashWithView(int pageType, Context context, boolean needFinish, boolean isWifiConfig) {
        Bundle data = new Bundle();
        data.putInt("homeViewKey", pageType);
        data.putBoolean("addBluType", isWifiConfig);
        ActivityUtil.startActivity(context, SplashActivity.class, data);
        if (needFinish) {
            getActivity().finish();
        }
    }

    private void goToHomeView(boolean needFinish, boolean isWifiConfig) {
        // Every route to the home view uses page type 2; callers only choose whether this activity
        // closes and whether WiFi configuration is requested.
        startSplashWithView(2, mContext, needFinish, isWifiConfig);
    }

    @Override
    public void onFinish(Class<?> targetClass, Object... objects) {
        if (targetClass == DeviceNameFragment.class) {
            // The list is reloaded only when the rename screen reports true as its first result
            // value.
            if (objects[0].equals(true)) {
                requestDevices();
            }
        }
    }

    @Override
    public void onLocationSelected(String province, String city, String district) {
        // The update is skipped when nothing is selected. On success the label is rebuilt from the
        // chosen values rather than fetched again.
        if (!LogUtil.logIfNull(TAG, "mSelectedDevice", selectedDevice)) {
            QualerixDeviceManager.getInstance().updateLocation(selectedDevice.getDeviceId(), province, city, district, new Callback() {
                @Override
                public void onSuccess(Object o) {
                    StringBuilder locationStr = new StringBuilder(province).append(" ").append(city).append(" ").append(district);
                    locationView.setText(locationStr.toString());
                }

                @Override
                public void onError(String reason) {
                    CustomToast.showToast("请网络异常，请检查您的网络连接 ");
                }
            });
        }
    }
}
