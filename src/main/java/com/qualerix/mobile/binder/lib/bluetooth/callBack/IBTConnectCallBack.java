/*
 * Result of a BTMirror connect: success once notifications are on, or failure with the device bean
 * and a BleException.
 */
package com.qualerix.mobile.binder.lib.bluetooth.callBack;

import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;

/**
 * 蓝牙设备连接回调
 */
public interface IBTConnectCallBack {
    void onConnectSucceed(BTDeviceBean device);

    void onConnectFailed(BTDeviceBean device, BleException exception);
}
