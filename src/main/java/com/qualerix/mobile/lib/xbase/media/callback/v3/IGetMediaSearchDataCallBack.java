/*
 * Delivers third-party app search results as MediaSearchV3Data, or an error code and message on
 * failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback.v3;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaSearchV3Data;

/**
 * 三方应用搜索回调
 */

public interface IGetMediaSearchDataCallBack {
    void onSucceed(MediaSearchV3Data data);
    void onFailed(String errorCode, String errorMessage);
}
