/*
 * An empty list arrives as null, as noted above, so implementations should check for null before
 * iterating.
 */
package com.qualerix.mobile.sdk.callback;

import com.qualerix.mobile.sdk.bean.SDKDevice;

import java.util.List;

/**
 * 获取设备列表回调；列表为空时得到 null
 */
public interface SDKGetDeviceListCallback {
    void onGetDeviceListSucceed(List<SDKDevice> deviceList);

    void onGetDeviceListFailed(String errorCode, String errorMsg);
}
