/*
 * Delivers the home page data as one HomeDO on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.HomeDO;

/**
 * 获取首页数据的回调
 */

public interface IGetHomeDataCallback {
    void onSucceed(HomeDO homeDO);
    void onFailed(String errorCode, String errorMessage);
}
