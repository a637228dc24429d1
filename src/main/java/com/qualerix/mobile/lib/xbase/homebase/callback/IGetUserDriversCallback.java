/*
 * Delivers the user's drivers as a list of DriverBean entries, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.DriverBean;

import java.util.List;

/**
 * 获取用户Driver列表
 */

public interface IGetUserDriversCallback {
    void onSucceed(List<DriverBean> driverList);
    void onFailed(String errorCode, String errorMessage);
}
