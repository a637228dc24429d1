/*
 * Returns one ASR correction bean, or a string error code and message.
 */
package com.qualerix.mobile.home.lib.callback;

import com.qualerix.mobile.lib.entity.bean.home.AsrErrorCorrectBean;

/**
 * ASR 纠错（创建/查询）回调
 */
public interface IGetAsrErrorCallback {
    void onGetAsrErrorSucceed(AsrErrorCorrectBean correctBean);

    void onGetAsrErrorFailed(String errorCode, String errorMsg);
}
