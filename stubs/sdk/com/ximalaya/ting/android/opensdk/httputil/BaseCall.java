// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.httputil;

import com.qualerix.mobile.lib.base.http.HostOverride;

import java.net.Proxy;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP clients: the one every call goes through, and one that never uses a proxy
 * (built on first use; the app adds its log interceptor to it by reflection).
 */
public class BaseCall {
    private static final BaseCall sInstance = new BaseCall();
    private OkHttpClient okHttpClient = HostOverride.apply(new OkHttpClient.Builder()).build();
    private OkHttpClient okHttpClientNotProxy;

    public static BaseCall getInstanse() {
        return sInstance;
    }

    public synchronized void addInterceptor(Interceptor interceptor) {
        okHttpClient = okHttpClient.newBuilder().addInterceptor(interceptor).build();
    }

    public synchronized OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private synchronized OkHttpClient getOkHttpClientNotProxy() {
        if (okHttpClientNotProxy == null) okHttpClientNotProxy = okHttpClient.newBuilder().proxy(Proxy.NO_PROXY).build();
        return okHttpClientNotProxy;
    }
}
