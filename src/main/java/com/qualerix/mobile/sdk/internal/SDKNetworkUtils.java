/*
 * Sends the app key, app secret and access key as one JSON body to the service's SDK initialize
 * endpoint and reports the outcome through a VoidCallback. verify builds an SDKVerifyRequest,
 * posts it asynchronously and maps the HTTP callback onto the caller's callback.
 */
package com.qualerix.mobile.sdk.internal;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

public class SDKNetworkUtils {

    /**
     * Relative path, joined to the environment's app service base URL at request time.
     */
    private static final String URL_SDK_INITIALIZE = "/sdk/v1/initialize";


    /**
     * SDK 信息验证
     *
     * @param appKey key
     * @param appSecret secret
     * @param accessKey AccessKey
     * @param callback 回调
     */
    public static void verify(@NonNull String appKey, @NonNull String appSecret, String accessKey,
                              final VoidCallback callback) {
        // Setters return the same request, so the three credentials are filled in one chain.
        final SDKVerifyRequest request = new SDKVerifyRequest()
                .setAppKey(appKey).setAppSecret(appSecret).setAccessKey(accessKey);
        // The cast exposes jsonStr, which the generic post builder does not offer.
        PostRequest postRequest = (PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + URL_SDK_INITIALIZE);
        // With callbackOnUiThread, both handlers below run on the main thread, so the caller's
        // callback may touch UI directly.
        postRequest.jsonStr(JSONHelper.toJson(request))
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        // The response body is ignored; any success counts as verified.
                        callback.onSucceed();
                    }

                    @Override
                    public void onFailed(@NonNull String code, @NonNull String error) {
                        // Code and message are passed on unchanged.
                        callback.onFailed(code, error);
                    }
                });
    }

}
