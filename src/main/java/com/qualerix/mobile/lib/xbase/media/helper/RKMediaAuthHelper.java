/*
 * Fetches media authorization data by posting a signed cloud request with intent "vip_info" to the
 * URL and domain carried by an InternalAppBean, then passes the parsed MediaAuthData or the error
 * to the caller's callback. The callback is checked first, so a missing callback ends the call
 * with only a log line. An empty URL or domain is reported through onFailed with code "-1" before
 * any request is built.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaAuthData;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.media.callback.IGetMediaAuthDataCallBack;

public class RKMediaAuthHelper {

    /**
     * The checks run in order callback, URL, domain, and each early return happens before any
     * network work, so the caller is told about at most one problem.
     */
    public void getMediaAuthData(InternalAppBean item , final IGetMediaAuthDataCallBack callBack) {
        if (null == callBack) {
            Logger.e("RKMediaAuthHelper getMediaAuthData callBack is empty");
            return;
        }

        final String requestUrl = item.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaAuthHelper getMediaAuthData requestUrl is empty");
            callBack.onFailed(String.valueOf(-1), "requestUrl is empty");
            return;
        }

        final String requestDomain = item.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaAuthHelper getMediaAuthData requestDomain is empty");
            callBack.onFailed(String.valueOf(-1), "requestDomain is empty");
            return;
        }

        // The body is built, signed and then serialized, so signing sees the intent, domain and
        // common params. The version is added as a separate request parameter, and
        // callbackOnUiThread means both outcomes below reach the caller on the UI thread.
        String requestString = new CloudRequestHelper.Builder()
                .setIntent("vip_info")
                .setDomain(requestDomain)
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        ((PostRequest) HttpRequest.post()
                .url(requestUrl))
                .jsonStr(requestString)
                .param("version", "3.0.0")
                .callbackOnUiThread()
                .build()
                .enqueue(MediaAuthData.class, new HttpCallback<MediaAuthData>() {
                    // Both results are forwarded unchanged; the HTTP layer's error code and
                    // message reach the caller as given.
                    @Override
                    public void onSucceed(MediaAuthData data) {
                        Logger.d("RKMediaAuthHelper get MediaAuthData success : " + data.toString());
                        callBack.onSucceed(data);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        callBack.onFailed(errCode, errMsg);
                    }
                });
    }

}
