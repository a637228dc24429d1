/*
 * Sends two POST requests to the all-in URL from RKEnvManager through a lazily created singleton.
 * One loads home data for a caller-chosen intent, and the other loads the confMore list. Each
 * request body is built by CloudRequestHelper with common params and a configVersion of 3.0.0,
 * then signed and logged. The request is posted with a version param of 3.0.0. Only the home
 * request attaches a CacheBaseBean tag.
 */
package com.qualerix.mobile.lib.xbase.media.display;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaAllInHomeData;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.httpcache.CacheBaseBean;
import com.qualerix.mobile.lib.xbase.media.callback.IGetMoreMediaCallBack;

import java.util.List;

public class RKMediaAllInHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile RKMediaAllInHelper instance;

    private RKMediaAllInHelper() {
    }

    public static RKMediaAllInHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // class lock, stops two threads that both saw null from each creating an object.
        if (instance == null) {
            synchronized (RKMediaAllInHelper.class) {
                if (instance == null) {
                    instance = new RKMediaAllInHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取allIn首页数据
     */
    public void getAllInHomeData(String intent, @NonNull final HttpCallback<MediaAllInHomeData> callback) {
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent(intent)
            .addCommonParams()
            .addBusinessParam("configVersion", "3.0.0")
            .build()
            .sign()
            .toJsonStr();
        Logger.d("RKMediaAllInHelper getAllInHomeData requestJson=" + jsonStr);

        // The cache tag comes from a separate builder that is never signed. It fixes the intent to
        // allIn and sets the current device id instead of calling addCommonParams. As a result,
        // the tag ignores the intent argument and depends on the current device, the allIn intent
        // and configVersion.
        String cacheStr = new CacheBaseBean.Builder()
            .isCache(true)
            .type("media")
            .params(new CloudRequestHelper.Builder().setIntent("allIn")
                .setDeviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                .addBusinessParam("configVersion", "3.0.0")
                .build()
                .toString())
            .build()
            .toJsonStr();

        HttpRequest
            .post()
            .url(RKEnvManager.app().getAllInUrl())
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .requestTag(cacheStr)
            .callbackOnUiThread()
            .build()
            .enqueue(MediaAllInHomeData.class, callback);
    }

    public void getMoreMediaList(@NonNull final IGetMoreMediaCallBack callback) {
        String jsonStr = new CloudRequestHelper.Builder()
            .setIntent("confMore")
            .addCommonParams()
            .addBusinessParam("configVersion", "3.0.0")
            .build()
            .sign()
            .toJsonStr();
        Logger.d("RKMediaAllInHelper getMoreMediaList requestJson=" + jsonStr);

        HttpRequest
            .post()
            .url(RKEnvManager.app().getAllInUrl())
            .param("version", "3.0.0")
            .jsonStr(jsonStr)
            .callbackOnUiThread()
            .build()
            .enqueue(InternalAppBean.class, new HttpCallback<List<InternalAppBean>>() {
                @Override
                public void onSucceed(List<InternalAppBean> internalAppBean) {
                    // When CollectionUtils.isEmpty reports the list empty, the result is turned
                    // into failure code -1. Callers therefore reach onSucceed only with a list
                    // that has items.
                    if (CollectionUtils.isEmpty(internalAppBean)) {
                        callback.onFailed("-1", "get more list empty");
                    } else {
                        callback.onSucceed(internalAppBean);
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    callback.onFailed(errorCode, errorMsg);
                }
            });
    }
}
