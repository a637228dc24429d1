/*
 * Wraps the media content endpoints behind one lazily created singleton: home, search, list,
 * history, detail, detail controls and a control request. Each public method first drops the call
 * when its callback is null. It then reads the request URL and domain from the given
 * InternalAppBean and reports code -1 through the callback when either is empty, before any
 * method-specific checks. Next it builds a signed CloudRequestHelper body from the intent, domain,
 * business params and common params, and POSTs it with a version param of 3.0.0. Results go back
 * to the caller's callback, and some methods log failures or reject empty results.
 */
package com.qualerix.mobile.lib.xbase.media.display;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaDetailV3Data;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaHomeV3Data;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaListV3Data;
import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaSearchV3Data;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.httpcache.CacheBaseBean;
import com.qualerix.mobile.lib.xbase.media.callback.ICollectionCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.IGetDetailControlDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaDetailDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaHomeDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaListDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaSearchDataCallBack;

import java.util.HashMap;

public class RKMediaDisplayV3 {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed object to another thread.
     */
    private static volatile RKMediaDisplayV3 instance;
    /**
     * Exclusive upper bound on search keyword length.
     */
    private static final int MAX_SEARCH_LENGTH = 80;

    private RKMediaDisplayV3() {
    }

    public static RKMediaDisplayV3 getInstance() {
        // The first check avoids the lock after creation. The second, inside the lock, keeps two
        // racing callers from each creating an instance.
        if (instance == null) {
            synchronized (RKMediaDisplayV3.class) {
                if (instance == null) {
                    instance = new RKMediaDisplayV3();
                }
            }
        }
        return instance;
    }

    /**
     * Loads home data for app. After the shared callback, URL and domain checks, it sends one
     * signed request with intent home and hands the parsed MediaHomeV3Data to callBack.
     */
    public void getMediaHomeData(@NonNull InternalAppBean app, final IGetMediaHomeDataCallBack callBack) {
        // A null callback ends the call with only a log entry, because there is nowhere to report
        // the failure. Every later check reports through the callback, so this check must stay
        // first.
        if (callBack == null) {
            Logger.e("RKMediaDisplayV3 getMediaHomeData callBack is empty");
            return;
        }

        // app is read without a null check, so callers must pass a non-null InternalAppBean here
        // and in every other method of this class.
        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getMediaHomeData requestUrl is empty");
            callBack.onFailed("-1", "getMediaHomeData requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getMediaHomeData requestDomain is empty");
            callBack.onFailed("-1", "getMediaHomeData requestDomain is empty");
            return;
        }

