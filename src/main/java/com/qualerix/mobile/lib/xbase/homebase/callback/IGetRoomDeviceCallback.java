/*
 * Delivers a room's devices as SmartDeviceBean entries together with a boolean isAllDevices flag,
 * or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

import java.util.List;

/**
 * 获取房间内设备回调
 */

public interface IGetRoomDeviceCallback {
    void onSucceed(List<SmartDeviceBean> deviceList, boolean isAllDevices);
    void onFailed(String errorCode, String errorMessage);
}
