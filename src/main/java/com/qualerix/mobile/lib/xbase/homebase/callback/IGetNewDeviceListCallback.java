/*
 * Delivers the list of new devices as SmartDeviceBean entries, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

import java.util.List;

/**
 * 获取新设备列表回调
 */

public interface IGetNewDeviceListCallback {
    void onSucceed(List<SmartDeviceBean> newDeviceList);
    void onFailed(String errorCode, String errorMessage);
}
