/*
 * Wraps one lazily built OkHttpClient and routes each response to a pluggable adapter chosen by
 * the request's adapter key. Static methods collect the interceptors, the adapter map and an
 * optional DNS. The interceptors and the DNS are read only once, when getClient first builds the
 * client. enqueue sends a request asynchronously and sorts the outcome into cancellation, HTTP
 * error or success. Errors and successes go to the key's adapter when one is registered; otherwise
 * default handlers decode the body with JSONHelper and call back on the UI thread or the network
 * thread, as the request asks. execute decodes the same way synchronously and returns null on any
 * failure.
 */
package com.qualerix.mobile.lib.base.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.helper.DownloadHelper;
import com.qualerix.mobile.lib.base.http.request.DeleteRequest;
import com.qualerix.mobile.lib.base.http.request.DownloadCall;
import com.qualerix.mobile.lib.base.http.request.DownloadRequest;
import com.qualerix.mobile.lib.base.http.request.GetRequest;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.http.request.PutRequest;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.AppCenter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 对 OkHttpClient 的封装类，已经实现了证书的处理
 *
 */
public class HttpRequest {

    /**
     * All three timeouts are in seconds, applied in buildSSLClient.
     */
    private static final int WRITE_TIMEOUT = 30;
    private static final int READ_TIMEOUT = 30;
    private static final int CONNECT_TIMEOUT = 15;

    /**
     * Keyed by String.valueOf of each supportList entry and shared by every request; a plain
     * HashMap with no locking.
     */
    private static final Map<String, HttpAdapter> httpRequestAdapterMap = new HashMap<>();
    /**
     * Static but reassigned by the constructor, so any entries added before the first getInstance
     * are lost.
     */
    private static List<Interceptor> interceptorList;
    /**
     * Built on first use and never rebuilt, so interceptors or a DNS registered afterwards have no
     * effect on it.
     */
    private OkHttpClient sslClient;
    private volatile static HttpRequest instance;
    private static DNS mDns;

    /**
     * Replaces any list created earlier by addInterceptor; initialize must therefore come before
     * interceptors are added.
     */
    private HttpRequest() {
        interceptorList = new ArrayList<>();
    }

    public static HttpRequest getInstance() {
        if (instance == null) {
            synchronized (HttpRequest.class) {
                if (instance == null) {
                    instance = new HttpRequest();
                }
            }
        }
        return instance;
    }

    public static void initialize() {
        Logger.d("Start to init the HttpRequest.");
        getInstance();
    }

    public static void registerDNS(@NonNull DNS dns) {
        mDns = dns;
    }

    public static GetRequest get() {
        return new GetRequest();
    }

    public static PostRequest<PostRequest<PostRequest>> post() {
        return new PostRequest<>();
    }

    public static PutRequest put() {
        return new PutRequest();
    }

    public static DeleteRequest delete() {
        return new DeleteRequest();
    }

    public static DownloadRequest download() {
        return new DownloadRequest();
    }

    public static void addInterceptor(@NonNull Interceptor interceptor) {
        // Covers adding an interceptor before the singleton exists, though the constructor will
        // then discard this list.
        if (interceptorList == null) {
            interceptorList = new ArrayList<>();
        }
        interceptorList.add(interceptor);
    }

    /**
     * 注册对应的 Adapter，后续的请求根据传入的 Key，调用对应的 Adapter 去处理
     *
     * @param httpRequestAdapter
     */
    public static void registerAdapter(@NonNull HttpAdapter httpRequestAdapter) {
        // An adapter whose supportList is null or empty is skipped with a warning, so it is never
        // selected.
        if (null == httpRequestAdapter.supportList() || httpRequestAdapter.supportList().isEmpty()) {
            Logger.w("The adapter support host is empty, so don't register.");
            return;
        }

        for (Object hostKey : httpRequestAdapter.supportList()) {
            Logger.d("Register the adapter by key: " + hostKey + " ; adapter: " + httpRequestAdapter.toString());
            // For example, an adapter supporting [a, b] creates two entries. A later adapter
            // supporting b replaces it for b only, and a stays mapped.
            httpRequestAdapterMap.put(String.valueOf(hostKey), httpRequestAdapter);
        }
    }

