/*
 * Scans for nearby setup devices over Bluetooth, lists those whose names start with known
 * prefixes, and lets the user tap one to connect before going on to the Wi-Fi step. The adapter's
 * listener moves connectState through its stages, and the next button becomes usable only once a
 * connection succeeds. While Bluetooth is off, updateViews swaps the list for a prompt that links
 * to the system Bluetooth settings. A state listener on the manager either reloads or shows that
 * prompt. Permission results arrive as EventBus messages and go to a permission helper that is
 * created on first use.
 */
package com.albera.xiaoyaRok.module.wifiset.fragment;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.model.eventbus.FbPermissionMessage;
import com.albera.xiaoyaRok.module.wifiset.DeviceListAdapter;
import com.albera.xiaoyaRok.module.wifiset.view.BluHelpDialog;
import com.albera.xiaoyaRok.qualerix.QualerixBTManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.ximalaya.ting.android.xdeviceframework.util.PermissionUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectBluFragment extends XYBaseActivityLikeFragment implements PermissionUtil.PermissionListener {
    public static final String TAG = ConnectBluFragment.class.getSimpleName();
    private DeviceListAdapter adapter;
    /**
     * This same list backs the adapter, so the scan callback appends to it and calls
     * notifyDataSetChanged, and refresh clears it. Duplicates are filtered with contains, which
     * relies on BTDeviceBean equality.
     */
    private List<BTDeviceBean> devices = new ArrayList<>();
    private BluHelpDialog helpDialog;
    boolean initialized = true;
    /**
     * 0 means no device found yet, 1 means devices listed or selection needed, 2 means connecting
     * and 3 means connected. State 3 is reached only from 2, so a success that lands after a
     * refresh has set 1 does not enable the button.
     */
    private int connectState;
    private TextView connectTip;
    private ListView deviceListView;
    private FrameLayout networkButton;
    private ConstraintLayout noBluetoothLayout;
    private PermissionUtil permissionUtil;
    /**
     * Tip text saved while the Bluetooth-off message replaces it. It is restored and set back to
     * null when the list returns, and null or empty means there is nothing to restore.
     */
    private String savedTip;
    private TextView titleView;

    @Override
    public void onClick(View v) {
        // These are separate ifs, and each id matches only one of them. fl_set_network reaches
        // this method only after onDeviceConnected has attached this fragment as its listener.
        if (v.getId() == R.id.fl_set_network) {
            this.startFragmentWithAnim(ConnectWifiFragment.class, 0, 0);
        }
        if (v.getId() == R.id.tv_refresh) {
            // Refresh resets to state 1, not 0, so the first device found by the new scan keeps
            // the finding text instead of switching to the select prompt. The button is greyed and
            // disabled, and the list is emptied before scanning again.
            this.connectState = 1;
            this.connectTip.setText(R.string.bluetooth_device_finding);
            this.networkButton.setClickable(false);
            this.networkButton.setBackground(this.getResources().getDrawable(R.drawable.btn_grey));
            this.devices.clear();
            this.adapter.notifyDataSetChanged();
            loadData();
        }
        if (v.getId() == R.id.iv_back) {
            this.finishFragment();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_connect_blu;
    }

    @Override
    protected void initListener() {
        // The dialog appears only when any of the four permissions is missing. It cannot be closed
        // by an outside touch. OK requests the permissions with this fragment as the result
        // listener, and cancel only shows a toast.
        if (!PermissionUtil.hasPermissions(this.getActivity(), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH")) {
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.setOutsideTouchCancel(false);
            dialogBuilder.setTitleVisibility(false).setMessage("需要地理位置让\"小布\"连接到配件").setCancelBtn("取消",
                    () -> showToastShort("禁止位置权限将无法连接\"小布\"，请到设置里打开位置权限"))
                    .setOkBtn("设置",
                    () -> getPermissionUtil().requestPermissions("\"小布\"需要地理位置权限才可以使用", ConnectBluFragment.this, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_ADMIN", "android.permission.BLUETOOTH"))
                    .showConfirm();
        }
    }

    /**
     * Created on first use. The dialog's request and the EventBus result handler both go through
     * this getter, so they share one instance.
     */
    public PermissionUtil getPermissionUtil() {
        if (permissionUtil == null) {
            permissionUtil = new PermissionUtil(getActivity());
        }
        return permissionUtil;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Starting at 0 lets the first matching device from the scan set state 1 and show the
        // select prompt.
        this.connectState = 0;
        this.networkButton = (FrameLayout) this.findView(R.id.fl_set_network);
        this.deviceListView = (ListView) this.findView(R.id.lv_device_list);
        this.adapter = new DeviceListAdapter(this.getContext(), this.devices, R.layout.device_list_item_layout, new DeviceListAdapter.DeviceItemClickListener() {
            @Override
            public void onDeviceConnected() {
                // Only this callback makes the button clickable and gives it this fragment as its
                // click listener. The getContext check skips view updates once the fragment is
                // detached.
                if (getContext() != null && connectState == 2) {
                    connectState = 3;
                    connectTip.setText(R.string.bluetooth_device_connected);
                    connectTip.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_next), null);
                    networkButton.setBackground(getResources().getDrawable(R.drawable.btn_orange));
                    networkButton.setClickable(true);
                    networkButton.setOnClickListener(ConnectBluFragment.this);
                }
            }

            @Override
            public void onDeviceDisconnected() {
                if (getContext() != null) {
                    // Any failed attempt drops back to state 1 and disables the button, even if an
                    // earlier attempt had reached state 3.
                    connectState = 1;
                    connectTip.setText(R.string.bluetooth_device_select);
                    networkButton.setClickable(false);
                    networkButton.setBackground(getResources().getDrawable(R.drawable.btn_grey));
                }
            }

            @Override
            public void onDeviceConnecting() {
                if (getContext() != null) {
                    connectState = 2;
                    connectTip.setText(R.string.bluetooth_device_connecting);
                    networkButton.setBackground(getResources().getDrawable(R.drawable.btn_grey));
                }
            }
        });
        this.deviceListView.setAdapter(this.adapter);
        this.connectTip = (TextView) this.findView(R.id.tv_start_connect);
        // Clears compound drawables so the next-arrow icon appears only after onDeviceConnected
        // sets it.
        this.connectTip.setCompoundDrawables(null, null, null, null);
        this.networkButton.setClickable(false);
        this.titleView = (TextView) this.findView(R.id.tv_title);
        this.titleView.setText(R.string.wifi_connect2);
        this.noBluetoothLayout = (ConstraintLayout) this.findView(R.id.cl_no_bluetooth);
        // The list starts visible. loadData later switches to the Bluetooth-off prompt if the
        // adapter is off.
        updateViews(false);
        QualerixBTManager.getInstance().registerStateListener(connected -> {
            // The listener can fire after the fragment has left its activity, so isAdded stops it
            // from touching views or starting a scan then. A false value shows the off prompt, and
            // true reloads.
            if (ConnectBluFragment.this.isAdded()) {
                if (!connected) {
                    ConnectBluFragment.this.updateViews(true);
                } else {
                    ConnectBluFragment.this.loadData();
                }
            }
        });
        this.helpDialog = new BluHelpDialog(this.getContext());
        this.findView(R.id.tv_refresh).setOnClickListener(this);
        this.findView(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // If Bluetooth is on, the list is shown and a scan starts. If it is off, the prompt is
        // shown along with a dialog that offers the settings screen. Refresh and the state
        // listener both come through here.
        if (this.isBluetoothEnabled()) {
            updateViews(false);
            startScan();
            return;
        }
        updateViews(true);
        this.showEnableBluetoothDialog();
    }

    /**
     * show set to true means Bluetooth-off mode. The click listener captures show, so every call
     * installs a fresh listener on both the right button and the power-error text. In off mode it
     * opens settings, and otherwise it shows the help dialog.
     */
    private void updateViews(final boolean show) {
        this.noBluetoothLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        this.deviceListView.setVisibility(show ? View.GONE : View.VISIBLE);
        this.findView(R.id.rl_refresh).setVisibility(show ? View.GONE : View.VISIBLE);
        this.findView(R.id.v_refresh_line).setVisibility(show ? View.GONE : View.VISIBLE);
        TextView powerErrorText = (TextView) this.findView(R.id.tv_power_error);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show) {
                    ConnectBluFragment.this.openBluetoothSettings();
                } else {
                    ConnectBluFragment.this.helpDialog.show();
                }
            }
        };
        this.findView(R.id.tv_right_btn).setOnClickListener(clickListener);
        powerErrorText.setOnClickListener(clickListener);
        powerErrorText.setText(show ? R.string.bluetooth_pls_open_blu : R.string.wifi_device_not_found_in_list);
        if (show) {
            powerErrorText.setTextColor(this.getResources().getColor(R.color.color_F43530));
        } else {
            powerErrorText.setTextColor(this.getResources().getColorStateList(R.color.text_color_black_orange));
        }
        powerErrorText.setCompoundDrawablesWithIntrinsicBounds(show ? null : this.getResources().getDrawable(R.drawable.ic_help), null, null, null);
        // The current tip is saved only when entering off mode, and restored only when something
        // non-empty was saved. This way the select or connecting text comes back once Bluetooth is
        // on again.
        if (show) {
            this.savedTip = this.connectTip.getText().toString();
            this.connectTip.setText(R.string.bluetooth_blu_not_open);
        } else if (!StringUtil.isEmpty(this.savedTip)) {
            this.connectTip.setText(this.savedTip);
            this.savedTip = null;
        }
    }

    private void showEnableBluetoothDialog() {
        DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
        dialogBuilder.setOutsideTouchCancel(false);
        dialogBuilder.setTitleVisibility(false).setMessage("打开蓝牙允许\"小布\"连接到配件").setCancelBtn("取消", () -> {
        }).setOkBtn("设置", () -> openBluetoothSettings()).showConfirm();
    }

    private void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException when no activity handles the settings
        // action. The catch logs it and leaves the screen as it is.
        try {
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    private void startScan() {
        // Any running scan is stopped first. Refresh, a permission grant and a state change each
        // restart the scan instead of starting a second one.
        QualerixBTManager.getInstance().stopScan();
        QualerixBTManager.getInstance().startScan("Xiaobu-", new Callback<BTDeviceBean>() {
            @Override
            public void onSuccess(BTDeviceBean btDeviceBean) {
                // onSuccess is handled once per reported device, and a bean with a null or empty
                // name is only logged.
                if (btDeviceBean == null || StringUtil.isEmpty(btDeviceBean.getName())) {
                    LogUtil.logError(ConnectBluFragment.TAG, "btDeviceBean==null||StringUtil.isEmpty(btDeviceBean.getName()");
                } else {
                    // the name is upper-cased, so prefixes are compared in upper case
                    String name = btDeviceBean.getName().toUpperCase();
                    // For example, a device named "xiaobu-12" becomes "XIAOBU-12" and is accepted,
                    // while a name without a listed prefix is dropped. A bean already in the list
                    // is skipped, so repeated reports do not duplicate rows.
                    if ((name.startsWith("XIAOBU-") || name.startsWith("XIAOYA-") || name.startsWith("Xiaoya-") || name.startsWith("小雅MINI-")) && !devices.contains(btDeviceBean)) {
                        // Only the first accepted device moves state 0 to 1. In later states the
                        // tip is left as it is.
                        if (connectState == 0) {
                            connectState = 1;
                            connectTip.setText(R.string.bluetooth_device_select);
                        }
                        devices.add(btDeviceBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                Log.d("Blu", errMsg);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking first avoids a second registration of the same instance. It pairs with the
        // conditional unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scan is stopped and the manager released when this screen is destroyed, so nothing
        // keeps scanning after the user leaves.
        QualerixBTManager.getInstance().stopScan();
        QualerixBTManager.getInstance().release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void doAfterGrand(String... permission) {
        // A grant starts scanning straight away, without the Bluetooth-enabled check that loadData
        // makes.
        this.startScan();
    }

    @Override
    public void doAfterDenied(String... permission) {
        showToastShort("禁止位置权限将无法使用小布，请到设置里打开位置权限");
    }

    @Override
    public void manuSetPermission() {
    }

    /**
     * POSTING delivers the event on whichever thread posted it. Messages with request code 0, or
     * with null permissions or results, are ignored, and all others go to the permission helper.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCurrentDeviceStatusChange(FbPermissionMessage message) {
        if (message.getRequestCode() != 0 && message.getPermissions() != null && message.getGrantResults() != null) {
            getPermissionUtil().handleRequestPermissionsResult(message.getRequestCode(), message.getPermissions(), message.getGrantResults());
        }
    }
}
