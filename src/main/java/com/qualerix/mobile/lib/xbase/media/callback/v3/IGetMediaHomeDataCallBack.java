/*
 * Delivers third-party app home page data as MediaHomeV3Data, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback.v3;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaHomeV3Data;

/**
 * 获取三方应用首页数据的回调
 */

public interface IGetMediaHomeDataCallBack {
    void onSucceed(MediaHomeV3Data data);
    void onFailed(String errorCode, String errorMessage);
}
