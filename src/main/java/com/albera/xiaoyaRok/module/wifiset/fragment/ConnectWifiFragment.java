/*
 * Collects the Wi-Fi password for the phone's current network, sends it with the SSID and BSSID to
 * the connected Bluetooth device, and then polls until that device appears in the device list. A
 * tap on the start button runs checkAndConnect, which passes the credentials to sendBinderData.
 * Success schedules message 1, a device-list poll that repeats every 5 s until a device ID ends
 * with the same five characters as the Bluetooth device name; the credentials are then saved and
 * the main activity opened. Message 2 switches to the connecting screen and starts the 750 ms
 * progress tick (message 0), which opens the failure screen once the bar is full. Failure
 * callbacks and binder error events reset the screen through resetConnectingUi, which, like
 * onDestroy, clears every handler message and bumps pollGeneration so poll answers still in flight
 * are ignored.
 */
package com.albera.xiaoyaRok.module.wifiset.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.albera.xiaoyaRok.model.WifiInfo;
import com.albera.xiaoyaRok.module.wifiset.view.ConnectWifiHelpDialog;
import com.albera.xiaoyaRok.qualerix.QualerixBTManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.UIUtil;
import com.albera.xiaoyaRok.util.WifiUtil;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;
import com.albera.xiaoyaRok.view.FBWifi5GHintDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.qualerix.mobile.sdk.event.SDKBinderStatusEvent;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;
import com.ximalaya.ting.android.xdeviceframework.view.dialog.DialogBuilder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the TextWatcher for the password field, but its three callbacks are empty.
 */
public class ConnectWifiFragment extends XYBaseActivityLikeFragment implements TextWatcher {

    private final static String logTag = ConnectWifiFragment.class.getSimpleName();

    private TextView titleView;
    private TextView startConnectView;
    private EditText pwdEdit;
    private ImageView refreshView;
    private ImageView displayView;
    private ProgressBar progressBar;
    private LinearLayout loginLayout;
    private LinearLayout connectingLayout;
    private ConnectWifiHelpDialog helpDialog;
    private TextView wifiNameView;
    /**
     * Set true by connectWifi just before the send and cleared by the send's success callback or
     * by onConnectFail; onClick starts the connecting screen only while it is still true.
     */
    private boolean connecting;
    /**
     * Bumped by resetConnectingUi and onDestroy. Each device-list request records the value when
     * it starts and drops its answer if the value has changed, so a cancelled attempt cannot
     * schedule more polls or open the main screen.
     */
    private volatile int pollGeneration;
    /**
     * Kept so a new run can cancel the previous ripple animation, and so resets and onDestroy can
     * stop it.
     */
    private AnimatorSet circleAnimator;

