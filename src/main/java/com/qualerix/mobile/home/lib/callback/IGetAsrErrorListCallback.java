/*
 * Returns the ASR correction rules as a list, or a string error code and message.
 */
package com.qualerix.mobile.home.lib.callback;

import com.qualerix.mobile.lib.entity.bean.home.AsrErrorCorrectBean;

import java.util.List;

/**
 * ASR 纠错列表回调
 */
public interface IGetAsrErrorListCallback {
    void onGetAsrErrorListSucceed(List<AsrErrorCorrectBean> rules);

    void onGetAsrErrorListFailed(String errorCode, String errorMsg);
}
