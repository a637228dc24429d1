/*
 * Delivers category data as one CategoryData object, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.CategoryData;

/**
 * 获取分类数据
 */

public interface IGetCategoryCallBack {
    void onSucceed(CategoryData result);
    void onFailed(String errorCode, String errorMessage);
}
