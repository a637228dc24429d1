/*
 * Token-refresh callback carrying a feedback submission: after a successful refresh it sends type,
 * content and contact through submitFeedback with the held callback, while a failed refresh
 * reports "refresh token fail" and sends nothing.
 */
package com.albera.xiaoyaRok.module.content;

import android.support.annotation.NonNull;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

final class ContentDataFetcher$16 implements Callback<TokenRefreshResponseBean> {
    String val$type;
    String val$content;
    String val$contact;
    Callback val$callback;

    @Override
    public void onSuccess(@NonNull TokenRefreshResponseBean result) {
        XmlySDKManager.getInstance().submitFeedback(this.val$type, this.val$content, this.val$contact, this.val$callback);
    }

    @Override
    public void onError(String message) {
        this.val$callback.onError("refresh token fail");
    }
}
