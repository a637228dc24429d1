/*
 * Token-refresh callback that, once the refresh succeeds, requests banners for the held category
 * id and passes them to the held callback; a failed refresh yields "refresh token fail" instead.
 */
package com.albera.xiaoyaRok.module.content;

import android.support.annotation.NonNull;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

final class ContentDataFetcher$14 implements Callback<TokenRefreshResponseBean> {
    int val$categoryId;
    Callback val$callback;

    @Override
    public void onSuccess(@NonNull TokenRefreshResponseBean result) {
        XmlySDKManager.getInstance().getBanners(this.val$categoryId, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
