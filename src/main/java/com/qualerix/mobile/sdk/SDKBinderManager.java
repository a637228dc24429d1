/*
 * Wraps RKBinderManager for Bluetooth scanning, connecting, sending pairing data and fetching a
 * device's Wi-Fi list. Scan, connect and send calls also record a tracking event through
 * SDKUTCenter after handing the work to the binder library. The logged-in user id from
 * RKAccountCenter is written into the pairing data before it is sent. Alexa-related pairing is
 * reached through a separate helper held by this manager.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.binder.lib.RKBinderManager;
import com.qualerix.mobile.binder.lib.bluetooth.BTAdapterHolder;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTConnectCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTScanCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTStateChangeListener;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBinderCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IGetWifiListCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.entity.bean.bluetooth.DeviceBinderData;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.sdk.callback.SDKGetWifiListCallBack;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;

import java.util.List;

/**
 * Description: SDK 配对包装类
 */
public final class SDKBinderManager {

    /**
     * Created in the constructor; alexa() recreates it if it is ever null.
     */
    private SDKBinderAlexaHelper alexaHelper;

    SDKBinderManager() {
        alexaHelper = new SDKBinderAlexaHelper();
    }

    public SDKBinderAlexaHelper alexa() {
        if (alexaHelper == null) {
            alexaHelper = new SDKBinderAlexaHelper();
        }
        return alexaHelper;
    }

    /**
     * 获取当前的蓝牙状态
     *
     * @return true：可用  false：不可用
     */
    public boolean getBTStatus() {
        return BTAdapterHolder.getInstance().getBTStatus();
    }

    /**
     * 注册当前蓝牙状态改变监听
     *
     * @param listener
     */
    public void registerBTStateChangeListener(@NonNull IBTStateChangeListener listener) {
        RKBinderManager.getInstance().registerBTStateChangeListener(listener);
    }

    /**
     * 开始蓝牙扫描
     *
     * @param prefix   蓝牙前缀
     * @param callBack 蓝牙扫描回调
     */
    public void startBTScan(@NonNull String prefix, @NonNull IBTScanCallBack callBack) {
        // Tracking is recorded right after the scan is requested, not when results arrive.
        RKBinderManager.btScanner().startBTScan(prefix, callBack);
        // 埋点 协议等
        SDKUTCenter.binderBleScan(prefix);
    }

    /**
     * 开始蓝牙扫描
     *
     * @param prefixs  蓝牙前缀数组
     * @param callBack 蓝牙扫描回调
     */
    public void startBTScan(@NonNull String[] prefixs, @NonNull IBTScanCallBack callBack) {
        RKBinderManager.btScanner().startBTScan(prefixs, callBack);
        // 埋点 协议等
        StringBuilder stringBuilder = new StringBuilder();
        // Prefixes are joined with no separator, so {"ab", "cd"} is tracked as "abcd". A null
        // array already fails at the startBTScan call above.
        for(String s : prefixs) {
            stringBuilder.append(s);
        }
        SDKUTCenter.binderBleScan(stringBuilder.toString());
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBTScan() {
        RKBinderManager.btScanner().stopBTScan();
    }

    /**
     * 停止蓝牙扫描并且清除搜索列表
     */
    public void stopBTScanAndClearList() {
        RKBinderManager.btScanner().stopBTScanAndClearList();
    }

    /**
     * 连接蓝牙设备
     * @param address       蓝牙设备Mac地址
     * @param callBack      连接反馈回调
     */
    public void connectBT(@NonNull String address, @NonNull IBTConnectCallBack callBack) {
        RKBinderManager.btMirror().connect(address, callBack);
        // 埋点 协议等
        SDKUTCenter.binderBleConnect(address);
    }

    /**
     * 蓝牙配对方法
     * @param binderData        设备配对必要信息
     * @param callBack          结果回调
     */
    public void sendBTBinderData(@NonNull DeviceBinderData binderData, @NonNull IBinderCallBack callBack) {
        // The user id is written into the caller's DeviceBinderData object. When no user is logged
        // in (empty or null id), any value already set with setU is kept.
        final String userId = RKAccountCenter.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            binderData.setU(userId);
        }
        RKBinderManager.getInstance().bind(binderData, callBack);

        // 埋点 协议等
        SDKUTCenter.binderBleSendData(binderData.getS(), binderData.getP(), binderData.getB());
    }

    /**
     * 蓝牙配对方法
     * @param address           设备MAC地址
     * @param binderData        设备配对必要信息
     * @param callBack          结果回调
     */
    public void sendBTBinderData(@NonNull String address, @NonNull DeviceBinderData binderData, @NonNull IBinderCallBack callBack) {
        final String userId = RKAccountCenter.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            // Same user id rule as the overload without an address.
            binderData.setU(userId);
        }
        RKBinderManager.getInstance().bind(address, binderData, callBack);

        // 埋点 协议等
        SDKUTCenter.binderBleSendData(binderData.getS(), binderData.getP(), binderData.getB());
    }

    /**
     * 设备获取 WIFI 列表方法
     *
     * @param callBack 获取 wifi 列表相关回调接口
     */
    public void getDeviceWifiList(@NonNull final SDKGetWifiListCallBack callBack) {
        // An adapter passes the device and list, or the device and exception, to the SDK callback
        // unchanged.
        RKBinderManager.getInstance().getWifiList(new IGetWifiListCallBack() {
            @Override
            public void onGetSuccess(BTDeviceBean device, List<WifiBean> wifiBeanList) {
                callBack.onGetSuccess(device, wifiBeanList);
            }

            @Override
            public void onGetFailed(BTDeviceBean device, BleException exception) {
                callBack.onGetFailed(device, exception);
            }
        });
    }

    /**
     * 设备获取 WIFI 列表方法
     *
     * @param address 设备 MAC 地址
     * @param callBack 获取 wifi 列表相关回调接口
     */
    public void getDeviceWifiList(String address, @NonNull final SDKGetWifiListCallBack callBack) {
        // address carries no @NonNull annotation and is passed to RKBinderManager as is.
        RKBinderManager.getInstance().getWifiList(address, new IGetWifiListCallBack() {
            @Override
            public void onGetSuccess(BTDeviceBean device, List<WifiBean> wifiBeanList) {
                callBack.onGetSuccess(device, wifiBeanList);
            }

            @Override
            public void onGetFailed(BTDeviceBean device, BleException exception) {
                callBack.onGetFailed(device, exception);
            }
        });
    }

    /**
     * 释放蓝牙资源
     */
    public void releaseBT() {
        RKBinderManager.getInstance().releaseBT();
    }
}
