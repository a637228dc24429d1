/*
 * Fetches the home suggestion categories for the signed-in account from the app service and
 * reports the result to an IGetHomeSuggestCallback. getHomeSuggest reads the account id and builds
 * the URL from the environment's app service base. It then sends an asynchronous GET and turns the
 * response into one succeed or one failed call on the callback.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.home.SuggestSpeakCategories;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetHomeSuggestCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.List;

public class HomeSuggestManager {

    private static volatile HomeSuggestManager instance;

    /**
     * Lazily creates the single instance with double-checked locking; the volatile field keeps
     * another thread from seeing a partly built object. It is package-private, so only code in
     * this package can obtain the instance.
     */
    static HomeSuggestManager getInstance() {
        if (instance == null) {
            synchronized (HomeSuggestManager.class) {
                if (instance == null) {
                    instance = new HomeSuggestManager();
                }
            }
        }

        return instance;
    }

    public void getHomeSuggest(final IGetHomeSuggestCallback callback) {
        String accountId = RKAccountCenter.getInstance().getUserId();
        StringBuilder urlBuilder;
        // With no account id, no request is sent and the callback is never called, so the caller
        // gets no reply at all.
        if (TextUtils.isEmpty(accountId)) {
            Logger.e("getHomeSuggestData accountId is empty do nothing");
            return;
        }

        urlBuilder = new StringBuilder();
        urlBuilder.append(RKEnvManager.app().getAPPServiceUrl()).append("/v2/suggests");

        // The element class SuggestSpeakCategories is passed here, while the callback is typed for
        // a List of that class.
        HttpRequest.get()
                .url(urlBuilder.toString())
                .callbackOnUiThread()
                .build()
                .enqueue(SuggestSpeakCategories.class, new HttpCallback<List<SuggestSpeakCategories>>() {
                    @Override
                    public void onSucceed(List<SuggestSpeakCategories> suggestBean) {
                        handleSuggests(suggestBean);
                    }

                    public void handleSuggests(List<SuggestSpeakCategories> data) {
                        Logger.i("Get the home suggest data succeed. data = " + data);
                        // An empty result, as CollectionUtils.isEmpty judges it, is reported as
                        // failure code "-1", so onGetHomeSuggestSucceed only receives data that
                        // passed that check.
                        if (CollectionUtils.isEmpty(data)) {
                            callback.onGetHomeSuggestFailed("-1", "The request data empty.");
                        } else {
                            callback.onGetHomeSuggestSucceed(data);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("errorCode = " + errorCode + ", ErrorMag: " + errorMsg);
                        callback.onGetHomeSuggestFailed(errorCode, errorMsg);
                    }
                });
    }
}
