/*
 * Reports an account bind status lookup: the data on success, or a string code and message on
 * failure.
 */
package com.qualerix.mobile.home.lib.callback;

import com.qualerix.mobile.lib.entity.bean.home.AccountBindStatusData;

/**
 * 账号绑定状态回调
 */
public interface IGetAccountBindStatusCallback {
    void onGetAccountBindStatusSucceed(AccountBindStatusData bindStatus);

    void onGetAccountBindStatusFailed(String errorCode, String errorMsg);
}
