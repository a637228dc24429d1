/*
 * BTMirror reports on one message here: success when the last packet is acknowledged, failure on a
 * connect error, a write error or a lost link.
 */
package com.qualerix.mobile.binder.lib.bluetooth.callBack;

import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;

/**
 * 配网数据发送回调：数据全部写入设备后成功
 */
public interface IBinderCallBack {
    void onSendSucceed(BTDeviceBean device);

    void onSendFailed(BTDeviceBean device, BleException exception);
}
