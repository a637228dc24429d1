/*
 * Fetches media-middleware data over POST requests and hands the parsed results to caller
 * callbacks: the skill list, a skill's home page, a list page and a detail page. One lazily
 * created instance serves all callers and keeps no per-request state. The home, list and detail
 * methods build their JSON body through generateRequestStr, which signs a payload holding the
 * skill id, intent and business params. Their replies arrive as a MediaWareResponse whose string
 * field is parsed a second time with JSONHelper. Transport failures are passed through with the
 * server's code, while an empty, null-parsed or unsuccessful reply is reported with code "-1".
 */
package com.qualerix.mobile.lib.xbase.media.display;

import android.net.Uri;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareDetailData;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareHomeData;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareListData;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareResponse;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareSkillListData;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaHomeDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.v3.IGetMediaListDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.IGetMediaWareDetailDataCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaWareSkillListCallback;

import java.util.HashMap;

public class RKMediaMiddlewareDisplay {

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a half-built instance.
     */
    private static volatile RKMediaMiddlewareDisplay instance;

    private RKMediaMiddlewareDisplay() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made under the
     * class lock, stops two threads that both saw null from each creating their own instance.
     */
    public static RKMediaMiddlewareDisplay getInstance() {
        if (instance == null) {
            synchronized (RKMediaMiddlewareDisplay.class) {
                if (instance == null) {
                    instance = new RKMediaMiddlewareDisplay();
                }
            }
        }
        return instance;
    }

