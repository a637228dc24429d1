/*
 * Token-refresh callback that, after a successful refresh, requests guess-like albums for the held
 * type into the held callback; a failed refresh reports only "refresh token fail".
 */
package com.albera.xiaoyaRok.module.content;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

final class ContentDataFetcher$1 implements Callback<TokenRefreshResponseBean> {
    int val$type;
    Callback val$callback;

    @Override
    public void onSuccess(TokenRefreshResponseBean result) {
        XmlySDKManager.getInstance().getGuessLikeAlbums(this.val$type, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
