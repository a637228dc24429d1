/*
 * Success passes the info as a raw string, whether it was read or written.
 */
package com.qualerix.mobile.sdk.callback;

/**
 * 服务端设备信息存取回调
 */
public interface SDKServiceInfoCallback {
    void onSuccess(String info);

    void onFailed(String errorCode, String errorMsg);
}
