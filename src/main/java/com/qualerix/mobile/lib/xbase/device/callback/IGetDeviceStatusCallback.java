/*
 * Success passes one ClientInfo per device, each with its online flag; failure gives an error code
 * and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.xbase.device.ClientInfo;
import java.util.List;

/**
 * Result of asking the channel registry which devices are online.
 */
public interface IGetDeviceStatusCallback {
    void onGetDeviceStatusSucceed(List<ClientInfo> clients);

    void onGetDeviceStatusFailed(String errorCode, String errorMsg);
}
