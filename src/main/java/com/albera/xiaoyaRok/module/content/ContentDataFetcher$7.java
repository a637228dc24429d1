/*
 * Token-refresh callback that, after a successful refresh, hands its context, category list and
 * callback to ContentDataFetcher.cacheCategories, which fetches and caches the categories again;
 * if the refresh fails, the callback receives "refresh token fail" and nothing is cached.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.Context;
import android.support.annotation.NonNull;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

final class ContentDataFetcher$7 implements Callback<TokenRefreshResponseBean> {
    Context val$context;
    CategoryList val$categoryList;
    Callback val$callback;

    @Override
    public void onSuccess(@NonNull TokenRefreshResponseBean result) {
        ContentDataFetcher.cacheCategories(this.val$context, this.val$categoryList, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
