/*
 * Turns app requests into calls on the SDK and on the app's backend, through one shared instance.
 * Login runs initAuthInfo, then authorize, whose result goes through handleAuthResult to save the
 * token and start the account login. authorize needs initAuthInfo to have run with a non-null
 * activity, since that builds the shared ssoHandler. Most data methods send a string parameter map
 * through CommonRequest and map the SDK callback onto the app Callback. Error code 206 starts a
 * background token refresh, search and profile calls refresh an expired token before sending, and
 * outside child mode several requests are narrowed to category 6.
 */
package com.albera.xiaoyaRok.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.model.MediaPlayParam;
import com.albera.xiaoyaRok.model.VoicePlayResponseBean;
import com.albera.xiaoyaRok.module.card.model.request.CorrectionFeedbackParam;
import com.albera.xiaoyaRok.module.content.model.BannerList;
import com.albera.xiaoyaRok.module.content.model.SearchResultModel;
import com.albera.xiaoyaRok.module.content.model.SearchingModel;
import com.albera.xiaoyaRok.module.content.model.TrackListBean;
import com.albera.xiaoyaRok.module.content.model.UserInfo;
import com.albera.xiaoyaRok.module.content.request.CommonResult;
import com.albera.xiaoyaRok.module.skill.clock.StarBellList;
import com.albera.xiaoyaRok.net.DeviceUtils;
import com.albera.xiaoyaRok.net.bean.TokenRefreshRequestBody;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;
import com.albera.xiaoyaRok.qualerix.QualerixAccountManager;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.FbModeManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.util.SystemUtil;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.auth.call.IXmlyAuthListener;
import com.ximalaya.ting.android.opensdk.auth.exception.XmlyException;
import com.ximalaya.ting.android.opensdk.auth.handler.XmlySsoHandler;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.datatrasfer.ILoginOutCallBack;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.GussLikeAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SubscribeAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaData;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class XmlySDKManager {
    private final static String TAG = XmlySDKManager.class.getSimpleName();
    /**
     * Auth settings built once by initAuthInfo from the application context and BaseConstant
     * values, then reused for every later handler. Stays null until initAuthInfo receives a
     * non-null activity.
     */
    private XmlyAuthInfo authInfo;
    /**
     * Runs authorization and receives its activity result. initAuthInfo rebuilds it whenever a
     * different activity is passed, so authorize and onAuthorizeCallBack act on the activity seen
     * last.
     */
    private XmlySsoHandler ssoHandler;
    /**
     * The activity the current ssoHandler was built for; initAuthInfo compares against it with
     * equals to decide whether the handler must be rebuilt.
     */
    private Activity activity;

    /**
     * Base for the profile and sound-note requests, each of which appends its own path.
     */
    private static String API_BASE_URL = "https://api.ximalaya.com/";
    private static String TEST_GATEWAY_URL = "https://test.ximalaya.com/ihardware-xiaoya-gateway";
    /**
     * Base for the app-backend requests: search, banners, VIP, feedback, correction, browse and
     * play.
     */
    private static String XYAPI_URL = "https://xyapi.ximalaya.com";

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which is on
     * the first getInstance call. Class initialization makes that happen once without explicit
     * locking.
     */
    private static class SingletonHolder {
        private static final XmlySDKManager instance = new XmlySDKManager();
    }

    // 供刷新token后的回调调用私有的搜索联想方法
    static void requestSearchSuggest(XmlySDKManager manager, SearchingModel model, Callback callback) {
        manager.searchSuggest(model, callback);
    }

    /**
     * Private so that getInstance is the only way to obtain the manager, which keeps its auth
     * fields shared across the app.
     */
    private XmlySDKManager() {
    }

    public static XmlySDKManager getInstance() {
        return XmlySDKManager.SingletonHolder.instance;
    }

    /**
     * Configures the shared CommonRequest singleton with the app key, package id and token-state
     * listener, and last with the application context and app secret. The request methods below go
     * through that singleton.
     */
    public void init(CommonRequest.ITokenStateChange iTokenStateChange) {
        CommonRequest.getInstanse().setAppkey(BaseConstant.getAppKey());
        CommonRequest.getInstanse().setPackid("com.freebox.xiaobu");
        CommonRequest.getInstanse().setITokenStateChange(iTokenStateChange);
        CommonRequest.getInstanse().init(XYApplication.getMyApplicationContext(), BaseConstant.getAppSecret());
    }

    /**
     * Prepares authInfo and ssoHandler for this activity, then opens authorization. The outcome
     * reaches xmsdkCallBack asynchronously through authorize and handleAuthResult.
     */
    public void login(Activity activity, XMSDKCallBack xmsdkCallBack) {
        this.initAuthInfo(activity);
        this.authorize(xmsdkCallBack);
    }

    /**
     * Does nothing for a null activity, so later use of the handler depends on an earlier call
     * that passed a real one.
     */
    private void initAuthInfo(Activity activity) {
        if (activity != null) {
            // Created once and kept, because its inputs come from the application context and
            // constants rather than from the activity.
            if (this.authInfo == null) {
                this.authInfo = new XmlyAuthInfo(XYApplication.getMyApplicationContext()
                        , BaseConstant.getAppKey()
                        , XYApplication.getMyApplicationContext().getPackageName()
                        , BaseConstant.getCodeUrl()
                        , BaseConstant.getAppKey());
            }

            // A handler is tied to one activity. For example, logging in from activity A and then
            // from activity B builds a new handler for B, while repeated calls from A reuse the
            // existing handler.
            if (this.ssoHandler == null || !activity.equals(this.activity)) {
                this.activity = activity;
                this.ssoHandler = new XmlySsoHandler(this.activity, this.authInfo);
            }
        }
    }

    /**
     * Returns "" when no authInfo exists yet, which only happens if every call so far, this one
     * included, passed a null activity.
     */
    public String getDeviceId(Activity activity) {
        this.initAuthInfo(activity);
        return this.authInfo != null ? this.authInfo.getDeviceId() : "";
    }

    /**
     * Precondition: ssoHandler must already exist, so initAuthInfo must have run with a non-null
     * activity; login ensures this. Each listener outcome takes exactly one path: handleAuthResult
     * on completion, or a toast followed by onError on exception or cancel.
     */
    public void authorize(XMSDKCallBack callback) {
        this.ssoHandler.authorize(new IXmlyAuthListener() {
            @Override
            public void onComplete(Bundle bundle) {
                LogUtil.logInfo(XmlySDKManager.TAG, "xmly证授权成功");
                handleAuthResult(bundle, callback);
            }

            @Override
            public void onXmlyException(XmlyException e) {
                e.printStackTrace();
                LogUtil.logInfo(XmlySDKManager.TAG, "xmly证授权异常：" + e.getMessage());
                showLoginFailToast();
                callback.onError(e.getMessage());
            }

            @Override
            public void onCancel() {
                LogUtil.logInfo(XmlySDKManager.TAG, "xmly证授权时用户主动取消授权");
                // State 1 selects the login-cancelled message rather than the register one.
                showLoginCancelToast(1);
                // The literal "cancel" lets callers tell a user cancel apart from real failures,
                // which carry the exception message instead.
                callback.onError("cancel");
            }
        });
    }

    /**
     * Parses the auth bundle into a token and accepts it only if the session is valid and a uid is
     * present. An invalid session and a missing uid both end in "token invalid!".
     */
    private void handleAuthResult(Bundle bundle, XMSDKCallBack callback) {
        XmlyAuth2AccessToken accessToken = XmlyAuth2AccessToken.parseAccessToken(bundle);
        if (accessToken.isSessionValid() && !StringUtil.isEmpty(accessToken.getUid())) {
            LogUtil.logInfo(TAG, "xmly证授权成功");
            // The token is stored before the account login starts, so later token reads, such as
            // refresh bodies and expiry checks, see it while that login is pending. The callback
            // is handed on, and that login reports the rest of the flow.
            XmlyTokenUtil.saveToken(accessToken);
            QualerixAccountManager.getInstance().login(accessToken.getUid(), accessToken.getToken(), callback);
        } else {
            LogUtil.logInfo(TAG, "xmly证授权失败");
            this.showLoginFailToast();
            callback.onError("token invalid!");
        }
    }

    private void showLoginFailToast() {
        CustomToast.showToast(R.string.xiami_login_fail);
    }

    /**
     * Any state other than 1 shows the register-cancelled text.
     */
    private void showLoginCancelToast(int state) {
        CustomToast.showToast(state == 1 ? R.string.account_login_canceled : R.string.account_register_canceled);
    }

    /**
     * initAuthInfo runs first so that a result arriving on a new activity instance still finds a
     * handler bound to that activity.
     */
    public void onAuthorizeCallBack(Activity activity, int requestCode, int resultCode, Intent data) {
        this.initAuthInfo(activity);
        // Exceptions from the handler, including a handler that was never created, are logged and
        // not rethrown, so the activity-result path does not crash.
        try {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        } catch (Exception e) {
            LogUtil.logException(TAG, "authorizeCallBack", e);
        }

    }

    // 猜你喜欢
    public void getGuessLikeAlbums(int like_count, @NonNull final Callback<GussLikeAlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("like_count", String.valueOf(like_count));
        CommonRequest.getGuessLikeAlbum(map, new IDataCallBack<GussLikeAlbumList>() {
            @Override
            public void onSuccess(GussLikeAlbumList gussLikeAlbumList) {
                // A null payload is reported as an error, so callback.onSuccess only ever receives
                // a non-null list.
                if (gussLikeAlbumList != null) {
                    Log.d(TAG, "gussLikeAlbumList: " + gussLikeAlbumList.toString());
                    callback.onSuccess(gussLikeAlbumList);
                } else {
                    callback.onError("gussLikeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getGuessYouLike.onFail: code = " + code + ", msg = " + message);
                // The caller hears of the failure first. handleErrorCode may then start a token
                // refresh, but that refresh does not resend this request.
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    // 关注或取消关注
    public void addOrDelSubscribe(int operation_type, String album_id, @NonNull final Callback<PostResponse> callback) {
        // operation_type and album_id are passed through unchanged; this method does not check the
        // operation value.
        Map<String, String> map = new HashMap<>();
        map.put("operation_type", String.valueOf(operation_type));
        map.put("album_id", album_id);
        CommonRequest.AddOrDelSubscribe(map, new IDataCallBack<PostResponse>() {
            @Override
            public void onSuccess(@Nullable PostResponse postResponse) {
                if (postResponse != null) {
                    Log.d(TAG, "gussLikeAlbumList: " + postResponse.toString());
                    callback.onSuccess(postResponse);
                } else {
                    callback.onError("gussLikeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getGuessYouLike.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }


    /**
     * 获取推荐内容
     */
    public void getRecommendAlbums(int count, @NonNull final Callback<AlbumList> callback){
        // Works in two stages. It first fetches a metadata album list, then fetches the
        // recommended ids in one batch and merges those albums in front. Any failure after the
        // first stage falls back to the plain metadata list, so only the first request can end in
        // onError.
        Map<String, String> map = new HashMap<>();
        map.put("count", String.valueOf(count));   //设置返回的Album数量
        map.put("calc_dimension","1");//设置结果排序维度
        // The category is fixed when the request is built, so switching child mode while the
        // request is pending does not change it. Child-mode state 1 asks for category 0 instead.
        if (FbModeManager.INSTANCE.getChildModeState() != 1) {
            map.put("category_id", "6");        // 只获取类别id为6下的数据
        } else {
            map.put("category_id", "0");
        }
        CommonRequest.getMetadataAlbumList(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(@Nullable AlbumList recommendAlbumList) {
                if (recommendAlbumList != null) {
                    Log.d(TAG, "recommendAlbumList: " + recommendAlbumList.toString());
                    // Runs only after the metadata list has arrived. That list is captured here
                    // and modified by the merge below.
                    FbHomeNetworkManager.INSTANCE.getRecommendCategories(new Callback<List<Integer>>() {
                        @Override
                        public void onSuccess(List<Integer> categoryIds) {
                            StringBuilder ids = new StringBuilder();
                            // Joins the ids from last to first with commas; for example, [3, 5, 9]
                            // gives "9,5,3".
                            for (int i = categoryIds.size() - 1; i >= 0; i--) {
                                if (ids.length() > 0) {
                                    ids.append(",");
                                }
                                ids.append(categoryIds.get(i));
                            }
                            // With an empty id list there is nothing to merge: the plain
                            // metadata list is the result.
                            if (ids.length() > 0) {
                                getBatchAlbums(ids.toString(), new Callback<BatchAlbumList>() {
                                    @Override
                                    public void onSuccess(BatchAlbumList batchAlbumList) {
                                        List<Album> recommendAlbums = batchAlbumList.getAlbums();
                                        // The result starts with a reversed copy of the batch
                                        // albums. For example, batch [A, B] and metadata [B, C]
                                        // give [B, A] here, and [B, A, C] after the loop below.
                                        List<Album> albums = new ArrayList<>(recommendAlbums);
                                        Collections.reverse(albums);
                                        // This loop appends the metadata albums after the batch
                                        // albums and skips any whose id already came back in the
                                        // batch, so no album appears twice.
                                        for (int i = 0; i < recommendAlbumList.getAlbums().size(); i++) {
                                            Album openingCreditAlbum = recommendAlbumList.getAlbums().get(i);
                                            boolean isRecommendAlbum = false;
                                            for (int j = 0; j < recommendAlbums.size(); j++) {
                                                if (recommendAlbums.get(j).getId() == openingCreditAlbum.getId()) {
                                                    isRecommendAlbum = true;
                                                    break;
                                                }
                                            }
                                            if (!isRecommendAlbum) {
                                                albums.add(openingCreditAlbum);
                                            }
                                        }
                                        // The metadata list object is reused to carry the merged
                                        // albums, so callers receive the AlbumList from the first
                                        // response with only its albums replaced.
                                        recommendAlbumList.setAlbums(albums);
                                        callback.onSuccess(recommendAlbumList);
                                    }

                                    @Override
                                    public void onError(String message) {
                                        // A failed batch request is not reported as an error: the
                                        // caller receives the unmerged metadata list.
                                        callback.onSuccess(recommendAlbumList);
                                    }
                                });
                            } else {
                                callback.onSuccess(recommendAlbumList);
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // Same fallback when the recommended ids cannot be fetched.
                            callback.onSuccess(recommendAlbumList);
                        }
                    });
                } else {
                    callback.onError("gussLikeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getGuessYouLike.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    /**
     * Fetches one category's metadata tags. Each tag's display name and kind are logged before
     * delivery, and a null list is reported as "tagList is null".
     */
    public void getTags(int categoryId, @NonNull final Callback<MetaDataList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", String.valueOf(categoryId));
        CommonRequest.getMetadataList(map, new IDataCallBack<MetaDataList>() {
            @Override
            public void onSuccess(@Nullable MetaDataList metaDataList) {
                if (metaDataList != null) {
                    for (MetaData metaData : metaDataList.getMetaDatas()) {
                        Log.d(TAG, metaData.getDisplayName() + ", " + metaData.getKind());
                    }
                    callback.onSuccess(metaDataList);
                } else {
                    callback.onError("tagList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getTags.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    /**
     * ids is sent exactly as given, as a comma-separated string like the one built in
     * getRecommendAlbums. Failures also go through handleErrorCode.
     */
    public void getBatchAlbums(String ids, @NonNull final Callback<BatchAlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        CommonRequest.getBatch(map, new IDataCallBack<BatchAlbumList>() {
            @Override
            public void onSuccess(@Nullable BatchAlbumList batchAlbumList) {
                if (batchAlbumList != null) {
                    callback.onSuccess(batchAlbumList);
                } else {
                    callback.onError("getTrack is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    /**
     * Pages through one album's tracks. page, count and album_id are sent as decimal strings and
     * are not range-checked here.
     */
    public void getTracks(long albumId, int page, int count, @NonNull final Callback<TrackList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("count", String.valueOf(count));
        map.put("page", String.valueOf(page));
        map.put("album_id", String.valueOf(albumId));
        CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
            @Override
            public void onSuccess(@Nullable TrackList trackList) {
                if (trackList != null) {
                    Log.d(TAG, "getTrack: " + trackList.toString());
                    callback.onSuccess(trackList);
                } else {
                    callback.onError("getTrack is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });

    }

    /**
     * Only code 206 has an effect: it starts a token refresh with a freshly built body, and the
     * refresh outcome is not passed on. Every other code is ignored.
     */
    private void handleErrorCode(int code) {
        if (code == 206) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(TokenRefreshResponseBean result) {

                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }

    /**
     * Builds the refresh request from the current token and device. The access token, uid and
     * device id go into their own fields and, together with the app key, into the signature, so
     * the fields and the signature come from the same values.
     */
    private TokenRefreshRequestBody buildTokenRefreshBody() {
        TokenRefreshRequestBody body = new TokenRefreshRequestBody();
        body.setAccessToken(XmlyTokenUtil.getCurrentToken().getAccessToken());
        body.setUid(XmlyTokenUtil.getCurrentToken().getUid());
        body.setDeviceId(DeviceUtils.getDeviceId());
        body.setSig(XmlyTokenUtil.buildSignatureWithAppKey(
                XmlyTokenUtil.getCurrentToken().getAccessToken(),
                XmlyTokenUtil.getCurrentToken().getUid(),
                DeviceUtils.getDeviceId(),
                BaseConstant.getAppKey()));
        return body;
    }

    // 获取订阅列表
    public void getSubscribeAlbums(int page, long updatedAt, @NonNull final Callback<SubscribeAlbumList> callback) {
        // When the SDK holds no uid, the call ends at once with "invalid uid" and no request is
        // sent.
        String uid = AccessTokenManager.getInstanse().getUid();
        if (TextUtils.isEmpty(uid)) {
            callback.onError("invalid uid");
            return;
        }
        Log.d(TAG, "uid: " + uid);
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("updated_at", String.valueOf(updatedAt));
        // The page argument is sent as offset.
        map.put("offset", String.valueOf(page));
        map.put("contains_paid", "true");
        // Decided when the request is sent, not when the response arrives. Outside child mode (any
        // state other than 1), only category 6 albums are kept from the response.
        boolean need_filter_subscribe_album_list;
        if (FbModeManager.INSTANCE.getChildModeState() != 1) {
            need_filter_subscribe_album_list = true;
        } else {
            need_filter_subscribe_album_list = false;
        }
        CommonRequest.getAlbumByUid(map, new IDataCallBack<SubscribeAlbumList>() {
            @Override
            public void onSuccess(SubscribeAlbumList subscribeAlbumList) {
                Log.d(TAG, "getAlbumByUid.onSuccess: " + subscribeAlbumList);
                if (subscribeAlbumList != null) {
                    if (subscribeAlbumList.getAlbums() != null) {
                        ArrayList<Album> filterAlbumList = new ArrayList<>();
                        // For example, categories [6, 3, 6] keep two albums outside child mode and
                        // all three in child mode, so a page can hold fewer albums than the server
                        // returned.
                        for (Album album : subscribeAlbumList.getAlbums()) {
                            if (need_filter_subscribe_album_list) {
                                if (album.getCategoryId() == 6) {
                                    filterAlbumList.add(album);
                                }
                            } else {
                                filterAlbumList.add(album);
                            }
                        }
                        // A null album list is left as it is; otherwise the response object is
                        // passed on with only its albums replaced.
                        subscribeAlbumList.setAlbums(filterAlbumList);
                    }
                    callback.onSuccess(subscribeAlbumList);
                } else {
                    callback.onError("subscribeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getAlbumByUid.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    public void getRankAlbumList(String rankId, int page, @NonNull final Callback<RankAlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("rank_key", rankId);
        map.put("page", String.valueOf(page));
        // The page size is fixed at 50, and the list is delivered unfiltered, unlike in
        // getPaidRankAlbums.
        map.put("count", "50");
        CommonRequest.getRankAlbumList(map, new IDataCallBack<RankAlbumList>() {
            @Override
            public void onSuccess(RankAlbumList rankAlbumList) {
                Log.d(TAG, "rankId: " + rankId);
                if (rankAlbumList != null) {
                    Log.d(TAG, "getRankAlbumList onSuccess: " + rankAlbumList.toString());
                    callback.onSuccess(rankAlbumList);
                } else {
                    callback.onError("rankAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getRankAlbumList.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    public void getPaidRankAlbums(String rankId, int page, @NonNull final Callback<AlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("rank_key", rankId);
        map.put("page", String.valueOf(page));
        // Requests a page of 200 and, outside child mode, filters it to category 6, so the
        // delivered count depends on how many albums in that page match.
        map.put("count", "200");

        boolean need_filter_album_list;    // 根据类别进行二次过滤
        if (FbModeManager.INSTANCE.getChildModeState() != 1) {  // 1是儿童模式 不需要过滤
            need_filter_album_list = true;
        } else {
            need_filter_album_list = false;
        }
        CommonRequest.getRankAlbums(map, new IDataCallBack<AlbumList>() {
            @Override
            public void onSuccess(AlbumList albumList) {
                Log.d(TAG, "rankId: " + rankId);
                if (albumList != null) {
                    Log.d(TAG, "getPaidRankAlbumList onSuccess: " + albumList.toString());
                    if (albumList.getAlbums() != null) {
                        ArrayList<Album> filterAlbumList = new ArrayList<>();
                        for (Album album : albumList.getAlbums()) {
                            if (need_filter_album_list) {   // 只保留类别id为6的内容
                                if (album.getCategoryId() == 6) {
                                    filterAlbumList.add(album);
                                }
                            } else {
                                filterAlbumList.add(album);
                            }
                        }
                        albumList.setAlbums(filterAlbumList);
                    }
                    callback.onSuccess(albumList);
                } else {
                    callback.onError("rankAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getPaidRankAlbumList.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    public void getCategories(final @NonNull Callback<CategoryList> callback) {
        // No parameters are set, so the request carries no filter.
        Map<String, String> map = new HashMap<>();
        CommonRequest.getCategories(map, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList categoryList) {
                Log.d(TAG, "getCategories.onSuccess: " + categoryList);
                if (categoryList != null) {
                    for (Category category : categoryList.getCategories()) {
                        Log.d(TAG, category.getCategoryName() + ", " + category.getId());
                    }
                    callback.onSuccess(categoryList);
                } else {
                    callback.onError("categoryList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getCategories.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        });
    }

    /**
     * Search suggestions for the typed text; an expired token is refreshed first and the request
     * is sent again after the refresh (SearchSuggestRefreshCallback).
     */
    public void searchSuggestions(SearchingModel model, @NonNull final Callback<SearchingModel> callback) {
        // Token expiry is checked before sending rather than after an error code comes back. Both
        // branches end in searchSuggest, which makes the actual request.
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new SearchSuggestRefreshCallback(model, callback, this));
        } else {
            searchSuggest(model, callback);
        }
    }

    /**
     * Builds the suggestion query from model.getQ(); only child mode (state 1) leaves out the
     * category filter. The raw JSON is parsed by the parser passed as the last argument.
     */
    private void searchSuggest(SearchingModel model, @NonNull final Callback<SearchingModel> callback) {
        String SEARCH_URL = XYAPI_URL + "/app/search/suggest";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("q", model.getQ());
        if (FbModeManager.INSTANCE.getChildModeState() != 1) {
            mmms.put("category_id", "6");        // 只获取类别id为6下的数据
        }
        CommonRequest.baseGetRequest(SEARCH_URL, mmms, new IDataCallBack<SearchingModel>() {

            @Override
            public void onSuccess(@Nullable SearchingModel searchingModel) {
                if (searchingModel != null) {
                    callback.onSuccess(searchingModel);
                }
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(s);
            }
        }, json -> {
            // Runs on the raw response body before onSuccess; its return value becomes the
            // searchingModel argument above.
            Gson gson = new Gson();
            SearchingModel searchingModel = gson.fromJson(json,SearchingModel.class);
            return searchingModel;
        });
    }

    /**
     * Follows the same refresh-then-send pattern as searchSuggestions, with the continuation
     * written inline. A failed refresh reports "refresh token fail" and skips the search.
     */
    public void searchAlbums(SearchResultModel model, @NonNull final Callback<SearchResultModel> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(TokenRefreshResponseBean result) {
                    doSearchAlbums(model, callback);
                }

                @Override
                public void onError(String msg) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            doSearchAlbums(model, callback);
        }
    }

    /**
     * Adds the same child-mode category rule as searchSuggest and parses the body into
     * SearchResultModel with Gson.
     */
    private void doSearchAlbums(SearchResultModel model, @NonNull final Callback<SearchResultModel> callback) {
        String SEARCH_URL = XYAPI_URL + "/app/search/albums";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("q", model.getQ());
        // Page and limit come from the model and are sent as decimal strings; the query text is
        // sent as given.
        mmms.put("page", "" + model.getPage());
        mmms.put("limit", "" + model.getLimit());
        if (FbModeManager.INSTANCE.getChildModeState() != 1) {
            mmms.put("category_id", "6");        // 只获取类别id为6下的数据
        }
        CommonRequest.baseGetRequest(SEARCH_URL, mmms, new IDataCallBack<SearchResultModel>() {

            @Override
            public void onSuccess(@Nullable SearchResultModel searchResultModel) {
                if (searchResultModel != null) {
                    callback.onSuccess(searchResultModel);
                }
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(s);
                Log.d(TAG, "searchResult.onError: code = " + i + ", msg = " + s);
            }
        }, json -> {
            Gson gson = new Gson();
            SearchResultModel searchResultModel = gson.fromJson(json,SearchResultModel.class);
            return searchResultModel;
        });
    }

    /**
     * filterCriterion is sent unchanged as category_id, so it must already be a category id in
     * string form. Unlike the search calls, no child-mode filter is added here.
     */
    public void getAlbumList(String filterCriterion, int page, @NonNull final Callback<AlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", filterCriterion);  // the category ID
        map.put("calc_dimension", "1");
        map.put("page", String.valueOf(page));
        CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {

            @Override
            public void onSuccess(AlbumList albumList) {
                Log.d(TAG, "getAlbumList.onSuccess: " + albumList);
                if (albumList != null) {
                    callback.onSuccess(albumList);
                } else {
                    callback.onError("albumList is null");
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "getAlbumList.onFail: code = " + i + ", msg = " + s);
                callback.onError("网络请求错误");
                handleErrorCode(i);
            }
        });
    }

    public void getMetadataAlbumList(String filterCriterion, String metadataValues, int page, @NonNull final Callback<AlbumList> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("category_id", filterCriterion);
        map.put("calc_dimension", "1");
        map.put("page", String.valueOf(page));
        // The page size is fixed at 20, and metadataValues is passed through as
        // metadata_attributes without being parsed.
        map.put("count", String.valueOf(20));
        map.put("metadata_attributes", metadataValues);
        CommonRequest.getMetadataAlbumList(map, new IDataCallBack<AlbumList>() {

            @Override
            public void onSuccess(AlbumList albumList) {
                Log.d(TAG, "getAlbumList.onSuccess: " + albumList);
                if (albumList != null) {
                    callback.onSuccess(albumList);
                } else {
                    callback.onError("albumList is null");
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "getAlbumList.onFail: code = " + i + ", msg = " + s);
                callback.onError("网络请求错误");
                handleErrorCode(i);
            }
        });
    }

    /**
     * The uid is read once, up front, and reused after a refresh. When the uid is empty, no
     * request is made.
     */
    public void getUserProfile(@NonNull Callback<UserInfo> callback) {
        String uid = AccessTokenManager.getInstanse().getUid();
        Log.i(TAG, "获取用户信息: " + uid);
        if (!StringUtil.isEmpty(uid)) {
            // An expired token is refreshed first, and the profile request runs only from the
            // refresh success. A failed refresh ends in "refresh token fail".
            if (XmlyTokenUtil.isTokenExpired()) {
                Log.i(TAG, "getUserProfile: token expire");
                XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                    @Override
                    public void onSuccess(TokenRefreshResponseBean result) {
                        requestUserProfile(uid, callback);
                        Log.i(TAG, "getUserProfile: token refresh onSuccess");
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError("refresh token fail");
                        Log.i(TAG, "getUserProfile: token refresh onFail");
                    }
                });
            } else {
                Log.i(TAG, "getUserProfile: getUserProfileForReal");
                requestUserProfile(uid, callback);
            }
        }
    }

    /**
     * Sends the uid to the profile endpoint under API_BASE_URL and parses the JSON into UserInfo
     * with Gson; on failure it logs the code and message.
     */
    private void requestUserProfile(String uid, @NonNull Callback<UserInfo> callback) {
        String USER_PROFILE_URL = API_BASE_URL + "profile/user_info";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("uid", uid);
        CommonRequest.baseGetRequest(USER_PROFILE_URL, mmms, new IDataCallBack<UserInfo>() {

            @Override
            public void onSuccess(UserInfo o) {
                if (o != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "getUserProfile.onError: code = " + i + ", msg = " + s);
            }
        }, json -> {
            Log.d(TAG, "success: " + json);
            Gson gson = new Gson();
            UserInfo userInfo = gson.fromJson(json,UserInfo.class);
            return userInfo;
        });

    }

    /**
     * type 0 selects content banners and any other value selects skill banners. The request
     * carries no parameters (a null map), and the body is parsed as a BannerList.
     */
    public void getBanners(int type, @NonNull Callback<BannerList> callback) {
        String url;
        if (type == 0) {
            url = XYAPI_URL + "/app/configs/content-banners";
        } else {
            url = XYAPI_URL + "/app/configs/skill-banners";
        }

        CommonRequest.baseGetRequest(url, null, new IDataCallBack<BannerList>() {

            @Override
            public void onSuccess(BannerList o) {
                if (o != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "getBanners.onError: code = " + i + ", msg = " + s);
            }
        }, json -> {
            Log.d(TAG, "success: " + json);
            Gson gson = new Gson();
            BannerList bannerList = gson.fromJson(json,BannerList.class);
            return bannerList;
        });
    }

    /**
     * Fetches the sound-note list from API_BASE_URL without parameters.
     */
    public void getStarBells(@NonNull Callback<StarBellList> callback) {
        String url = API_BASE_URL + "/soundnote/get_all";
        CommonRequest.baseGetRequest(url, null, new IDataCallBack<StarBellList>() {
            @Override
            public void onSuccess(StarBellList o) {
                if (o != null) {
                    callback.onSuccess(o);
                }
            }

            @Override
            public void onError(int i, String s) {
                callback.onError(s);
                LogUtil.logInfo(TAG, "getBanners.onError: code = " + i + ", msg = " + s);
            }
        }, json -> {
            LogUtil.logDebug(TAG, "success: " + json);
            // The body must be a JSON array. Each element is turned back into its JSON text and
            // parsed on its own into a StarBellBean, in array order; an empty array gives an empty
            // StarBellList.
            List<StarBellList.StarBellBean> starBellBeans = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                String Object = jsonArray.get(i).toString();
                Gson gson = new Gson();
                StarBellList.StarBellBean starBellBean = gson.fromJson(Object, StarBellList.StarBellBean.class);
                starBellBeans.add(starBellBean);
            }
            return new StarBellList(starBellBeans);
        });
    }

    // 查询是否可以兑换vip
    public void checkCanExchangeVip(String sn, @NonNull final Callback<Integer> callback) {
        // Queries the VIP endpoint with the device serial and a fixed type value; exchangeVip
        // sends the same parameters by POST.
        Log.d(TAG, "checkCanExchangeVip: " + sn);
        String SEARCH_URL = XYAPI_URL + "/app/devices/vip";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("sn", sn);
        mmms.put("type", "xiaobu");

        // dispatchVipResult decides between success and error from the ret value, so a successful
        // request can still reach onError.
        CommonRequest.baseGetRequest(SEARCH_URL, mmms, new IDataCallBack<CommonResult>() {

            @Override
            public void onSuccess(CommonResult commonResult) {
                // 调用成功
                dispatchVipResult(commonResult, callback);
            }

            @Override
            public void onError(int i, String s) {
                Log.i(TAG, "checkCanExchangeVip.onError: code = " + i + ", msg = " + s);
                callback.onError("网络请求错误");
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String json) throws Exception {
                // An empty body yields null, which dispatchVipResult reports as a network error.
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, CommonResult.class) : null;
            }
        });
    }

    /**
     * For every non-null result, ret is first stored through XmlyVipManager.setVipStatus, failures
     * included, and then mapped: 0 and 4 succeed and pass the number on, 1 to 3 each give their
     * own message, and anything else gives the generic network text. Example: ret 3 stores 3 and
     * calls onError with the already-exchanged message.
     */
    private void dispatchVipResult(CommonResult commonResult, Callback callback) {
        if (commonResult != null) {
            int ret = commonResult.getRet();
            XmlyVipManager.getInstance().setVipStatus(ret);
            switch (ret) {
                case 0: // 成功领取
                    callback.onSuccess(0);
                    break;
                case 1: // 兑换失败
                    callback.onError("会员兑换失败");
                    break;
                case 2: // 兑换权限
                    callback.onError("没有兑换权限");
                    break;
                case 3: // 该序列号已经兑换过
                    callback.onError("该序列号已经兑换过了");
                    break;
                // Reported as success, like 0, with 4 as the value, so callers receive the number
                // that tells the two apart.
                case 4:
                    callback.onSuccess(4);
                    break;
                default: {
                    callback.onError("网络请求错误");
                    break;
                }
            }
        } else {
            callback.onError("网络请求错误");
        }
    }

    // 兑换vip
    public void exchangeVip(String sn, @NonNull final Callback<String> callback) {
        // Uses the same endpoint and parameters as checkCanExchangeVip, sent by POST instead of
        // GET.
        String SEARCH_URL = XYAPI_URL + "/app/devices/vip";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("sn", sn);
        mmms.put("type", "xiaobu");
        CommonRequest.basePostRequest(SEARCH_URL, mmms, new IDataCallBack<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                // 调用成功
                dispatchVipResult(commonResult, new Callback<Integer>() {
                    @Override
                    public void onSuccess(Integer result) {
                        // Adapts the Integer result to this method's String callback: ret 0
                        // becomes "0" and ret 4 becomes "4". Error messages pass through
                        // unchanged.
                        callback.onSuccess(String.valueOf(result));
                    }

                    @Override
                    public void onError(String msg) {
                        callback.onError(msg);
                    }
                });

            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "exchangeVip.onError: code = " + i + ", msg = " + s);
                callback.onError("网络请求错误");
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String json) throws Exception {
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, CommonResult.class) : null;
            }
        });
    }

    // 意见反馈
    public void submitFeedback(String type, String content, String phone, Callback callback) {
        // The type argument is sent as option and phone as contact.
        String SEARCH_URL = XYAPI_URL + "/feedbacks";
        Map<String, String> mmms = new HashMap<>();
        mmms.put("option", type);
        mmms.put("content", content);
        mmms.put("contact", phone);
        // Any successful response, whatever it contains, is reported as onSuccess(null); only
        // request errors reach onError.
        CommonRequest.basePostRequest(SEARCH_URL, mmms, new IDataCallBack<CommonResult>() {
            @Override
            public void onSuccess(CommonResult commonResult) {
                // 调用成功
                callback.onSuccess(null);

            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "exchangeVip.onError: code = " + i + ", msg = " + s);
                callback.onError("网络请求错误");
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String json) throws Exception {
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, CommonResult.class) : null;
            }
        });
    }

    // 退出登录
    public void logout(ILoginOutCallBack logoutCallback) {
        // Logout is handled entirely by the SDK's AccessTokenManager; authInfo and ssoHandler here
        // stay as they are.
        AccessTokenManager.getInstanse().loginOut(logoutCallback);
    }

    /**
     * Parameters come from correctionFeedbackParam.toParamMap(), and the body is parsed with
     * CommonResult.JSON_PARSER. Success carries null, and the parsed result is not inspected.
     */
    public void submitCorrectionFeedback(CorrectionFeedbackParam correctionFeedbackParam, Callback<CommonResult> callback) {
        CommonRequest.basePostRequest(
                XYAPI_URL + "/correction/feedback",
                correctionFeedbackParam.toParamMap(),
                new IDataCallBack<CommonResult>() {
                    @Override
                    public void onSuccess(CommonResult commonResult) {
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onError(int i, String s) {
                        callback.onError("网络请求错误");
                    }
                },
                CommonResult.JSON_PARSER
        );
    }

    public void getTrackListBrowse(long albumId, int page, String sort, @NonNull final Callback<TrackListBean> callback) {
        // The album id goes into the path, not into the parameters.
        String url = XYAPI_URL + "/app/search/album/" + albumId + "/browse";
        String uid = AccessTokenManager.getInstanse().getUid();
        // As in getSubscribeAlbums, an empty SDK uid ends the call with "invalid uid" before any
        // request is sent.
        if (TextUtils.isEmpty(uid)) {
            callback.onError("invalid uid");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        map.put("sort", sort);
        CommonRequest.baseGetRequest(url, map, new IDataCallBack<TrackListBean>() {
            @Override
            public void onSuccess(@Nullable TrackListBean trackListBean) {
                Log.d(TAG, "getAlbumByUid.onSuccess: " + trackListBean);
                if (trackListBean != null) {
                    callback.onSuccess(trackListBean);
                } else {
                    callback.onError("subscribeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getAlbumByUid.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String s) throws Exception {
                return parse(s);
            }

            // An empty body parses to null, which onSuccess above reports as an error.
            public TrackListBean parse(String json) throws Exception {
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, TrackListBean.class) : null;
            }
        });
    }

    /**
     * Asks the backend to play a track on the currently selected speaker device. Success requires
     * both a parsed response and isSuccess(); otherwise onError is called.
     */
    public void playTrack(TrackListBean.Track track, List<MediaPlayParam.ItemsBean> items, @NonNull final Callback<VoicePlayResponseBean> callback) {
        String url = XYAPI_URL + "/app/demond/play";
        // The play payload holds the track id as a string, the track's order number as the index,
        // and the given item list.
        MediaPlayParam mediaPlayParam = new MediaPlayParam();
        mediaPlayParam.setId(String.valueOf(track.getId()));
        mediaPlayParam.setIndex(track.getOrder_num());
        mediaPlayParam.setItems(items);
        Map<String, String> map = new HashMap<>();
        // The account user id and the current device id are read at call time from the account and
        // device managers.
        map.put("master_id", QualerixAccountManager.getInstance().getUserId());
        map.put("speakers_device_id", QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        map.put("speakers_device_type", "YOUR_SPEAKERS_DEVICE_TYPE_ID");
        map.put("intent", "play");
        map.put("app_version", SystemUtil.getAppVersion());
        // The whole payload travels as one JSON string inside a single parameter rather than as
        // separate fields.
        map.put("business_params", new Gson().toJson(mediaPlayParam));
        CommonRequest.basePostRequest(url, map, new IDataCallBack<VoicePlayResponseBean>() {

            @Override
            public void onSuccess(@Nullable VoicePlayResponseBean voicePlayResponseBean) {
                Log.d(TAG, "getAlbumByUid.onSuccess: " + voicePlayResponseBean);
                if (voicePlayResponseBean != null && voicePlayResponseBean.isSuccess()) {
                    callback.onSuccess(voicePlayResponseBean);
                } else {
                    callback.onError("subscribeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String s) {
                Log.d(TAG, "getAlbumByUid.onFail: code = " + code + ", msg = " + s);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String s) throws Exception {
                return parse(s);
            }

            // An empty body parses to null, which onSuccess above reports as an error.
            public VoicePlayResponseBean parse(String json) throws Exception {
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, VoicePlayResponseBean.class) : null;
            }
        });
    }

    /**
     * Uses the same endpoint and fields as playTrack, but with intent "playing_info" to query what
     * the current device is playing.
     */
    public void getPlayingInfo(@NonNull final Callback<VoicePlayResponseBean> callback) {
        String url = XYAPI_URL + "/app/demond/play";
        Map<String, String> map = new HashMap<>();
        map.put("master_id", QualerixAccountManager.getInstance().getUserId());
        map.put("speakers_device_id", QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        map.put("speakers_device_type", "YOUR_SPEAKERS_DEVICE_TYPE_ID");
        map.put("intent", "playing_info");
        map.put("app_version", SystemUtil.getAppVersion());
        // Empty, because this query names no track.
        map.put("business_params", "");
        CommonRequest.basePostRequest(url, map, new IDataCallBack<VoicePlayResponseBean>() {
            @Override
            public void onSuccess(@Nullable VoicePlayResponseBean voicePlayResponseBean) {
                Log.d(TAG, "getAlbumByUid.onSuccess: " + voicePlayResponseBean);
                if (voicePlayResponseBean != null && voicePlayResponseBean.isSuccess()) {
                    callback.onSuccess(voicePlayResponseBean);
                } else {
                    callback.onError("subscribeAlbumList is null");
                }
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "getAlbumByUid.onFail: code = " + code + ", msg = " + message);
                callback.onError("网络请求错误");
                handleErrorCode(code);
            }
        }, new CommonRequest.IRequestCallBack() {
            @Override
            public Object success(String s) throws Exception {
                return parse(s);
            }

            public VoicePlayResponseBean parse(String json) throws Exception {
                return (!TextUtils.isEmpty(json)) ? new Gson().fromJson(json, VoicePlayResponseBean.class) : null;
            }
        });
    }

    /**
     * onSuccess and onError report the outcome of the login flow.
     */
    public interface XMSDKCallBack {
        void onSuccess();

        /**
         * Receives the exception message on auth errors, "cancel" when the user cancels, and
         * "token invalid!" when the returned token is not usable.
         */
        void onError(String err);
    }
}
