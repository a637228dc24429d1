/*
 * Collects a request's URL, query parameters, headers, tag, adapter key and callback settings
 * through chained setters, and turns them into a RequestCall. Calling url() picks an HttpAdapter
 * by the URL's host and merges that adapter's common headers, query parameters and, for POST-style
 * requests, body fields. build() then adds the parameters to the URL and copies the URL, tag and
 * headers into the shared OkHttp Request.Builder. The RequestCall constructor calls the subclass's
 * buildRequest(), which adds the HTTP method and body to that same builder.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.exception.HttpRequestException;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;
import com.qualerix.mobile.lib.base.util.UUIDUtils;
import com.qualerix.mobile.lib.xbase.app.AppCenter;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Request;

/**
 *  Request Base Class
 */

public abstract class BaseRequest<T extends BaseRequest> {

    /** Http Request Url Path */
    protected String mUrl;
    /** Http Url Query Params Key-Value */
    protected HashMap<String, String> mParamMap;
    /** Http Header Params Key-Value */
    protected HashMap<String, String> mHeaderMap;
    /** Http Request Unique RequestTag */
    protected String mRequestTag;
    /** Http Request Use Adapter Key */
    protected String mAdapterKey;
    /** Json Deserialize Version For The Adapter */
    protected double jsonVersion;
    /** Whether The Callback Runs On The UI Thread */
    protected boolean isCallbackOnUiThread = false;
    /** This Request method */
    protected String mRequestMethod = "";
    /** OkHttp Request Build */
    protected Request.Builder mBuilder = null;

    /**
     * Tag and adapter key start empty, and the OkHttp builder stays unconfigured until build()
     * fills it.
     */
    public BaseRequest() {
        mRequestTag = "";
        mAdapterKey = "";
        mBuilder = new Request.Builder();
        // 默认的 JSON 版本号为 0.0
        jsonVersion = 0.0;
    }

    /**
     * Call this before path(), adapterKey() and build(), since each of them relies on mUrl or
     * mAdapterKey being set here.
     */
    public T url(@NonNull String url) {
        if (TextUtils.isEmpty(url)) {
            throw new HttpRequestException("Url can't be null.");
        }
        mUrl = url;

        Uri uri = Uri.parse(url);
        mAdapterKey = uri.getHost();
        // Common config goes in at this point, so headers or params set earlier with the same key
        // are overwritten, and ones set later win; calling url() again merges the common config
        // again.
        addCommonConfig(uri);
        return (T) this;
    }

    /**
     * 请求路径匹配替换，将 Url 中的 target 替换为 replacement，
     * 如 Url 为 "userInfo/{uid}"，调用 path("{uid}", "0001002")
     * @param target
     * @param replacement
     * @return
     */
    public T path(@NonNull String target, @NonNull String replacement) {
        if (TextUtils.isEmpty(mUrl)) {
            throw new HttpRequestException("Url can't be null.");
        }

        // A missing placeholder only logs a warning and leaves the URL unchanged.
        if (!mUrl.contains(target)) {
            Logger.w("This url does't contain " + target);
            return (T) this;
        }

        // String.replace swaps every occurrence, and an empty replacement leaves the placeholder
        // in the URL.
        if (!TextUtils.isEmpty(replacement)) {
            mUrl = mUrl.replace(target, replacement);
        }
        return (T) this;
    }

    /**
     * 添加请求头 Map
     * @param headers
     * @return
     */
    public T header(@NonNull HashMap<String, String> headers) {
        // The map is created on first use; putAll replaces any existing entry that has the same
        // key.
        if (mHeaderMap == null) {
            mHeaderMap = new HashMap<>();
        }
        mHeaderMap.putAll(headers);
        return (T) this;
    }

    /**
     * 特殊情况，针对域名不能适配当前的Adapter，可自定义
     */
    public T adapterKey(@NonNull String key) {
        // The adapter's common headers and params were already merged in url() from the host's
        // adapter, so this only changes the key that RequestCall.getAdapterKey() reports
        // afterwards; call it after url(), or url() overwrites it.
        mAdapterKey = key;
        return (T) this;
    }

    /**
     * 添加请求头 Key-Value
     * @param key
     * @param value
     * @return
     */
    public T header(@NonNull String key, @NonNull String value) {
        if (mHeaderMap == null) {
            mHeaderMap = new HashMap<>();
        }
        mHeaderMap.put(key, value);
        return (T) this;
    }

    /**
     * 添加请求参数 Map
     * @param params
     * @return
     */
    public T param(@NonNull HashMap<String, String> params) {
        if (mParamMap == null) {
            mParamMap = new HashMap<>();
        }
        mParamMap.putAll(params);
        return (T) this;
    }

    /**
     * 添加请求参数 Key-Value
     * @param key
     * @param value
     * @return
     */
    public T param(@NonNull String key, @NonNull String value) {
        if (mParamMap == null) {
            mParamMap = new HashMap<>();
        }
        // A null value is skipped without error, so it never reaches the query string.
        if (value != null) {
            mParamMap.put(key, value);
        }
        return (T) this;
    }

    /**
     * 标记请求是哪个业务，在列如取消请求时标记
     */
    public T requestTag(@NonNull String requestTag) {
        // The tag is also set as the OkHttp request tag in build().
        mRequestTag = requestTag;
        return (T) this;
    }

    /**
     * 表明此请求的返回是否在主线程
     * @return
     */
    public T callbackOnUiThread() {
        // Only sets the flag; RequestCall exposes it through isCallbackOnUiThread().
        isCallbackOnUiThread = true;
        return (T) this;
    }

