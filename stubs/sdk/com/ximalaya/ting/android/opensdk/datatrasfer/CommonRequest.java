// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.model.PostResponse;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.GussLikeAlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SubscribeAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.metadata.MetaDataList;
import com.ximalaya.ting.android.opensdk.model.ranks.RankAlbumList;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's request entry. Data calls GET/POST the SDK's host + path with the caller's
 * parameters plus app_key and access_token (when signed in), parse the JSON answer with Gson and
 * answer on the main thread. A non-2xx answer gives onError(error_no of a JSON error body, else the
 * HTTP status, error_desc / body); a failed connection or unparsable answer gives onError(-1, ...).
 */
public class CommonRequest {
    private static final CommonRequest sInstance = new CommonRequest();
    private static final Handler sMain = new Handler(Looper.getMainLooper());
    private Context mContext;
    private String mAppKey;
    private String mPackId;
    private String mAppSecret;
    private boolean mUseHttps;
    private ITokenStateChange mTokenStateChange;

    public interface ITokenStateChange {
        boolean getTokenByRefreshSync();

        boolean getTokenByRefreshAsync();

        void tokenLosted();
    }

    /** Parses the body of a successful answer. */
    public interface IRequestCallBack<T> {
        T success(String json) throws Exception;
    }

    public static CommonRequest getInstanse() {
        return sInstance;
    }

    public void init(Context context, String appSecret) {
        mContext = context.getApplicationContext();
        mAppSecret = appSecret;
    }

    public Context getContext() { return mContext; }
    public void setAppkey(String appKey) { mAppKey = appKey; }
    public void setPackid(String packId) { mPackId = packId; }
    /**
     * Only stored: no call in this stub ever invokes it, while the SDK calls it to refresh an
     * expired token or to report a lost one.
     */
    public void setITokenStateChange(ITokenStateChange tokenStateChange) { mTokenStateChange = tokenStateChange; }
    public void setUseHttps(boolean useHttps) { mUseHttps = useHttps; }

    private static String baseUrl() {
        return (sInstance.mUseHttps ? "https" : "http") + "://api.ximalaya.com";
    }

    public static void getCategories(Map<String, String> params, IDataCallBack<CategoryList> callback) {
        get("/categories/list", params, callback, CategoryList.class);
    }

    public static void getAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        get("/albums/list", params, callback, AlbumList.class);
    }

    public static void getMetadataList(Map<String, String> params, IDataCallBack<MetaDataList> callback) {
        get("/metadata/list", params, callback, MetaDataList.class);
    }

    public static void getMetadataAlbumList(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        get("/metadata/albums", params, callback, AlbumList.class);
    }

    public static void getBatch(Map<String, String> params, IDataCallBack<BatchAlbumList> callback) {
        get("/albums/get_batch", params, callback, BatchAlbumList.class);
    }

    public static void getGuessLikeAlbum(Map<String, String> params, IDataCallBack<GussLikeAlbumList> callback) {
        get("/albums/guess_like", params, callback, GussLikeAlbumList.class);
    }

    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        get("/albums/browse", params, callback, TrackList.class);
    }

    public static void getRankAlbumList(Map<String, String> params, IDataCallBack<RankAlbumList> callback) {
        get("/ranks/album_list", params, callback, RankAlbumList.class);
    }

    public static void getRankAlbums(Map<String, String> params, IDataCallBack<AlbumList> callback) {
        get("/ranks/albums", params, callback, AlbumList.class);
    }

    public static void getAlbumByUid(Map<String, String> params, IDataCallBack<SubscribeAlbumList> callback) {
        get("/subscribe/get_albums_by_uid", params, callback, SubscribeAlbumList.class);
    }

    public static void AddOrDelSubscribe(Map<String, String> params, IDataCallBack<PostResponse> callback) {
        basePostRequest(baseUrl() + "/subscribe/add_or_delete", params, callback, json -> new Gson().fromJson(json, PostResponse.class));
    }

    private static <T> void get(String path, Map<String, String> params, IDataCallBack<T> callback, Class<T> cls) {
        baseGetRequest(baseUrl() + path, params, callback, json -> new Gson().fromJson(json, cls));
    }

    public static <T> void baseGetRequest(String url, Map<String, String> params, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : commonParams(params).entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
        send(new Request.Builder().url(b.build()).build(), callback, parser);
    }

    public static <T> void basePostRequest(String url, Map<String, String> params, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        FormBody.Builder b = new FormBody.Builder();
        for (Map.Entry<String, String> e : commonParams(params).entrySet()) b.add(e.getKey(), e.getValue());
        send(new Request.Builder().url(url).post(b.build()).build(), callback, parser);
    }

    /**
     * Adds only app_key and access_token; the secret given to init and the pack id are kept but
     * never sent or used to sign, unlike the SDK, which signs every request.
     */
    private static Map<String, String> commonParams(Map<String, String> params) {
        Map<String, String> all = new java.util.TreeMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) if (e.getValue() != null) all.put(e.getKey(), e.getValue());
        }
        if (sInstance.mAppKey != null) all.put("app_key", sInstance.mAppKey);
        String token = AccessTokenManager.getInstanse().getTokenModel().getAccessToken();
        if (!TextUtils.isEmpty(token)) all.put("access_token", token);
        return all;
    }

    private static <T> void send(Request request, IDataCallBack<T> callback, IRequestCallBack<T> parser) {
        BaseCall.getInstanse().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    int code = response.code();
                    String message = body;
                    try {
                        JsonObject error = new JsonParser().parse(body).getAsJsonObject();
                        if (error.has("error_no")) code = error.get("error_no").getAsInt();
                        if (error.has("error_desc")) message = error.get("error_desc").getAsString();
                    } catch (Exception ignored) {
                    }
                    answer(callback, null, code, message);
                    return;
                }
                try {
                    answer(callback, parser.success(body), 0, null);
                } catch (Exception e) {
                    answer(callback, null, -1, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static <T> void answer(IDataCallBack<T> callback, T result, int code, String message) {
        if (callback == null) return;
        sMain.post(() -> {
            if (message == null) callback.onSuccess(result);
            else callback.onError(code, message);
        });
    }
}
