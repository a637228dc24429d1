/*
 * Token-refresh callback that requests tags for the held category type once the refresh succeeds
 * and forwards the result to the held callback; a failed refresh reports "refresh token fail".
 */
package com.albera.xiaoyaRok.module.content;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

final class ContentDataFetcher$8 implements Callback<TokenRefreshResponseBean> {
    int val$categoryType;
    Callback val$callback;

    @Override
    public void onSuccess(TokenRefreshResponseBean result) {

        XmlySDKManager.getInstance().getTags(this.val$categoryType, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
