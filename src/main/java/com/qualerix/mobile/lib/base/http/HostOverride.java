/*
 * An OkHttp interceptor and two helpers that redirect traffic according to one system property.
 * The property is read again on every call, so a change applies to the next request. intercept
 * swaps the scheme, host and port of each request, url() does the same for callers outside OkHttp,
 * and mqtt() replaces the broker address whole.
 */
package com.qualerix.mobile.lib.base.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points every server the code names at stand-ins on this machine: the
 * system property "xiaoyarok.standin", "http://HOST:PORT,tcp://HOST:PORT" (the HTTP server, then
 * the MQTT broker). Each request keeps its path and query and carries its own host in
 * "X-Original-Host". Unset, everything goes where the code sends it.
 */
public class HostOverride implements Interceptor {

    public static final String PROPERTY = "xiaoyarok.standin";

    public static OkHttpClient.Builder apply(OkHttpClient.Builder builder) {
        // Applies to every client built from this builder.
        return builder.addInterceptor(new HostOverride());
    }

    /** The MQTT broker's address in place of the given one, when the setting names one. */
    public static String mqtt(String url) {
        String broker = part(1);
        return broker == null ? url : broker;
    }

    /** The stand-in HTTP server's scheme, host and port in the URL (for the web view, which has no interceptor). */
    public static String url(String url) {
        String standIn = part(0);
        HttpUrl target = standIn == null ? null : HttpUrl.parse(standIn), u = HttpUrl.parse(url);
        // If either value fails to parse, the URL comes back unchanged.
        return target == null || u == null ? url
                : u.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    private static String part(int index) {
        // An unset property reads as an empty string, so both parts are null. A value without a
        // comma leaves part 1 null, so MQTT keeps its own broker.
        String[] parts = System.getProperty(PROPERTY, "").split(",");
        return parts.length > index && !parts[index].isEmpty() ? parts[index] : null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String standIn = part(0);
        Request request = chain.request();
        if (standIn == null) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.parse(standIn);
        HttpUrl url = request.url();
        // Path, query and body stay the same; only the scheme, host and port change, and the
        // replaced host travels in the header.
        return chain.proceed(request.newBuilder()
                .url(url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build())
                .header("X-Original-Host", url.host())
                .build());
    }
}
