/*
 * Success passes ClientInfo entries from the xbase device package; failure passes the error code
 * and message.
 */
package com.qualerix.mobile.sdk.callback;

import com.qualerix.mobile.lib.xbase.device.ClientInfo;

import java.util.List;

/**
 * 服务端设备状态回调
 */
public interface SDKGetDeviceStatusCallback {
    void onGetDeviceStatusSucceed(List<ClientInfo> clientInfoList);

    void onGetDeviceStatusFailed(String errorCode, String errorMsg);
}
