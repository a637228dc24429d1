/*
 * Success passes the supported device type ids as strings; failure gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import java.util.List;

/**
 * The device types a skill supports.
 */
public interface IGetSupportDeviceTypeCallback {
    void onGetSupportDeviceTypeSucceed(List<String> deviceTypeIds);

    void onGetSupportDeviceTypeFailed(String errorCode, String errorMsg);
}
