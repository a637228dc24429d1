/*
 * Serves OkHttp responses from a disk cache for up to ten minutes, with the caching policy left to
 * subclasses. intercept hands each call to the abstract setOrGetCache. The subclass can try
 * getCacheResponse first, then proceed down the chain and store the body with saveCacheResponse.
 * getOnlineResponse rebuilds a response around a body string. A hit needs the save key to equal
 * the url plus urlParamsString used on lookup.
 */
package com.qualerix.mobile.lib.xbase.httpcache;

import android.content.Context;

import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @描述 网络缓存拦截器
 */

public abstract class CacheInterceptor<T> implements Interceptor {

    /**
     * 10 * 60 * 1000 = 600,000 ms, compared directly against the age of an entry in milliseconds.
     */
    private static final int CACHE_INTERVAL = 10 * 60 * 1000; //缓存间隔

    /**
     * Passed to DiskCache.getInstance on every lookup and save, so a later setContext affects all
     * following cache calls.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public CacheInterceptor(Context context) {
        this.context = context;
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.d("CacheInterceptor intercept is called");
        return setOrGetCache(chain);
    }


    /***
     * 从文件磁盘取出缓存数据
     * @param request 请求
     * @param urlParamsString 拼接在url后组成缓存key的参数
     * @return 有效缓存对应的response，无有效缓存时为null
     */
    protected Response getCacheResponse(Request request, String urlParamsString) {
        Response response = null;
        Logger.i("--> Try to Get Cache Response <--");
        String url = request.url().url().toString();
        Logger.d("getCacheResponse key = " + url+urlParamsString);
        // The key is DiskCache.getKey of the concatenated string, so saveCacheResponse must be
        // given that same concatenation as its url.
        CacheValueBean cacheValueBean = DiskCache.getInstance(context).get(DiskCache.getKey(url+urlParamsString));

        if (cacheValueBean == null || !isValidCache(cacheValueBean.getSaveTime())) {
            Logger.i("\uD83D\uDC94\uD83D\uDC94\uD83D\uDC94 the cache is null or saveTime is invalid, so request the newest data from server \uD83D\uDC94\uD83D\uDC94\uD83D\uDC94");
        } else {
            // The synthetic response is always 200 with no media type and HTTP/1.0, and it carries
            // no headers from the stored entry.
            response = new Response.Builder()
                    .code(200)
                    .body(ResponseBody.create(null, cacheValueBean.getResponseStr()))
                    .request(request)
                    .message("from disk cache")
                    .protocol(Protocol.HTTP_1_0)
                    .build();
            Logger.i("\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89<-- Get Cache Success, code = " + response.code() + ", message =  " + response.message() +", url =  " + url);
        }
        return response;
    }

    /***
     * 以url生成key，保存response数据到磁盘
     * @param url request
     * @param responseBody response中的body
     */
    protected void saveCacheResponse(String url, String responseBody) {
        // The current time recorded here is what isValidCache later measures the entry's age
        // against.
        CacheValueBean cacheValueBean = new CacheValueBean(responseBody, System.currentTimeMillis());
        Logger.d("saveCache key = " + url);
        DiskCache.getInstance(context).put(DiskCache.getKey(url), cacheValueBean);
    }

    /**
     * 用新的body生成新response
     * @param originResponse 服务器请求获取的原始数据
     * @param newResponseBody 新的response body数据
     * @return 新的response
     */
    protected Response getOnlineResponse(Response originResponse, String newResponseBody) {
        ResponseBody responseBody = originResponse.body();
        // Copies the code, request and protocol, and keeps the content type when a body exists;
        // headers from the original response are not carried over.
        return new Response.Builder()
                .code(originResponse.code())
                .body(ResponseBody.create(responseBody == null ? null : responseBody.contentType(), newResponseBody))
                .request(originResponse.request())
                .message(originResponse.message() + ", from server data")
                .protocol(originResponse.protocol())
                .build();
    }


    /***
     * 判断缓存是否超出间隔时间
     * @param saveTime 缓存保存时间
     * @return 缓存是否有效
     */
    private boolean isValidCache(long saveTime) {
        boolean isValid;
        long nowTime = System.currentTimeMillis();
        // Saved at t, an entry checked at t+600,000 has an age equal to the interval, not greater,
        // so it stays valid; at t+600,001 it expires. A saveTime in the future gives a negative
        // age and counts as valid.
        if (nowTime - saveTime > CACHE_INTERVAL) { //disk cache is timeOut BY CACHE_INTERVAL ms
            isValid = false;
            Logger.d("saveTime is out of cache valid interval");
        } else {
            isValid = true;
            Logger.d("saveTime is not out of cache valid interval");
        }
        return isValid;
    }

    /***
     * 处理缓存的核心方法
     * @param chain 拦截链，用于创建服务器请求和设置缓存数据
     * @return 返回给调用方的response
     */
    public abstract Response setOrGetCache(Chain chain) throws IOException;



}
