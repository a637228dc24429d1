/*
 * Returns one device's SmartDeviceBean on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

/**
 * 获取设备信息接口回调
 */

public interface IGetDeviceInfoCallback {
    void onSucceed(SmartDeviceBean deviceBean);
    void onFailed(String errorCode, String errorMessage);
}
