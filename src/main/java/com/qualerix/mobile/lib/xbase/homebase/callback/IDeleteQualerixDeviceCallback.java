package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 解绑Rokid设备
 */

public interface IDeleteQualerixDeviceCallback {
    void onSucceed(Object data);

    /**
     * Reports a failed unbind of the Qualerix device with the error code and message.
     */
    void onFailed(String errorCode, String errorMessage);
}
