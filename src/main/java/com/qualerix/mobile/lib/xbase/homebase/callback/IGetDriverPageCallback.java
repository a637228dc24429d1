/*
 * Passes a single DriverPageBean on success, or a string error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.DriverPageBean;

public interface IGetDriverPageCallback {
    void onSucceed(DriverPageBean driverPageBean);

    void onFailed(String errorCode, String errorMessage);
}
