/*
 * Delivers task information as one TaskInfoData on success, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.TaskInfoData;

/**
 * 获取任务信息回调
 */

public interface IGetTaskInfoCallback {
    void onSucceed(TaskInfoData taskInfo);
    void onFailed(String errorCode, String errorMessage);
}