    /**
     * 配网阶段，点击回退键，弹出确认框，是否允许回退
     */
    private boolean canGoBack = true;
    /**
     * 0 until startConnecting sets it to 1; while it is 1, the back arrow and the back key ask for
     * confirmation before leaving.
     */
    private int connectState = 0;

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs it;
     * message 0 is the progress tick, 1 the device-list poll and 2 the switch to the connecting
     * screen.
     */
    private ConnectWifiHandler handler = new ConnectWifiHandler(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_connect:
                // Without a Bluetooth link the credentials cannot be sent, so the screen closes
                // instead of trying.
                if (!QualerixBTManager.getInstance().isBluetoothOn()) {
                    showToastShort("蓝牙未连接");
                    UIUtil.hideKeyboard(getActivity());
                    finishFragment();
                    return;
                }

                // checkAndConnect returns false when it shows the no-password dialog, whose OK
                // button calls startConnecting itself; the connecting flag must still be set from
                // connectWifi for the screen to start here.
                if (checkAndConnect() && connecting) {
                    startConnecting();
                }
                break;
            case R.id.iv_refresh:
                refreshWifiInfo();
                break;
            case R.id.iv_back:
                // Once connecting has started, leaving needs confirmation.
                if (connectState == 1) {
                    showExitConfirm();
                } else {
                    UIUtil.hideKeyboard(getActivity());
                    finishFragment();
                }
                break;
            case R.id.iv_display:
                // hidePassword sets this tag in initUi before any click can happen, so the tag is
                // set here; it records which mode the field is in.
                if (view.getTag().equals("visible")) {
                    hidePassword();
                } else {
                    showPassword(view);
                }
                // Changing the input type can move the cursor, so it is put back at the length of
                // the trimmed text.
                String wifiPwd = getInputText(pwdEdit);
                if (!TextUtils.isEmpty(wifiPwd)) {
                    pwdEdit.setSelection(wifiPwd.length());
                }
                break;

            case R.id.tv_power_error:
            case R.id.tv_right_btn:
                // The isShowing check keeps a second tap from showing the dialog again while it is
                // open.
                if (null != helpDialog && !helpDialog.isShowing()) {
                    helpDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Outside taps do not close the dialog. canGoBack is false while it shows, so a back key press
     * in that time goes to super.onBackPressed instead of opening a second dialog; Cancel sets
     * canGoBack back to true.
     */
    private void showExitConfirm() {
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.setOutsideTouchCancel(false);
        builder.setTitleVisibility(false)
                .setMessage("正在努力给小布配置网络\n确认现在退出吗？")
                .setCancelBtn("返回", () -> canGoBack = true)
                .setOkBtn("确认", () -> {
                    // The OK action may run after the fragment has left its activity; it then does
                    // nothing, and canGoBack stays false.
                    if (getActivity() != null) {
                        UIUtil.hideKeyboard(getActivity());
                        finishFragment();
                        canGoBack = true;
                    }
                }, true).showConfirm();
        canGoBack = false;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs on each return to the screen, so coming back from the system Wi-Fi settings shows the
     * newly joined network.
     */
    @Override
    public void onMyResume() {
        super.onMyResume();
        refreshWifiInfo();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_connect_wifi;
    }

    @Override
    protected void initUi(Bundle bundle) {
        titleView = findView(R.id.tv_title);
        titleView.setText(R.string.wifi_connect3);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        pwdEdit = findViewById(R.id.et_wifi_pwd);
        pwdEdit.addTextChangedListener(this);
        refreshView = findView(R.id.iv_refresh);
        refreshView.setOnClickListener(this);
        displayView = findView(R.id.iv_display);
        displayView.setOnClickListener(this);
        progressBar = findView(R.id.connect_progress_bar);
        loginLayout = findView(R.id.wifi_login);
        connectingLayout = findView(R.id.wifi_connecting);
        startConnectView = findView(R.id.tv_start_connect);
        startConnectView.setOnClickListener(this);
        findView(R.id.tv_power_error).setOnClickListener(this);
        findView(R.id.tv_right_btn).setOnClickListener(this);
        findView(R.id.iv_back).setOnClickListener(this);
        // Built once and reused by both help buttons.
        helpDialog = new ConnectWifiHelpDialog(getContext());
        // Sets the starting password mode and the tag that the show/hide toggle reads.
        hidePassword();
        // The saved list must be loaded for fillSavedPassword to find anything.
        loadSavedWifi();
    }

    /**
     * 已保存的wifi的密码列表
     */
    private List<WifiInfo> savedWifiList = null;

    /**
     * Reads the JSON list that saveWifiCredentials writes under the same preference file and key;
     * an empty stored string leaves the list null.
     */
    private void loadSavedWifi() {
        String json = SharedPreferenceManager.getString("xiaoya_sp", "saved_wifi_key", "");
        if (!StringUtil.isEmpty(json)) {
            savedWifiList = new Gson().fromJson(json, new TypeToken<List<WifiInfo>>() {
            }.getType());
        }
    }

    private void hidePassword() {
        displayView.setTag("invisible");
        pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        displayView.setImageResource(R.drawable.ic_text_invisiable);
    }

    private void refreshWifiInfo() {
        // When the phone is not on Wi-Fi, the name view keeps whatever it showed before.
        if (NetUtil.isWifiNetWork(XYApplication.getMyApplicationContext())) {
            wifiNameView.setVisibility(View.VISIBLE);

            WifiManager wifiManager = (WifiManager) XYApplication.getMyApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // getSSID wraps a UTF-8 name in double quotes. The next line strips them, so the name
            // matches the SSIDs stored in the saved list.
            String wifiName = wifiManager.getConnectionInfo().getSSID();

            wifiNameView.setText(wifiName.replaceAll("\"", ""));
            fillSavedPassword(wifiNameView.getText().toString());

            // On a 5 GHz network, a hint dialog is shown whose action opens the system Wi-Fi
            // settings.
            if (WifiUtil.is5GHzWifi(getContext())) {
                new FBWifi5GHintDialog(getActivity(), this::openWifiSettings).show();
            }
        }

        // With no network name, any password left in the field is cleared.
        if (TextUtils.isEmpty(wifiNameView.getText().toString())) {
            pwdEdit.setText(null);
        }
    }

    private void openWifiSettings() {
        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(wifiSettingsIntent);
    }

    /**
     * Fills the field with the password of the first saved entry whose SSID equals the given name.
     * Entries with an empty SSID are skipped, and with no match the field is left as it is.
     */
    private void fillSavedPassword(String currentWifiSsid) {
        if (savedWifiList != null && savedWifiList.size() > 0) {
            for (WifiInfo info : savedWifiList) {
                if (StringUtil.isEmpty(info.getSsid())) {
                    continue;
                }

                if (info.getSsid().equals(currentWifiSsid)) {
                    pwdEdit.setText(info.getWifiCode());
                    break;
                }
            }
        }
    }

    /**
     * Takes the clicked view so the tag lands on that icon, which is displayView.
     */
    private void showPassword(View view) {
        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        displayView.setImageResource(R.drawable.ic_text_visiable);
        view.setTag("visible");
    }

    /**
     * Returns true only when the send was started directly. If the field is empty on a network
     * that reports a password, it asks first: that path returns false and, on OK, sends the empty
     * password and starts the connecting screen from the dialog. Otherwise the send starts at
     * once, including an empty password on an open network.
     */
    private boolean checkAndConnect() {
        boolean canConnect = false;
        if (TextUtils.isEmpty(wifiNameView.getText().toString())) {
            CustomToast.showToast("WiFi不能为空");
            return false;
        }
        final String currentWifiPwd = getInputText(pwdEdit);
        if (TextUtils.isEmpty(currentWifiPwd) && NetUtil.checkIsCurrentWifiHasPassword(XYApplication.getMyApplicationContext())) {
            new DialogBuilder(getActivity()).setTitleVisibility(false).setMessage("确认您连接的WIFI没有密码？")
                    .setCancelBtn("返回", () -> {
                    })
                    .setOutsideTouchCancel(false)
                    .setOkBtn("确认", () -> {
                        connectWifi(currentWifiPwd);
                        startConnecting();
                    }).showConfirm();
        } else {
            connectWifi(currentWifiPwd);
            canConnect = true;
        }
        return canConnect;
    }

    /**
     * Trims spaces at both ends, so the password that is sent and the one that is saved never have
     * leading or trailing spaces.
     */
    private String getInputText(EditText pwdEdit) {
        return pwdEdit.getText().toString().trim();
    }

    /**
     * Sends the account uid, the password, the SSID from the name view and the BSSID of the
     * current connection through sendBinderData. Any exception while building the call is only
     * logged.
     */
    private void connectWifi(String pwd) {
        try {
            WifiManager wifiManager = (WifiManager) XYApplication.getMyApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // Set before the send so that onClick sees it right after checkAndConnect returns.
            connecting = true;

            QualerixBTManager.getInstance().sendBinderData(XmlyTokenUtil.getCurrentToken().getUid(), pwd, wifiNameView.getText().toString(),
                    wifiManager.getConnectionInfo().getBSSID(), new com.albera.xiaoyaRok.callback.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            connecting = false;
                            // Waits 2 s before the first device-list poll (message 1).
                            handler.sendEmptyMessageDelayed(1, 2000);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            // Posted to the handler so onConnectFail touches the views on the
                            // handler's thread, whatever thread the error arrives on.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onConnectFail();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            LogUtil.logError(logTag, e.toString());
        }
    }

    /**
     * Clears the connecting flag, puts the login layout back and opens ConnectFailFragment.
     */
    private void onConnectFail() {
        LogUtil.logError(logTag, "connectWifi:onFail");
        connecting = false;
        resetConnectingUi();
        showFailFragment();
    }

    private void showFailFragment() {
        startFragmentWithAnim(ConnectFailFragment.class, 0, 0);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the fragment alive;
     * once the fragment is collected, its messages are dropped.
     */
    private static class ConnectWifiHandler extends Handler {
        WeakReference<ConnectWifiFragment> fragmentRef;

        public ConnectWifiHandler(ConnectWifiFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ConnectWifiFragment fragment = fragmentRef.get();
            if (null != fragment) {
                switch (msg.what) {
                    case 0:
                        // the check uses the progress from before this step
                        int progress = fragment.progressBar.getProgress();
                        // With a max of 100 and the first tick 1 s after message 2, the reads go
                        // 0, 2, … 100. The tick that reads 100 comes 50 ticks later, about 1 + 50
                        // × 0.75 = 38.5 s in, and opens the fail screen.
                        fragment.progressBar.setProgress(progress + 2);
                        if (progress < fragment.progressBar.getMax()) {
                            sendEmptyMessageDelayed(0, 750);
                        } else {
                            // Together with the generation bump in resetConnectingUi, this stops
                            // the device poll as well.
                            removeCallbacksAndMessages(null);
                            fragment.resetConnectingUi();
                            fragment.showFailFragment();
                            // Reset after the screen switch so that a new attempt starts from
                            // zero.
                            fragment.progressBar.setProgress(0);
                        }
                        break;
                    case 1:
                        // Captured now so the listener can tell whether a reset or onDestroy
                        // happened while the request was in flight.
                        final int generation = fragment.pollGeneration;
                        QualerixDeviceManager.getInstance().loadDeviceList(new QualerixDeviceManager.OnDeviceInfoGotListener() {
                            @Override
                            public void onDeviceInfoGot(List<SDKDevice> deviceList) {
                                if (generation != fragment.pollGeneration) {
                                    return;
                                }
                                if (isTargetDeviceFound(deviceList)) {
                                    // Saved before leaving the screen, while the name view and
                                    // password field still hold the values that were sent.
                                    saveWifiCredentials();

                                    // Clears the progress tick so it cannot open the fail screen
                                    // after success.
                                    removeCallbacksAndMessages(null);
                                    fragment.progressBar.setProgress(fragment.progressBar.getMax());
                                    // finish fragment and start main activity
                                    if (fragment.getActivity() != null) {
                                        ActivityUtil.startActivity(fragment.getContext(), XYMainActivity.class);
                                        fragment.getActivity().finish();
                                    }
                                } else {
                                    // The device is not listed yet, so it polls again in 5 s; a
                                    // reset, onDestroy or the tick reaching the end stops this
                                    // loop.
                                    sendEmptyMessageDelayed(1, 5000);
                                }
                            }

                            @Override
                            public void onDeviceInfoFailed() {
                                if (generation != fragment.pollGeneration) {
                                    return;
                                }
                                sendEmptyMessageDelayed(1, 5000);
                            }

                            // Matches on the last five characters, and both the Bluetooth device
                            // name and the device ID must be at least six long. For example, a
                            // name ending in "A1B2C" matches a device whose ID ends in "A1B2C".
                            // The first match becomes the current device and gets the nickname
                            // prefix.
                            private boolean isTargetDeviceFound(List<SDKDevice> deviceList) {
                                if (deviceList != null && deviceList.size() > 0) {
                                    String aliasName = QualerixBTManager.getInstance().getConnectedDevice().getName();
                                    if (aliasName.length() < 6)
                                        return false;
                                    String suffix = aliasName.substring(aliasName.length() - 5);
                                    for (SDKDevice device : deviceList) {
                                        if (device.getDeviceId().length() < 6)
                                            continue;
                                        String deviceIdSuffix = device.getDeviceId().substring(device.getDeviceId().length() - 5);
                                        if (deviceIdSuffix.equals(suffix)) {
                                            QualerixDeviceManager.getInstance().setCurrentDevice(device);
                                            QualerixMobileSDK.device.setInitDeviceNickPrefix("小布-");
                                            return true;
                                        }
                                    }
                                }
                                return false;
                            }

                            // Writes nothing when an entry with the same SSID and password already
                            // exists. A new password for a known SSID is appended as another
                            // entry, and the old one stays in place.
                            private void saveWifiCredentials() {
                                List<WifiInfo> savedList = fragment.savedWifiList;
                                // A missing or empty list is replaced by a new one that holds just
                                // the current network.
                                if (savedList == null || savedList.size() <= 0) {
                                    savedList = new ArrayList<WifiInfo>();
                                    addCurrentWifi(savedList);
                                } else {
                                    boolean connected = false;
                                    for (WifiInfo info : savedList) {
                                        if (info.getSsid().equals(fragment.wifiNameView.getText().toString())
                                                && info.getWifiCode().equals(fragment.getInputText(fragment.pwdEdit))) {
                                            connected = true;
                                            break;
                                        }
                                    }

                                    if (!connected) {
                                        addCurrentWifi(savedList);
                                    } else {
                                        return;
                                    }
                                }
                                // Overwrites the whole stored list under the key that
                                // loadSavedWifi reads.
                                SharedPreferenceManager.putString("xiaoya_sp", "saved_wifi_key", new Gson().toJson(savedList));
                            }

                            private void addCurrentWifi(List<WifiInfo> savedList) {
                                WifiInfo wifiInfo = new WifiInfo();
                                wifiInfo.setSsid(fragment.wifiNameView.getText().toString());
                                wifiInfo.setWifiCode(fragment.getInputText(fragment.pwdEdit));
                                savedList.add(wifiInfo);
                            }
                        });
                        break;
                    case 2:
                        showConnectingProgress(fragment);
                        break;
                    default:
                        LogUtil.logError(logTag, "unhandled msg = " + msg.toString());
                        break;
                }
            }
        }

        /**
         * Clears any queued tick before starting the ticker, so only one tick chain runs at a
         * time; a device poll already scheduled stays.
         */
        private void showConnectingProgress(ConnectWifiFragment fragment) {
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000);
            fragment.loginLayout.setVisibility(View.GONE);
            fragment.connectingLayout.setVisibility(View.VISIBLE);
            startCircleAnimation(fragment);
        }

        /**
         * Two circles grow and fade together, restarting endlessly: the inner one goes from scale
         * 1 to 2.1 and alpha 0.2 to 0, the outer one from scale 1 to 1.63 and alpha 0.1 to 0.
         */
        private void startCircleAnimation(ConnectWifiFragment fragment) {
            ImageView insideView = fragment.findView(R.id.iv_circle_inside);
            ImageView outsizeView = fragment.findView(R.id.iv_circle_outside);

            final float insideMax = 1.0f;
            final float insideMin = 0.2f;

            final float outsideMax = 1.0f;
            final float outsideMin = 0.1f;

            // alpha
            ObjectAnimator insideAlpha = ObjectAnimator.ofFloat(insideView, "alpha", insideMin, 0.0f);
            insideAlpha.setDuration(3000);
            insideAlpha.setRepeatMode(ValueAnimator.RESTART);
            insideAlpha.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator outsideAlpha = ObjectAnimator.ofFloat(outsizeView, "alpha", outsideMin, 0.0f);
            outsideAlpha.setDuration(2000);
            outsideAlpha.setRepeatMode(ValueAnimator.RESTART);
            outsideAlpha.setRepeatCount(ValueAnimator.INFINITE);

            // scale
            ObjectAnimator insideScaleX = ObjectAnimator.ofFloat(insideView, "scaleX", insideMax, 2.1f);
            insideScaleX.setDuration(3000);
            insideScaleX.setRepeatMode(ValueAnimator.RESTART);
            insideScaleX.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator insideScaleY = ObjectAnimator.ofFloat(insideView, "scaleY", insideMax, 2.1f);
            insideScaleY.setDuration(3000);
            insideScaleY.setRepeatMode(ValueAnimator.RESTART);
            insideScaleY.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator outsideScaleX = ObjectAnimator.ofFloat(outsizeView, "scaleX", outsideMax, 1.63f);
            outsideScaleX.setDuration(2000);
            outsideScaleX.setRepeatMode(ValueAnimator.RESTART);
            outsideScaleX.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator outsideScaleY = ObjectAnimator.ofFloat(outsizeView, "scaleY", outsideMax, 1.63f);
            outsideScaleY.setDuration(2000);
            outsideScaleY.setRepeatMode(ValueAnimator.RESTART);
            outsideScaleY.setRepeatCount(ValueAnimator.INFINITE);

            AnimatorSet set = new AnimatorSet();
            set.play(insideAlpha)
                    .with(outsideAlpha)
                    .with(insideScaleX)
                    .with(insideScaleY)
                    .with(outsideScaleX)
                    .with(outsideScaleY);

            set.setDuration(3000);
            // Cancelling the last set first keeps repeated calls from stacking endless animations.
            if (fragment.circleAnimator != null) {
                fragment.circleAnimator.cancel();
            }
            fragment.circleAnimator = set;
            set.start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; onWifiConnectFailed receives events only between
        // the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick and any pending poll, and the generation bump makes poll answers still on
        // their way return at once.
        handler.removeCallbacksAndMessages(null);
        pollGeneration++;
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiConnectFailed(SDKBinderStatusEvent event) {
        Log.d("WIFI Connect", "wifi connect error code = " + event.getSCode());
        String errorCode = event.getSCode();
        if (errorCode.equals("-11") || errorCode.equals("-12") || errorCode.equals("-13") || errorCode.equals("-14")) {
            if (errorCode.equals("-11")) {
                showToastShort("糟糕！wifi密码输入错误，请重新输入");
            }

            if (errorCode.equals("-12")) {
                showToastShort("糟糕！wifi连接超时或密码长度不正确，请重试");
            }

            if (errorCode.equals("-13")) {
                showToastShort("糟糕！没找到当前wifi，请重试");
            }

            if (errorCode.equals("-14")) {
                showToastShort("糟糕！wifi密码长度不正确，请重新输入");
            }

            handler.removeCallbacksAndMessages(null);
            resetConnectingUi();
            // The bar goes back to zero so a retry starts from the beginning.
            progressBar.setProgress(0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Every failure path uses this. It stops the tick, the poll and the animation before switching
     * back to the password form.
     */
    private void resetConnectingUi() {
        handler.removeCallbacksAndMessages(null);
        pollGeneration++;
        if (circleAnimator != null) {
            circleAnimator.cancel();
        }
        connectingLayout.clearAnimation();
        connectingLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The connecting screen appears after 500 ms via message 2. That message clears a queued tick
     * and then starts the ticker.
     */
    private void startConnecting() {
        UIUtil.hideKeyboard(getActivity());
        handler.sendEmptyMessageDelayed(2, 500);
        // Set at once, before the connecting screen appears, so the back key already asks for
        // confirmation during the 500 ms delay.
        connectState = 1;
    }

    /**
     * Returns true when it shows the confirm dialog; otherwise it returns whatever the base class
     * decides.
     */
    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        if (connectState == 1 && canGoBack) {
            handled = true;
            showExitConfirm();
        } else {
            handled = super.onBackPressed();
        }
        return handled;
    }
}
