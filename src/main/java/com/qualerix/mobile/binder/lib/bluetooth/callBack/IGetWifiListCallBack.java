/*
 * Answer to requestWifiList. Success carries the list parsed from the device's wifiList reply;
 * failure comes when connecting or writing fails, or when the link is lost or replaced.
 */
package com.qualerix.mobile.binder.lib.bluetooth.callBack;

import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;

import java.util.List;

/**
 * 设备端 WIFI 列表回调
 */
public interface IGetWifiListCallBack {
    void onGetSuccess(BTDeviceBean device, List<WifiBean> wifiBeanList);

    void onGetFailed(BTDeviceBean device, BleException exception);
}