    /**
     * Requests the skill list with intent "resource" and the media-middle params. Unlike the other
     * requests it does not go through generateRequestStr, so its body is not signed. The reply is
     * parsed straight into MediaWareSkillListData, with no second JSON step.
     */
    public void requestSkillListIntent(final IMediaWareSkillListCallback callback) {
        CloudRequestHelper helper = new CloudRequestHelper.Builder()
                .setIntent("resource")
                .addMediaMiddleParams()
                .build();
        PostRequest postRequest = (PostRequest) HttpRequest.post().url(HttpGWConstants
                .Media_Middleware_Api.GET_SKILL);
        postRequest.jsonStr(helper.toJsonStr())
                .build().enqueue(MediaWareSkillListData.class, new HttpCallback<MediaWareSkillListData>() {
            @Override
            public void onSucceed(MediaWareSkillListData data) {
                // Success needs a status whose code reads "OK" after upper-casing, so "ok" or "Ok"
                // also pass, plus non-null skill info. Anything else becomes a local "-1" failure.
                if (data != null && data.getStatusResponse() != null && "OK"
                        .equals(data.getStatusResponse().getCode().toUpperCase()) && data.getSkillInfo() != null) {
                    Logger.d("requestHomeIntent success, response data = " + data);

                    if (callback != null) {
                        callback.onSucceed(data.getSkillInfo());
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("-1", "response data is invalid or failed");
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("requestHomeIntent failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);

                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * An empty skillId is rejected synchronously on the caller's thread, before any request is
     * queued.
     */
    public void requestHomeIntent(String skillId, final IGetMediaHomeDataCallBack callback) {
        if (TextUtils.isEmpty(skillId)) {
            callback.onFailed("-1", "skillId or id is empty");
        } else {
            PostRequest postRequest = (PostRequest) HttpRequest.post().url(HttpGWConstants.Media_Middleware_Api.MEDIA_DISPLAY);
            // Passes null business params, so the body carries only the skill id, the fixed
            // domain, intent "home" and the common params.
            postRequest.jsonStr(generateRequestStr(skillId, null, "home"))
                    .build().enqueue(MediaWareResponse.class, new HttpCallback<MediaWareResponse>() {
                @Override
                public void onSucceed(MediaWareResponse response) {
                    if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                        Logger.d("requestHomeIntent success, response data = " + response);
                        // The wrapped response string is itself JSON. It must parse to a
                        // successful MediaWareHomeData with non-null data before the callback gets
                        // that data.
                        MediaWareHomeData data = JSONHelper.fromJson(response.getResponse(), MediaWareHomeData
                                .class);
                        if (data != null && data.isSuccess() && data.getData() != null) {
                            if (callback != null) {
                                callback.onSucceed(data.getData());
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed("-1", "homeData is empty or failed");
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailed("-1", "response is empty");
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.d("requestHomeIntent failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);

                    if (callback != null) {
                        callback.onFailed(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Chooses the intent for a list request from an optional link, then delegates to
     * requestListIntent with the same indices, extend value and callback. For example, a link
     * ending in "?intent=album" sends intent "album". A link without that parameter, or an empty
     * link, sends "list".
     */
    public void requestListIntentByLinkUrl(String skillId, String groupId, String linkUrl, int startIndex, int
            endIndex, String extend, final IGetMediaListDataCallBack callback) {
        // Repeats the checks that requestListIntent also makes, so an empty id fails before the
        // link is parsed.
        if (TextUtils.isEmpty(skillId)) {
            callback.onFailed("-1", "skillId is empty");
        } else if (TextUtils.isEmpty(groupId)) {
            callback.onFailed("-1", "groupId is empty");
        } else {
            if (TextUtils.isEmpty(linkUrl)) {
                requestListIntent(skillId, groupId, "list", startIndex, endIndex, extend, callback);
            } else {
                // The link may carry the intent to use as its "intent" query parameter
                Uri uri = Uri.parse(linkUrl);
                String intent = uri.getQueryParameter("intent");

                if (TextUtils.isEmpty(intent)) {
                    requestListIntent(skillId, groupId, "list", startIndex, endIndex, extend, callback);
                } else {
                    requestListIntent(skillId, groupId, intent, startIndex, endIndex, extend, callback);
                }
            }
        }
    }

    /**
     * Lists entries of a group between startIndex and endIndex. Unlike requestDetailIntent, it
     * does not range-check the indices here.
     */
    public void requestListIntent(String skillId, String groupId, String intent, int startIndex, int endIndex,
                                  String extend, final IGetMediaListDataCallBack callBack) {
        if (TextUtils.isEmpty(skillId)) {
            callBack.onFailed("-1", "skillId is empty");
        } else if (TextUtils.isEmpty(groupId)) {
            callBack.onFailed("-1", "groupId is empty");
        } else {
            // Makes a null or empty intent fall back to "list", so a direct caller gets the same
            // default as requestListIntentByLinkUrl.
            if (TextUtils.isEmpty(intent)) {
                intent = "list";
            }
            // Business params sent inside the signed body. The group id is sent under the key
            // "id". A null extend is still put into the map.
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", groupId);
            params.put("startIndex", startIndex);
            params.put("endIndex", endIndex);
            params.put("extend", extend);

            PostRequest postRequest = (PostRequest) HttpRequest.post().url(HttpGWConstants.Media_Middleware_Api.MEDIA_DISPLAY);
            postRequest.jsonStr(generateRequestStr(skillId, params, intent))
                    .build().enqueue(MediaWareResponse.class, new HttpCallback<MediaWareResponse>() {
                @Override
                public void onSucceed(MediaWareResponse response) {
                    // Logs before the null check, so a null response is logged too and then
                    // reported as "response is empty".
                    Logger.d("requestListIntent success, response data = " + response);
                    if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                        MediaWareListData listData = JSONHelper.fromJson(response.getResponse(), MediaWareListData
                                .class);

                        if (listData != null && listData.isSuccess() && listData.getData() != null) {
                            if (callBack != null) {
                                callBack.onSucceed(listData.getData());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onFailed("-1", "listData is empty or failed");
                            }
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed("-1", "response is empty");
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.d("requestListIntent failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);

                    if (callBack != null) {
                        callBack.onFailed(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * Fetches detail entries for an item between two indices. The range check runs before anything
     * else: for example, startIndex 5 with endIndex 3, or any negative index, fails with "-1",
     * while 0 and 0 pass. skillId and id are not checked here.
     */
    public void requestDetailIntent(String skillId, String id, int startIndex, int endIndex, String order, String
            extend, final IGetMediaWareDetailDataCallBack callBack) {
        if (startIndex < 0 || endIndex < 0 || endIndex < startIndex) {
            Logger.e("RKMediaDisplayV3 getMediaDetailData index is illegal startIndex=" + startIndex + " endIndex=" +
                    endIndex);
            if (callBack != null) {
                callBack.onFailed("-1", "index is illegal");
            }
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("startIndex", startIndex);
        params.put("endIndex", endIndex);
        params.put("id", id);
        params.put("extend", extend);
        params.put("order", order);

        // Adds "version" = "3.0.0" as a request parameter. This is separate from the JSON body
        // built by generateRequestStr.
        PostRequest request = (PostRequest) ((PostRequest) HttpRequest.post()
                .url(HttpGWConstants.Media_Middleware_Api.MEDIA_DISPLAY))
                .param("version", "3.0.0");
        request.jsonStr(generateRequestStr(skillId, params, "detail"))
                .callbackOnUiThread().build().enqueue(MediaWareResponse.class, new HttpCallback<MediaWareResponse>() {
            @Override
            public void onSucceed(MediaWareResponse response) {
                if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                    // As with home and list, the wrapped string is parsed again. Only a successful
                    // MediaWareDetailData with non-null data reaches onSucceed.
                    MediaWareDetailData detailData = JSONHelper.fromJson(response.getResponse(), MediaWareDetailData
                            .class);
                    if (detailData != null && detailData.isSuccess() && detailData.getData() != null) {
                        if (callBack != null) {
                            callBack.onSucceed(detailData.getData());
                        }
                    } else {
                        if (callBack != null) {
                            callBack.onFailed("-1", "mediaWareDetailData is empty or failed");
                        }
                    }
                } else {
                    if (callBack != null) {
                        callBack.onFailed("-1", "response is empty");
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("RKMediaDisplayV3 getMediaDetailData errorCode=" + errorCode + " errorMsg=" + errorMsg);
                if (callBack != null) {
                    callBack.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Builds the JSON body shared by the home, list and detail requests. It uses a fixed domain,
     * the given skill id and intent, the business params (null for home) and the media-ware common
     * params. sign() runs on the built helper after every field is set, then the helper is
     * serialized with toJsonStr.
     */
    private String generateRequestStr(String skillId, HashMap<String, Object> params, String intent) {
        CloudRequestHelper helper = new CloudRequestHelper.Builder()
                .setDomain("com.qualerix.cas.ximalaya")
                .setSkillId(skillId)
                .setIntent(intent)
                .setBusinessParams(params)
                .addMediaWareCommonParams()
                .build()
                .sign();

        return helper.toJsonStr();
    }
}
