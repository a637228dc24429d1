/*
 * Init success carries no data; failure passes the error code and message.
 */
package com.qualerix.mobile.sdk.callback;

/**
 * SDK 初始化回调
 */
public interface SDKInitCompletedCallback {
    void onInitSuccess();

    void onInitFailed(String errorCode, String errorMsg);
}
