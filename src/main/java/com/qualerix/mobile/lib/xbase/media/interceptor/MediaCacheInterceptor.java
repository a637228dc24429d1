/*
 * An OkHttp interceptor that caches media responses. A request opts in through a tag whose text
 * contains "isCache" and parses to a CacheBaseBean with isCache true and type "media"; any other
 * request goes straight through the chain. For an opted-in request a stored response is returned
 * when getCacheResponse finds one. Otherwise the network response body is saved under the URL plus
 * the bean's params and returned in a rebuilt response. An exception along that path falls back to
 * the cache, and then to one more call through the chain.
 */
package com.qualerix.mobile.lib.xbase.media.interceptor;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpcache.CacheBaseBean;
import com.qualerix.mobile.lib.xbase.httpcache.CacheInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * app端对数据缓存的操作层，媒体数据缓存
 */
public class MediaCacheInterceptor extends CacheInterceptor<CacheBaseBean> {

	public MediaCacheInterceptor(Context context) {
		super(context);
	}

	@Override
	public Response setOrGetCache(Interceptor.Chain chain) throws IOException {
		Response response;
		Request request = chain.request();
		if (request.tag() == null) {
			Logger.d("request tag is empty");
			response = chain.proceed(request);
			return response;
		}

		// The cheap substring check runs before the JSON parse, so most untagged traffic never
		// pays for parsing.
		String requestTag = String.valueOf(request.tag());
		Logger.d("request tag = " + requestTag);
		if (!requestTag.contains("isCache")) {
			Logger.d("this request don't contains isCache, so do nothing");
			response = chain.proceed(request);
			return response;
		}
		Type type = new TypeToken<CacheBaseBean>() {
		}.getType();
		CacheBaseBean beanCacheBean = (CacheBaseBean) JSONHelper.fromJson(request.tag().toString(), type);
		if (beanCacheBean == null) {
			Logger.d("this request cacheBean is null, so do nothing");
			response = chain.proceed(request);
			return response;
		}

		if (!beanCacheBean.isCache()) {
			Logger.d("this request's tag is not cache, so don't deal");
			response = chain.proceed(request);
			return response;
		}

		if (!"media".equals(beanCacheBean.getType())) {
			Logger.d("this request's cache type is not media, so don't deal");
			response = chain.proceed(request);
			return response;
		}

		response = dealResponseByCache(chain, request, beanCacheBean);
		return response;
	}

	//处理缓存，有缓存直接返回，没缓存返回网络数据并保存缓存
	private Response dealResponseByCache(Interceptor.Chain chain, Request request, CacheBaseBean beanCacheBean) throws IOException {
		Response response;
		Logger.i("\uD83D\uDC37 this request's tag is cache, so check this request's cache data \uD83D\uDC37");
		// The lookup is given the request and the params, which matches how the save below builds
		// its key from the URL followed by the params.
		response = getCacheResponse(request, beanCacheBean.getParams());
		if (response != null) {
			Logger.i("\uD83D\uDC36 the cacheResponse is not null as well as saveTime is valid, so return cacheResponse directly \uD83D\uDC36");
			return response;
		}

		//如果缓存为空，说明是第一次请求或者数据需要更新,获取网络数据，保存缓存并返回
		Logger.i("\uD83D\uDC36 the cacheResponse is null, so it's the first request or the data has changed that need to update \uD83D\uDC36");
		// This is the full URL including the query string; the params are appended only when
		// saving.
		String cacheKey = request.url().url().toString();

		try {
			String responseBody = "";
			response = chain.proceed(request);
			// Calling string() reads the body to the end, so the response has to be rebuilt from
			// the saved text before it is returned.
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				if (body != null) {
					responseBody = body.string();
					Logger.d("MobileCacheInterceptor start to save the response data");
					saveCacheResponse(cacheKey + beanCacheBean.getParams(), responseBody);
					Logger.i("\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89" + "--> Save Cache:" + cacheKey + " :Success <--" + "\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89");
				}
				response = getOnlineResponse(response, responseBody == null ? "" : responseBody);
			} else {
				ResponseBody failedBody = response.body();
				if (failedBody != null) {
					failedBody.close();
				}
				response = chain.proceed(request);
			}
		} catch (Exception ex) {//出现异常时尝试返回本地缓存
			Logger.d("\uD83D\uDC94 MobileCacheInterceptor exception = " + ex);
			ex.printStackTrace();
			response = getCacheResponse(request, beanCacheBean.getParams());
			if (response == null) {
				Logger.d("\uD83D\uDC94 the request cache is null, so do nothing \uD83D\uDC94 ");
				response = chain.proceed(request);
			} else {
				Logger.i("\uD83D\uDC37 the request cache is not null, so return cache response \uD83D\uDC37");
			}
		}
		return response;
	}
}
