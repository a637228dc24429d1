/*
 * One process-wide manager builds each Retrofit instance lazily on the first use of its slot and
 * then reuses it. Every service created for a slot therefore shares one OkHttp client with host
 * overrides applied.
 */
package com.albera.xiaoyaRok.net;

import com.albera.xiaoyaRok.constant.BaseConstant;
import com.qualerix.mobile.lib.base.http.HostOverride;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit instances by slot: 0 the audio-content token host (BaseConstant.getCasBaseUrl), 1 the
 * device cloud's API gateway (BaseConstant.getApiBaseUrl), answers parsed by Gson.
 */
public class RetrofitMgr {
    private static RetrofitMgr instance;
    private final Retrofit[] retrofits = new Retrofit[2];

    public static synchronized RetrofitMgr getInstance() {
        if (instance == null) {
            instance = new RetrofitMgr();
        }
        return instance;
    }

    public synchronized <T> T create(int slot, Class<T> service) {
        // Any slot other than 0 gets the API base URL, but only 0 and 1 fit the array; a higher or
        // negative slot throws ArrayIndexOutOfBoundsException.
        if (retrofits[slot] == null) {
            String base = slot == 0 ? BaseConstant.getCasBaseUrl() : BaseConstant.getApiBaseUrl();
            // A slash is appended because Retrofit requires base URLs to end in one.
            retrofits[slot] = new Retrofit.Builder().baseUrl(base + "/")
                    .client(HostOverride.apply(new OkHttpClient.Builder()).build())
                    .addConverterFactory(GsonConverterFactory.create()).build();
        }
        return retrofits[slot].create(service);
    }
}
