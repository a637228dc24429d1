/*
 * Callback through which a scan hands each found device's bean to the caller.
 */
package com.qualerix.mobile.binder.lib.bluetooth.callBack;

import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;

/**
 * 蓝牙扫描回调：每个匹配前缀的新设备回调一次
 */
public interface IBTScanCallBack {
    void onNewDevicesFound(BTDeviceBean device);
}