    /**
     * Adapter json反序列化选择版本号
     * @param version
     * @return
     */
    public T jsonVersion(double version) {
        jsonVersion= version;
        return (T) this;
    }

    public RequestCall build() {
        if (TextUtils.isEmpty(mUrl)) {
            throw new NullPointerException("url can't be empty!!!");
        }
        // With no tag given, a generated UUID is used, so every built request has a non-empty tag.
        if (TextUtils.isEmpty(mRequestTag)) {
            mRequestTag = UUIDUtils.generateUUID();
            Logger.d("The Request tag is empty, so generate it. RequestId: " + mRequestTag);
        }

        printLog();

        // 制备Url
        if (mParamMap != null && !mParamMap.isEmpty()) {
            // mUrl itself is rewritten with the query string, so the parameters become part of the
            // stored URL.
            mUrl = appendParams(mUrl, mParamMap);
            Logger.d("RequestTag[" + mRequestTag + "] - applyUrl: " + mUrl);
        }

        // The URL, tag and headers must be on the builder before the RequestCall is created,
        // because its constructor calls buildRequest() at once and OkHttp cannot build a Request
        // without a URL.
        mBuilder.url(mUrl)
                .tag(mRequestTag);

        // 制备Headers
        appendHeaders();

        // 通过子类builder构建出RequestCall
        return new RequestCall(this);
    }

    /**
     * Subclasses add the HTTP method and any body to mBuilder and return the built Request.
     */
    protected abstract Request buildRequest();

    /**
     * 添加公共配置
     * @param uri
     */
    private void addCommonConfig(Uri uri) {

        // Both headers carry the adapter key, which is the URL host unless adapterKey() changed it
        // later; adapter common headers merged next can replace them.
        header("Host", mAdapterKey);
        header("X-Online-Host", mAdapterKey);

        // With no adapter registered for this key, only the Host headers are added.
        HttpAdapter adapter = HttpRequest.getInstance().getHttpRequestAdapter(mAdapterKey);
        if (adapter == null) {
            Logger.w("This request can't have a adapter. so use default.");
            return;
        }

        Logger.d("This key: ", mAdapterKey, " have a adapter: ", adapter.getClass().getSimpleName());

        HashMap commonHeaders = adapter.commonHeaders(uri);
        if (!MapUtils.isEmpty(commonHeaders)) {
            Logger.d("This adapter: ", adapter.getClass().getSimpleName(), " have a commonHeaders: ", commonHeaders.toString());
            header(commonHeaders);
        }

        HashMap commonParams = adapter.commonParams(uri);
        if (!MapUtils.isEmpty(commonParams)) {
            Logger.d("This adapter: ", adapter.getClass().getSimpleName(), " have a commonParams: ", commonParams.toString());
            param(commonParams);
        }

        HashMap commonBodys = adapter.commonBodys(uri);
        if (!MapUtils.isEmpty(commonBodys)) {
            // Common body fields are merged only when this object is a PostRequest, which includes
            // DeleteRequest and PutRequest.
            if (this instanceof PostRequest || getClass().isAssignableFrom(PostRequest.class)) {
                Logger.d("This adapter: ", adapter.getClass().getSimpleName(), " have a commonBodys: ", commonBodys.toString());
                PostRequest postRequest = (PostRequest) this;
                postRequest.body(commonBodys);
            }
        }
    }

    /**
     * 添加请求头
     */
    private void appendHeaders() {
        // The headers replace whatever headers the builder had; with no headers, the builder is
        // left untouched.
        Headers.Builder headerBuilder = new Headers.Builder();
        if (mHeaderMap == null || mHeaderMap.isEmpty()) {
            return;
        }

        for (String key : mHeaderMap.keySet()) {
            headerBuilder.add(key, mHeaderMap.get(key));
        }
        mBuilder.headers(headerBuilder.build());
    }

    /**
     * 添加请求参数
     * @param url
     * @param params
     * @return
     */
    private String appendParams(@NonNull String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        // Parameters are appended in HashMap order after any existing query, e.g.
        // "userInfo/0001002" with {id=7} becomes "userInfo/0001002?id=7", with values URL-encoded
        // by Uri.Builder.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, params.get(key));
        }
        return builder.build().toString();
    }

    /**
     * Log Print Collection
     */
    private void printLog() {
        // Logging happens only when the app's debug flag is on, and it shows the URL before
        // build() adds the query parameters.
        if (AppCenter.Companion.getInfo().getDebug()) {
            Logger.i("[" + mRequestMethod + "] Url: " + mUrl, " ;RequestTag: " + mRequestTag);

            if (MapUtils.isNotEmpty(mHeaderMap)) {
                StringBuilder builder = new StringBuilder();
                for (String headerKey : mHeaderMap.keySet()) {
                    builder.append(headerKey).append(": ").append(mHeaderMap.get(headerKey)).append(", ");
                }
                Logger.d("RequestTag[" + mRequestTag + "] - Headers: " + builder.toString());
            }

            if (MapUtils.isNotEmpty(mParamMap)) {
                StringBuilder builder = new StringBuilder();
                for (String paramKey : mParamMap.keySet()) {
                    builder.append(paramKey).append(": ").append(mParamMap.get(paramKey)).append(", ");
                }
                Logger.d("RequestTag[" + mRequestTag + "] - Params: " + builder.toString());
            }
        }
    }
}
