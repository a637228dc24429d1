/*
 * Static entry points for content requests to the XmlySDKManager singleton, most of them guarded
 * by the access-token expiry check. When XmlyTokenUtil reports the token as expired, a method
 * first refreshes it with a body from buildTokenRefreshBody and issues the SDK request only from
 * the refresh's success callback; otherwise it calls the SDK directly. A failed refresh reaches
 * the caller as onError("refresh token fail"), and SDK results go straight to the caller's
 * callback. The class keeps no state of its own; cacheCategories also stores the fetched category
 * list as JSON through CacheUtil.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.Context;
import android.support.annotation.NonNull;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.model.MediaPlayParam;
import com.albera.xiaoyaRok.model.VoicePlayResponseBean;
import com.albera.xiaoyaRok.module.card.model.request.CorrectionFeedbackParam;
import com.albera.xiaoyaRok.module.content.model.TrackListBean;
import com.albera.xiaoyaRok.module.content.model.UserInfo;
import com.albera.xiaoyaRok.module.content.request.CommonResult;
import com.albera.xiaoyaRok.module.skill.clock.StarBellList;
import com.albera.xiaoyaRok.net.DeviceUtils;
import com.albera.xiaoyaRok.net.bean.TokenRefreshRequestBody;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;
import com.albera.xiaoyaRok.util.CacheUtil;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SubscribeAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.List;

public class ContentDataFetcher {
    /**
     * Builds the refresh request from the current token. Access token, uid and device id are read
     * again on each call, and the signature is computed from those same three values, so it covers
     * exactly what the body sends.
     */
    private static TokenRefreshRequestBody buildTokenRefreshBody() {
        TokenRefreshRequestBody body = new TokenRefreshRequestBody();
        body.setAccessToken(XmlyTokenUtil.getCurrentToken().getAccessToken());
        body.setUid(XmlyTokenUtil.getCurrentToken().getUid());
        body.setDeviceId(DeviceUtils.getDeviceId());
        body.setSig(XmlyTokenUtil.buildSignature(
                XmlyTokenUtil.getCurrentToken().getAccessToken(),
                XmlyTokenUtil.getCurrentToken().getUid(),
                DeviceUtils.getDeviceId()));
        return body;
    }

    /**
     * Loads recommended albums for type; context is not used. This shows the pattern the methods
     * below share: when the token is expired, refresh first and make the SDK call from onSuccess;
     * otherwise call at once.
     */
    public static void getAlbumList(Context context, final int type, @NonNull final Callback<AlbumList> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            // The request waits inside the refresh callback so that it runs only after a new token
            // has been obtained. A refresh failure replaces whatever message came back with the
            // fixed text.
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().getRecommendAlbums(type, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getRecommendAlbums(type, callback);
        }
    }

    /**
     * Fetches subscribed albums for uid and passes displayCount through unchanged; context is
     * unused.
     */
    public static void getSubscribeAlbums(final Context context, final int displayCount, final long uid, final @NonNull Callback<SubscribeAlbumList> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().getSubscribeAlbums(
                            displayCount, uid, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getSubscribeAlbums(displayCount, uid, callback);
        }
    }

    /**
     * Pages through an album's tracks in the given sort order; albumId, page and sort go to
     * getTrackListBrowse as they are.
     */
    public static void getTrackList(long albumId, int page, final String sort, final @NonNull Callback<TrackListBean> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {

                    XmlySDKManager.getInstance().getTrackListBrowse(albumId, page, sort, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getTrackListBrowse(albumId, page, sort, callback);
        }
    }

    /**
     * 获取分类详情内容：免费排行榜专辑列表或付费排行榜专辑列表
     */
    public static void getCategoryContents(final Context context, final String categoryId, final String key, int page, final @NonNull Callback callback) {
        // The callback is raw, so the result type is not checked here. The refresh guard wraps the
        // whole free-or-paid choice made in fetchRankOrCategory.
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    fetchRankOrCategory(context, categoryId, key, page, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            fetchRankOrCategory(context, categoryId, key, page, callback);
        }
    }

    /**
     * Same as getCategoryContents with the arguments reordered: rankId becomes the categoryId that
     * picks free or paid, and rankKey becomes the key. For example, loadRankAlbums(ctx, "k",
     * "rank_id_free", 2, cb) requests free rank list "k", page 2.
     */
    public static void loadRankAlbums(final Context context, final String rankKey, final String rankId, int page, final @NonNull Callback callback) {
        getCategoryContents(context, rankId, rankKey, page, callback);
    }

    /**
     * Fetches one page of an album's tracks with an explicit pageSize via getTracks.
     */
    public static void fetchAlbumTracks(final long albumId, final int page, final int pageSize, final @NonNull Callback<TrackList> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().getTracks(albumId, page, pageSize, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getTracks(albumId, page, pageSize, callback);
        }
    }

    /**
     * Chooses the list by an exact match on categoryId. Only "rank_id_free" goes to
     * getRankAlbumList; every other value goes to getPaidRankAlbums, and a null categoryId throws
     * NullPointerException. There is no token check here, so callers that want one go through
     * getCategoryContents. context is unused.
     */
    public static void fetchRankOrCategory(Context context, String categoryId, String key, int page, @NonNull Callback callback) {
        if (categoryId.equals("rank_id_free")) {
            XmlySDKManager.getInstance().getRankAlbumList(key, page, callback);
        } else {
            XmlySDKManager.getInstance().getPaidRankAlbums(key, page, callback);
        }
    }

    /**
     * Fetches categories from the SDK again whatever categoryList holds, then stores the result as
     * JSON under the "categories" key in CacheUtil. ContentDataFetcher$7 calls it after a token
     * refresh; it runs no token check itself.
     */
    static void cacheCategories(Context context, CategoryList categoryList, @NonNull Callback<CategoryList> callback) {
        XmlySDKManager.getInstance().getCategories(new Callback<CategoryList>() {
            @Override
            public void onSuccess(@NonNull CategoryList result) {
                Gson gson = new Gson();
                String json = gson.toJson(result);
                CacheUtil.getInstance(context)
                        .put("categories", json);
                // The cache write comes before this check, so it happens even when the caller is
                // not told. With a non-null categoryList the call only refreshes the cache.
                if (categoryList == null)
                    callback.onSuccess(result);
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Forwards key to checkCanExchangeVip; the Integer result goes straight to callback.
     */
    public static void getCountByKey(final String key, final @NonNull Callback<Integer> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().checkCanExchangeVip(key, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().checkCanExchangeVip(key, callback);
        }
    }

    /**
     * Gets the user profile through fetchUserInfo, either directly or after a refresh; context is
     * unused.
     */
    public static void getUserInfo(Context context, @NonNull final Callback<UserInfo> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    fetchUserInfo(callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            fetchUserInfo(callback);
        }
    }

    /**
     * Loads the star bell list via getStarBells.
     */
    public static void getStarBellList(@NonNull final Callback<StarBellList> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().getStarBells(callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getStarBells(callback);
        }
    }

    /**
     * Wraps callback in a new one that passes success and error through unchanged, the error
     * message included.
     */
    private static void fetchUserInfo(Callback<UserInfo> callback) {
        XmlySDKManager.getInstance().getUserProfile(new Callback<UserInfo>() {
            @Override
            public void onSuccess(@NonNull UserInfo result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * Passes name to exchangeVip with a raw callback, so the result type is not checked here.
     */
    public static void getAlbumsByName(final String name, final Callback callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().exchangeVip(name, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().exchangeVip(name, callback);
        }
    }

    /**
     * Sends type and content to addOrDelSubscribe; the SDK response comes back as a PostResponse.
     */
    public static void postRequest(final int type, final String content, @NonNull final Callback<PostResponse> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().addOrDelSubscribe(type, content, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().addOrDelSubscribe(type, content, callback);
        }
    }

    /**
     * 提交纠错反馈
     */
    public static void submitCorrectionFeedback(CorrectionFeedbackParam param, final
            Callback<CommonResult> callback) {
        // param is handed to the SDK unchanged after the token check; a success yields a
        // CommonResult.
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().submitCorrectionFeedback(param, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().submitCorrectionFeedback(param, callback);
        }
    }

    /**
     * id, a TrackListBean.Track, and items go to the SDK's playTrack unchanged.
     */
    public static void playTrack(TrackListBean.Track id, List<MediaPlayParam.ItemsBean> items, final @NonNull Callback<VoicePlayResponseBean> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().playTrack(id, items, callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().playTrack(id, items, callback);
        }
    }

    /**
     * Asks getPlayingInfo for the current playback info; it takes no input besides the callback.
     */
    public static void getVoicePlayInfo(final @NonNull Callback<VoicePlayResponseBean> callback) {
        if (XmlyTokenUtil.isTokenExpired()) {
            XmlyTokenUtil.refreshToken(buildTokenRefreshBody(), new Callback<TokenRefreshResponseBean>() {
                @Override
                public void onSuccess(@NonNull TokenRefreshResponseBean result) {
                    XmlySDKManager.getInstance().getPlayingInfo(callback);
                }

                @Override
                public void onError(String message) {
                    callback.onError("refresh token fail");
                }
            });
        } else {
            XmlySDKManager.getInstance().getPlayingInfo(callback);
        }
    }
}
