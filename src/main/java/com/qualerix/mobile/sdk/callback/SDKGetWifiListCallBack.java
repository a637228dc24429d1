/*
 * Both outcomes name the BTDeviceBean that was asked, so one listener can serve several devices;
 * failure carries a BleException instead of strings.
 */
package com.qualerix.mobile.sdk.callback;

import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;

import java.util.List;

/**
 * 设备 WIFI 列表回调
 */
public interface SDKGetWifiListCallBack {
    void onGetSuccess(BTDeviceBean device, List<WifiBean> wifiBeanList);

    void onGetFailed(BTDeviceBean device, BleException exception);
}
