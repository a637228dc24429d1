/*
 * Success passes the account's devices as a list of RKDevice; failure gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import java.util.List;

/**
 * Result of fetching the account's device list.
 */
public interface IGetDeviceListCallback {
    void onGetDeviceListSucceed(List<RKDevice> devices);

    void onGetDeviceListFailed(String errorCode, String errorMsg);
}