    /**
     * Returns null for unknown keys; the internal callers check isAdapterKeyValid first.
     */
    public HttpAdapter getHttpRequestAdapter(@NonNull String adapterKey) {
        if (!httpRequestAdapterMap.containsKey(adapterKey)) {
            Logger.w("This key: " + adapterKey + " is not have a adapter.");
            return null;
        } else {
            return httpRequestAdapterMap.get(adapterKey);
        }
    }

    /**
     * 检测这个 key 是否已经注册了 Adapter
     *
     * @param adapterKey
     * @return
     */
    private boolean isAdapterKeyValid(String adapterKey) {
        // A null or empty key is always invalid, even if an adapter registered the empty string.
        boolean valid = !TextUtils.isEmpty(adapterKey) && httpRequestAdapterMap.containsKey(adapterKey);
        Logger.d("This AdapterKey: " + adapterKey + " is valid: " + valid);
        return valid;
    }

    /**
     * Creates the client from the interceptors, DNS and debug flag present at the time of the
     * first call.
     */
    public OkHttpClient getClient() {
        if (sslClient == null) {
            buildSSLClient();
        }
        return sslClient;
    }

    /**
     * 异步请求，抽象了 Adapter 适配类，会根据请求的 Host 自动使用对应的 Adapter
     *
     * @param requestCall 请求Call
     * @param callback    回调，会将服务器返回的json转为bean
     * @param <T>         回调结果的Bean
     */
    public <T> void enqueue(@NonNull final RequestCall requestCall, final HttpCallback<T> callback) {
        // Both callbacks run on an OkHttp dispatcher thread; any switch to the UI thread happens
        // later, in the result handlers.
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A transport failure is reported with code "-1" and the exception message,
                // through the adapter if one is registered.
                onResponseFailure(requestCall, "-1", e.getMessage(), callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Logger.d("response " + response.toString());
                // 如果 Call 取消了
                if (call.isCanceled()) {
                    Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - The request has been cancelled.");
                    sendDefaultFailureResult(requestCall, String.valueOf(response.code()), "The request has been cancelled.", callback);

                    // 返回服务器结果出错
                } else if (!response.isSuccessful()) {

                    // string() consumes the body. A non-empty body replaces the generic message,
                    // so servers that return error JSON pass it on.
                    String responseFailureStr = "The request code error";
                    if (response.body() != null) {
                        String defaultValue = response.body().string();
                        if (!TextUtils.isEmpty(defaultValue)) {
                            responseFailureStr = defaultValue;
                        }
                    }

                    onResponseFailure(requestCall, String.valueOf(response.code()), responseFailureStr, callback);
                } else {
                    // isSuccessful means a status from 200 to 299.
                    onResponseSuccess(requestCall, response, callback);
                }
            }
        });
    }

    /**
     * 异步下载
     *
     * @param downloadCall         下载请求
     * @param downloadCallBackBack 回调
     */
    public void enqueue(@NonNull DownloadCall downloadCall, @NonNull DownloadCallback downloadCallBackBack) {
        // Downloads skip the adapter map and the callbacks defined here.
        DownloadHelper.enqueue(downloadCall, downloadCallBackBack);
    }

    /**
     * 同步请求
     *
     * @param <T> 结果的Bean
     */
    public <T> T execute(RequestCall requestCall) {
        ResponseBody responseBody = null;
        try {
            Response response = requestCall.getCall().execute();
            responseBody = response.body();
            // Returns null with no body, a non-2xx status or a declared length of zero. An unknown
            // length (-1) still goes on to be parsed.
            if (null == responseBody || !response.isSuccessful() || responseBody.contentLength() == 0) {
                return null;
            } else {
                String adapterKey = requestCall.getAdapterKey();

                // 没有对应 Adapter 时通过类型识别实现转换，否则交给 Adapter 处理
                if (TextUtils.isEmpty(adapterKey) || !httpRequestAdapterMap.containsKey(adapterKey)) {
                    String bodyStr = responseBody.string();
                    if (null == requestCall.getTypeOfT()) {
                        return (T) bodyStr;
                    } else {
                        return JSONHelper.fromJson(bodyStr, requestCall.getTypeOfT());
                    }
                } else {
                    // The adapter receives the body unread, and the finally block closes it once
                    // sendResultSync returns.
                    return (T) httpRequestAdapterMap.get(adapterKey).sendResultSync(requestCall, response.body());
                }
            }
        } catch (IOException e) {
            // Because IO errors also yield null, a null result cannot be told apart from an empty
            // or failed response.
            e.printStackTrace();
            return null;
        } finally {
            // The body is closed on every path, including the early null returns.
            if (null != responseBody) {
                responseBody.close();
            }
        }
    }

    /**
     * 请求失败 处理
     */
    private <T> void onResponseFailure(@NonNull RequestCall requestCall, String code, String desc, HttpCallback<T> callback) {
        Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - onResponse failure, adapterKey: " + requestCall.getAdapterKey()
                + " ;ErrorCode: " + code + " ;ErrorMsg: " + desc);

        // A registered adapter takes over failure handling entirely, including how and on which
        // thread the callback runs.
        if (isAdapterKeyValid(requestCall.getAdapterKey())) {
            Logger.w("RequestTag[" + requestCall.getRequestTag() + "] - This adapterKey have a HttpRequestAdapter, so do the adapter failResult.");
            getHttpRequestAdapter(requestCall.getAdapterKey()).onFailureResultAsync(requestCall, code, desc, callback);
        } else {
            Logger.w("RequestTag[" + requestCall.getRequestTag() + "] - This adapterKey ca't have a HttpRequestAdapter, so do the default failResult.");
            sendDefaultFailureResult(requestCall, code, desc, callback);
        }
    }

    private <T> void onResponseSuccess(@NonNull RequestCall requestCall, Response response, HttpCallback<T> callback) throws IOException {
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - onResponse Success This AdapterKey: " + requestCall.getAdapterKey());
        if (isAdapterKeyValid(requestCall.getAdapterKey())) {
            Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - This adapterKey have a HttpRequestAdapter, so do the adapter SuccessResult.");
            // The body is passed on unread, leaving reading and closing to the adapter.
            getHttpRequestAdapter(requestCall.getAdapterKey()).sendSuccessResultAsync(requestCall, response.body(), callback);
        } else {
            Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - This adapterKey ca't have a HttpRequestAdapter, so do the default SuccessResult.");
            // The body is read and closed here, on the network thread, so the string is still
            // available after the hop to the UI thread.
            final String responseBodyStr = response.body().string();
            response.body().close();
            sendDefaultSuccessResult(requestCall, responseBodyStr, requestCall.getTypeOfT(), callback);
        }
    }

    /**
     * 处理错误结果信息
     *
     * @param requestCall 请求
     * @param code        错误 code
     * @param desc        错误信息
     * @param callback    回调
     * @param <T>         回调泛型
     */
    public <T> void sendDefaultFailureResult(@NonNull RequestCall requestCall, String code, String desc, HttpCallback<T> callback) {
        Logger.e("RequestTag[" + requestCall.getRequestTag() + "] - Fail: ", desc);
        if (null != callback) {
            // The UI-thread branch posts the callback; the other branch calls it directly on the
            // OkHttp thread.
            if (requestCall.isCallbackOnUiThread()) {
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(code, desc);
                    }
                });
            } else {
                // Runs on whatever thread reached this method, usually the dispatcher thread.
                callback.onFailed(code, desc);
            }
        } else {
            Logger.w("RequestTag[" + requestCall.getRequestTag() + "] - The HttpCallBack is empty.");
        }
    }

    /**
     * 根据是否是回调在 UI 线程，回调对应的成功处理
     *
     * @param requestCall 请求
     * @param bodyStr     结果
     */
    private void sendDefaultSuccessResult(@NonNull RequestCall requestCall, @NonNull String bodyStr, Type typeOfT, final HttpCallback callback) {
        // bodyStr is the raw response text, and typeOfT picks the decoding.
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - Success: ", bodyStr);
        if (null != callback) {
            if (requestCall.isCallbackOnUiThread()) {
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or String typeOfT delivers the raw text. Any other type, such as
                        // a bean class, is decoded by JSONHelper, and in this branch that parsing
                        // happens on the UI thread.
                        if ((null == typeOfT || String.class.equals(typeOfT))) {
                            callback.onSucceed(bodyStr);
                        } else {
                            callback.onSucceed(JSONHelper.fromJson(bodyStr, typeOfT));
                        }
                    }
                });
            } else {
                if ((null == typeOfT || String.class.equals(typeOfT))) {
                    callback.onSucceed(bodyStr);
                } else {
                    callback.onSucceed(JSONHelper.fromJson(bodyStr, typeOfT));
                }
            }
        } else {
            Logger.w("RequestTag[" + requestCall.getRequestTag() + "] - The HttpCallBack is empty.");
        }
    }

    /**
     * 根据 requestTag 取消对应的请求
     *
     * @param requestTag 请求的 tag标记
     */
    public void cancel(String requestTag) {
        // If the client was never built, no request has been sent and nothing is cancelled.
        // Matching compares requestTag with each request's tag using equals.
        if (!TextUtils.isEmpty(requestTag) && null != sslClient) {
            // Both queued and running calls are searched, so a call waiting for a dispatcher slot
            // is cancelled too.
            for (Call call : sslClient.dispatcher().queuedCalls()) {
                if (requestTag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            // A running call cancelled here reaches enqueue's onFailure or its isCanceled branch,
            // depending on when the cancel lands.
            for (Call call : sslClient.dispatcher().runningCalls()) {
                if (requestTag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            Logger.d("RequestTag[" + requestTag + "] - Cancel the Request.");
        }
    }

    /**
     * 取消全部的请求
     */
    public void cancelAll() {
        Logger.d("All request are Canceled!!!");
        if (null != sslClient) {
            // Cancels every queued and running call on the client, whatever its tag.
            sslClient.dispatcher().cancelAll();
        }
    }

    /**
     * 构建 https 请求，处理证书的问题
     */
    private void buildSSLClient() {
        /**
         * 支持自建证书
         */
        HttpsCertUtils.SSLParams sslParams = HttpsCertUtils.getSSLParams("SSL", null, null, null);
        OkHttpClient.Builder okBuilder = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(sslParams.sSLSocketFactory,
                        sslParams.trustManager)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false);

        // HostOverride is applied before the registered DNS, which is set only when registerDNS
        // was called.
        HostOverride.apply(okBuilder);
        if (null != mDns) {
            okBuilder.dns(mDns);
        }

        // Interceptors are added in registration order; from BaseLibrary that is the network log
        // interceptor first, then the media cache one.
        if (!CollectionUtils.isEmpty(interceptorList)) {
            for (Interceptor interceptor : interceptorList) {
                okBuilder.addInterceptor(interceptor);
            }
        }

        // The debug flag is read only once, when the client is built.
        if (AppCenter.Companion.getInfo().getDebug()) {
            Logger.d("This is debug model.");
            sslClient = okBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            }).build();
        } else {
            sslClient = okBuilder.build();
        }
    }
}
