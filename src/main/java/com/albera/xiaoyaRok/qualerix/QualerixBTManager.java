/*
 * Forwards Bluetooth binding steps to QualerixMobileSDK.binder: check and watch the adapter state,
 * scan for devices, connect by address, send the user id and Wi-Fi credentials, and release. Each
 * SDK result is relayed to the caller's Callback; a failure is passed on only as the exception's
 * toString text. connect reports the device to the caller but does not store it. connectedDevice
 * changes only through setConnectedDevice.
 */
package com.albera.xiaoyaRok.qualerix;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTConnectCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBinderCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.entity.bean.bluetooth.DeviceBinderData;
import com.qualerix.mobile.sdk.QualerixMobileSDK;

/**
 * Singleton wrapper for the Bluetooth binder of QualerixMobileSDK: scanning, connecting, and sending
 * Wi-Fi binding data.
 */
public class QualerixBTManager implements IQualerixSDKBT {

    private static final String TAG = QualerixBTManager.class.getSimpleName();

    private static XmlySDKManager sdkManager = null;
    private QualerixBTManager() {}

    /**
     * Holds whatever the caller last set through setConnectedDevice; null until then.
     */
    private BTDeviceBean connectedDevice;

    /**
     * The holder class is initialized once, on the first getInstance call, so exactly one instance
     * is created.
     */
    private static class SingletonHolder {
        private static final QualerixBTManager INSTANCE = new QualerixBTManager();
    }

    /**
     * isOn carries the boolean state handed to the SDK listener.
     */
    public interface BTCallback {
        void onStateChanged(boolean isOn);
    }

    public static QualerixBTManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 蓝牙是否打开
     */
    public boolean isBluetoothOn() {
        return QualerixMobileSDK.binder.getBTStatus();
    }

    /**
     * 蓝牙状态监听
     */
    public void registerStateListener(BTCallback callback) {
        // Each call registers a new SDK listener; the callback is kept only by the lambda, not in
        // a field of this class.
        QualerixMobileSDK.binder.registerBTStateChangeListener(state -> {
                    LogUtil.logDebug(TAG, "onBluetoothStateChanged ble state=" + state);
                    callback.onStateChanged(state);
                });
    }

    /**
     * 搜索蓝牙
     */
    public void startScan(String filter, Callback callback) {
        QualerixMobileSDK.binder.startBTScan(filter,btDeviceBean -> {
                    // Every scan result, including a null one, goes to callback.onSuccess before
                    // logging, so callers must handle null.
                    callback.onSuccess(btDeviceBean);
                    if (btDeviceBean == null) {
                        LogUtil.logInfo("BTScanCallBack", "newDevicesFound btDeviceBean is null");
                    } else {
                        LogUtil.logInfo("BTScanCallBack", "newDevicesFound device Name=" + btDeviceBean.getName());
                        LogUtil.logInfo("BTScanCallBack", "newDevicesFound device Address=" + btDeviceBean.getAddress());
                    }
                });
    }

    /**
     * 停止搜索
     */
    public void stopScan() {
        QualerixMobileSDK.binder.stopBTScanAndClearList();
    }

    /**
     * 连接蓝牙
     */
    public void connect(String address, Callback callback) {
        QualerixMobileSDK.binder.connectBT(address, new IBTConnectCallBack() {
            @Override
            public void onConnectSucceed(BTDeviceBean connectedBtDevice) {
                // Logging reads the device's name and address before the caller is told, so this
                // path expects a non-null device.
                LogUtil.logInfo("BTConnectCallBack", "connectBT Success name=" +  connectedBtDevice.getName());
                LogUtil.logInfo("BTConnectCallBack", "connectBT Success address="  + connectedBtDevice.getAddress());
                connectedBtDevice.getAddress();
                callback.onSuccess(connectedBtDevice);
            }

            @Override
            public void onConnectFailed(BTDeviceBean failedBtDevice, BleException exception) {
                // As on success, the device and the exception are dereferenced for logging before
                // the caller hears of the failure.
                LogUtil.logError("BTConnectCallBack", "connectBT Failed name=" + failedBtDevice.getName());
                LogUtil.logError("BTConnectCallBack", "connectBT Failed address=" + failedBtDevice.getAddress());
                LogUtil.logError("BTConnectCallBack", "connectBT Failed Exception=" + exception.toString());
                // Only the exception text reaches the caller; the failed device is not passed on.
                callback.onError(exception.toString());
            }
        });
    }

    /**
     * 给设备绑定 wifi
     */
    public void sendBinderData(String mUserId, String mPassword, String mSsid, String mBssid, Callback callback) {
        // The builder gathers user id, password, SSID and BSSID into one payload; this method does
        // no checks of its own on the arguments.
        DeviceBinderData invariability = DeviceBinderData.newBuilder()
                .userId(mUserId)
                .wifiPwd(mPassword)
                .wifiSsid(mSsid)
                .wifiBssid(mBssid)
                .build();

        // Only the payload and callback are passed; the device involved is reported back in both
        // outcomes, though only success forwards it to the caller.
        QualerixMobileSDK.binder.sendBTBinderData(invariability, new IBinderCallBack() {
            @Override
            public void onSendSucceed(BTDeviceBean btDeviceBean) {
                callback.onSuccess(btDeviceBean);
            }

            @Override
            public void onSendFailed(BTDeviceBean btDeviceBean, BleException exception) {
                callback.onError(exception.toString());
            }


        });
    }

    /**
     * 释放蓝牙资源
     */
    public void release() {
        QualerixMobileSDK.binder.releaseBT();
    }

   /**
    * Returns the value last stored by setConnectedDevice, not a live SDK query.
    */
   public BTDeviceBean getConnectedDevice() {
        return connectedDevice;
   }

    public void setConnectedDevice(BTDeviceBean connectedDevice) {
        this.connectedDevice = connectedDevice;
    }
}
