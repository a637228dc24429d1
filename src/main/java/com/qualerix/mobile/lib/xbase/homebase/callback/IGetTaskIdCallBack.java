/*
 * Delivers a created task ID; unlike the other callbacks here, its success method is named
 * onSuccess rather than onSucceed.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 创建TaskId回调
 */

public interface IGetTaskIdCallBack {
    void onSuccess(String taskId);
    void onFailed(String errorCode, String errorMessage);
}
