/*
 * Success passes one CustomConfigV2; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.customv2.CustomConfigV2;

/**
 * The user's custom settings (v2) of a device.
 */
public interface IGetUserCustomConfig {
    void onSuccess(CustomConfigV2 customConfig);

    void onFailed(String errorCode, String errorMsg);
}
