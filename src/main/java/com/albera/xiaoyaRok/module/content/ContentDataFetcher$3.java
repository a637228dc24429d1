package com.albera.xiaoyaRok.module.content;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

/**
 * Token-refresh callback for paged tracks of an album; albumId, page and pageSize are forwarded
 * unchanged after a successful refresh.
 */
final class ContentDataFetcher$3 implements Callback<TokenRefreshResponseBean> {
    long val$albumId;
    int val$page;
    int val$pageSize;
    Callback val$callback;

    @Override
    public void onSuccess(TokenRefreshResponseBean result) {
        XmlySDKManager.getInstance().getTracks(this.val$albumId, this.val$page, this.val$pageSize, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
