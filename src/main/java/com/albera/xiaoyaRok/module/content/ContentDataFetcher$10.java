/*
 * Token-refresh callback holding a category id, a page and a result callback. On a successful
 * refresh it loads that page of the category's album list through getAlbumList; on failure it
 * reports only the fixed "refresh token fail" text.
 */
package com.albera.xiaoyaRok.module.content;

import android.support.annotation.NonNull;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

final class ContentDataFetcher$10 implements Callback<TokenRefreshResponseBean> {
    String val$categoryId;
    int val$page;
    Callback val$callback;

    @Override
    public void onSuccess(@NonNull TokenRefreshResponseBean result) {

        XmlySDKManager.getInstance().getAlbumList(this.val$categoryId, this.val$page, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
