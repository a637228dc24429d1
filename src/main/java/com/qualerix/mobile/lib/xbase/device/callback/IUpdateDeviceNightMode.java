/*
 * Callback with two outcomes: success with no data, or failure with error code and message
 * strings.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Describe: 修改设备夜间模式的回调
 */
public interface IUpdateDeviceNightMode {
    void onUpdateDeviceNightModeSucceed();

    void onUpdateDeviceNightModeFailed(String errCode, String errMsg);
}
