/*
 * Success passes one CustomConfigBean; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.CustomConfigBean;

/**
 * A device's custom settings.
 */
public interface IGetCustomConfigCallback {
    void onGetCustomInfoSucceed(CustomConfigBean customConfig);

    void onGetCustomInfoFailed(String errorCode, String errorMsg);
}
