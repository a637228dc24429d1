/*
 * Success carries no data; failure gives a string code and message.
 */
package com.qualerix.mobile.home.lib.callback;

/**
 * ASR 纠错管理（更新/删除）回调
 */
public interface IGetAsrErrorManageCallback {
    void onGetAsrErrorManageListSucceed();

    void onGetAsrErrorManageFailed(String errorCode, String errorMsg);
}
