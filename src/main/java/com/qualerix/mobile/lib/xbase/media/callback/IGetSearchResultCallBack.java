/*
 * Delivers search results as one SearchData object, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.SearchData;

/**
 * 搜索回调
 */

public interface IGetSearchResultCallBack {
    void onSucceed(SearchData searchData);
    void onFailed(String errorCode, String errorMessage);
}
