/*
 * Finishes a search-suggestion request that had to wait for a token refresh. It keeps the model,
 * callback and manager it was built with. When the refresh succeeds it sends the request through
 * XmlySDKManager.requestSearchSuggest, and when the refresh fails it reports "refresh token fail"
 * to that same callback.
 */
package com.albera.xiaoyaRok.manager;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.content.model.SearchingModel;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;

// token刷新后重新发起搜索联想
class SearchSuggestRefreshCallback implements Callback<TokenRefreshResponseBean> {
    SearchingModel model;
    Callback callback;
    XmlySDKManager manager;

    SearchSuggestRefreshCallback(final SearchingModel model, final Callback callback, final XmlySDKManager manager) {
        this.model = model;
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public void onSuccess(TokenRefreshResponseBean result) {
        XmlySDKManager.requestSearchSuggest(manager, model, callback);
    }

    @Override
    public void onError(String msg) {
        callback.onError("refresh token fail");
    }
}
