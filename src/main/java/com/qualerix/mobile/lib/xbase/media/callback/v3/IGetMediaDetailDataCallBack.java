/*
 * Delivers third-party app detail data as MediaDetailV3Data, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback.v3;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaDetailV3Data;

/**
 * 获取三方应用详情数据的回调
 */

public interface IGetMediaDetailDataCallBack {
    void onSucceed(MediaDetailV3Data data);
    void onFailed(String errorCode, String errorMessage);
}