        // The only business param is dataType taken from app; the intent is always home.
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent("home")
            .setDomain(requestDomain)
            .addBusinessParam("dataType", app.getDataType())
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        HttpRequest
            .post()
            .url(requestUrl)
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaHomeV3Data.class, new HttpCallback<MediaHomeV3Data>() {
                @Override
                public void onSucceed(MediaHomeV3Data mediaHomeData) {
                    callBack.onSucceed(mediaHomeData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("RKMediaDisplayV3 getMediaHomeData errorCode=" + errorCode + " errorMsg="
                        + errorMsg);
                    // The failure is logged and then passed on unchanged, so the caller sees the
                    // server's own code and message.
                    callBack.onFailed(errorCode, errorMsg);
                }
            });
    }

    /**
     * Searches app's content for keywords. The keyword check runs after the URL and domain checks,
     * so an app missing either value reports that failure even when the keyword is also invalid.
     */
    public void getMediaSearchData(String keywords, @NonNull InternalAppBean app, final IGetMediaSearchDataCallBack callback) {
        if (callback == null) {
            Logger.e("RKMediaDisplayV3 getMediaSearchData callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getMediaSearchData requestUrl is empty");
            callback.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getMediaSearchData requestDomain is empty");
            callback.onFailed("-1", "requestDomain is empty");
            return;
        }

        // An invalid keyword is reported through the callback with code "-1" before any request
        // is built.
        if (TextUtils.isEmpty(keywords) || keywords.length() >= MAX_SEARCH_LENGTH) {
            // Accepted keywords hold 1 to 79 characters. An 80-character keyword meets the >=
            // MAX_SEARCH_LENGTH test and fails, and so do null and empty keywords.
            Logger.e("RKMediaDisplayV3 getMediaSearchData keyWord length illegal ");
            callback.onFailed("-1", "keyWord length illegal");
            return;
        }

        // The keyword is sent as given, without trimming, together with dataType.
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent("search")
            .setDomain(requestDomain)
            .addBusinessParam("dataType", app.getDataType())
            .addBusinessParam("keyword", keywords)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        HttpRequest
            .post()
            .url(requestUrl)
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaSearchV3Data.class, new HttpCallback<MediaSearchV3Data>() {
                @Override
                public void onSucceed(MediaSearchV3Data mediaSearchData) {
                    callback.onSucceed(mediaSearchData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("RKMediaDisplayV3 getMediaSearchData errorCode=" + errorCode + " errorMsg="
                        + errorMsg);
                    callback.onFailed(errorCode, errorMsg);
                }
            });
    }

    /**
     * Loads one page of the list identified by id, with extend passed through as given. The
     * request carries a CacheBaseBean tag marked isCache(true).
     */
    public void getMediaListData(String id, String intent, String extend, int startIndex, int pageSize,
                                 InternalAppBean app, final IGetMediaListDataCallBack callback) {
        if (callback == null) {
            Logger.e("RKMediaDisplayV3 getMediaListData callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getMediaListData requestUrl is empty");
            callback.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getMediaListData requestDomain is empty");
            callback.onFailed("-1", "requestDomain is empty");
            return;
        }

        // An empty or null intent falls back to list. pageSize is sent unchanged under the
        // endIndex key. startIndex and pageSize are not range-checked here, unlike in
        // getMediaDetailData, and dataType is not added.
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent(TextUtils.isEmpty(intent) ? "list" : intent)
            .setDomain(requestDomain)
            .addBusinessParam("id", id)
            .addBusinessParam("startIndex", startIndex)
            .addBusinessParam("endIndex", pageSize)
            .addBusinessParam("extend", extend)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        // The cache tag repeats the body's intent, domain and business params in a second builder
        // that skips addCommonParams and sign. When a param is added to or changed in the body
        // builder above, this builder must be kept in step with it, or the tag will no longer
        // describe the request.
        String cacheStr = new CacheBaseBean.Builder()
            .isCache(true)
            .type("media")
            .params(new CloudRequestHelper.Builder()
                .setIntent(TextUtils.isEmpty(intent) ? "list" : intent)
                .setDomain(requestDomain)
                .addBusinessParam("id", id)
                .addBusinessParam("startIndex", startIndex)
                .addBusinessParam("endIndex", pageSize)
                .addBusinessParam("extend", extend)
                .build()
                .toString())
            .build()
            .toJsonStr();

        // This is the only method in the class that passes requestTag, so only list requests carry
        // the cache tag.
        HttpRequest.post()
            .url(requestUrl)
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .requestTag(cacheStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaListV3Data.class, new HttpCallback<MediaListV3Data>() {
                @Override
                public void onSucceed(MediaListV3Data mediaListData) {
                    callback.onSucceed(mediaListData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("RKMediaDisplayV3 getMediaListData errorCode=" + errorCode + " errorMsg="
                        + errorMsg);
                    callback.onFailed(errorCode, errorMsg);
                }
            });
    }

    /**
     * Loads a range of history entries as MediaListV3Data and reuses the list callback type.
     */
    public void getMediaHistoryData(int startIndex, int endIndex, InternalAppBean app, final IGetMediaListDataCallBack callBack) {
        if (callBack == null) {
            Logger.e("RKMediaDisplayV3 getMediaHistoryData callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getMediaHistoryData requestUrl is empty");
            callBack.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getMediaHistoryData requestDomain is empty");
            callBack.onFailed("-1", "requestDomain is empty");
            return;
        }

        // The intent is always history. startIndex and endIndex are sent unchecked and without
        // dataType, so any ints, negatives included, reach the server as given.
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent("history")
            .setDomain(requestDomain)
            .addBusinessParam("startIndex", startIndex)
            .addBusinessParam("endIndex", endIndex)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        HttpRequest.post()
            .url(requestUrl)
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaListV3Data.class, new HttpCallback<MediaListV3Data>() {
                @Override
                public void onSucceed(MediaListV3Data mediaListData) {
                    callBack.onSucceed(mediaListData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("RKMediaDisplayV3 getMediaHistoryData errorCode=" + errorCode + " errorMsg="
                        + errorMsg);
                    callBack.onFailed(errorCode, errorMsg);
                }
            });
    }

    /**
     * Loads detail data for id over the index window start to end, with extend and order passed
     * through unchanged.
     */
    public void getMediaDetailData(String id, String intent, String extend, int start, int end, final String order,
                                   InternalAppBean app, final IGetMediaDetailDataCallBack callBack) {
        if (callBack == null) {
            Logger.e("RKMediaDisplayV3 getMediaDetailData callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getMediaDetailData requestUrl is empty");
            callBack.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getMediaDetailData requestDomain is empty");
            callBack.onFailed("-1", "requestDomain is empty");
            return;
        }

        // Both ends must be non-negative and end must not come before start. For example, start 0
        // and end 0 pass, while start 5 and end 3, or start -1 and end 4, fail with code -1 before
        // any request is built.
        if (start < 0 || end < 0 || end < start) {
            Logger.e("RKMediaDisplayV3 getMediaDetailData index is illegal startIndex=" + start + " endIndex="
                + end);
            callBack.onFailed("-1", "index is illegal");
            return;
        }

        // The business params go in as one map. HashMap accepts null values, so id, extend and
        // order are put in even when null; how those nulls appear in the body depends on
        // CloudRequestHelper.
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("dataType", app.getDataType());
        mapParams.put("startIndex", start);
        mapParams.put("endIndex", end);
        mapParams.put("id", id);
        mapParams.put("extend", extend);
        mapParams.put("order", order);
        // An empty or null intent falls back to detail, following the same pattern as the list
        // fallback.
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent(TextUtils.isEmpty(intent) ? "detail" : intent)
            .setDomain(requestDomain)
            .setBusinessParams(mapParams)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();
        Logger.d("getMediaDetailData json=" + jsonStr);

        HttpRequest.post()
            .url(requestUrl)
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaDetailV3Data.class, new HttpCallback<MediaDetailV3Data>() {
                @Override
                public void onSucceed(MediaDetailV3Data mediaDetailData) {
                    callBack.onSucceed(mediaDetailData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("RKMediaDisplayV3 getMediaDetailData errorCode=" + errorCode + " errorMsg="
                        + errorMsg);
                    callBack.onFailed(errorCode, errorMsg);
                }
            });
    }

    /**
     * Fetches the control data for contentId under a caller-chosen intent and returns it as
     * MediaControlsData.
     */
    public void detailControls(String intent, String contentId, InternalAppBean app,
                               final IGetDetailControlDataCallBack callBack) {
        if (callBack == null) {
            Logger.e("RKMediaDisplayV3 detailControls callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 detailControls requestUrl is empty");
            callBack.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 detailControls requestDomain is empty");
            callBack.onFailed("-1", "requestDomain is empty");
            return;
        }

        // Unlike list and detail, this method has no default intent. An empty content id or an
        // empty intent fails with code -1 before any request is built.
        if (TextUtils.isEmpty(contentId)) {
            Logger.e("RKMediaDisplayV3 detailControls groupId is empty");
            callBack.onFailed("-1", "groupId is empty");
            return;
        }

        if (TextUtils.isEmpty(intent)) {
            Logger.e("RKMediaDisplayV3 detailControls intent is empty");
            callBack.onFailed("-1", "intent is empty");
            return;
        }

        // contentId is sent under the id key together with dataType.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dataType", app.getDataType());
        hashMap.put("id", contentId);
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent(intent)
            .setDomain(requestDomain)
            .setBusinessParams(hashMap)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        HttpRequest.post()
            .url(requestUrl)
            .jsonStr(jsonStr)
            .param("version", "3.0.0")
            .callbackOnUiThread()
            .build()
            .enqueue(MediaControlsData.class, new HttpCallback<MediaControlsData>() {
                @Override
                public void onSucceed(MediaControlsData mediaControlsData) {
                    callBack.onSucceed(mediaControlsData);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Failures are forwarded without a log entry, unlike the home, search, list,
                    // history and detail methods.
                    callBack.onFailed(errorCode, errorMsg);
                }
            });

    }

    /**
     * Sends a control request for contentId and controlId under a caller-chosen intent and reports
     * the result through an ICollectionCallBack.
     */
    public void popControl(String controlId, String contentId, String intent, InternalAppBean app,
                           ICollectionCallBack callback) {
        if (callback == null) {
            Logger.e("RKMediaDisplayV3 getPopLikeControl callBack is empty");
            return;
        }

        String requestUrl = app.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("RKMediaDisplayV3 getPopLikeControl requestUrl is empty");
            callback.onFailed("-1", "requestUrl is empty");
            return;
        }

        String requestDomain = app.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("RKMediaDisplayV3 getPopLikeControl requestDomain is empty");
            callback.onFailed("-1", "requestDomain is empty");
            return;
        }

        if (TextUtils.isEmpty(contentId)) {
            Logger.e("RKMediaDisplayV3 getPopLikeControl id is empty");
            callback.onFailed("-1", "mediaItemId is empty");
            return;
        }

        if (TextUtils.isEmpty(intent)) {
            Logger.e("RKMediaDisplayV3 getPopLikeControl intent is empty");
            callback.onFailed("-1", "intent is empty");
            return;
        }
        // contentId is sent as id and controlId as groupId. controlId is never checked, so a null
        // or empty value still reaches the body.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dataType", app.getDataType());
        hashMap.put("id", contentId);
        hashMap.put("groupId", controlId);
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent(intent)
            .setDomain(requestDomain)
            .setBusinessParams(hashMap)
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr();

        HttpRequest.post()
            .url(requestUrl)
            .jsonStr(jsonStr)
            .param("version", "3.0.0")
            .callbackOnUiThread()
            .build()
            .enqueue(MediaControlsData.class, new HttpCallback<MediaControlsData>() {
                @Override
                public void onSucceed(MediaControlsData mediaControlsData) {
                    // A response whose controls list CollectionUtils.isEmpty reports empty is
                    // turned into failure code -1. onSucceed therefore only receives responses
                    // that carry at least one control.
                    if (CollectionUtils.isEmpty(mediaControlsData.getControls())) {
                        callback.onFailed("-1", "controls empty");
                    } else {
                        callback.onSucceed(mediaControlsData);
                    }

                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    callback.onFailed(errorCode, errorMsg);
                }
            });

    }
}
