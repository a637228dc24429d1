/*
 * Keeps the app's configuration: a list of internal apps split into media and non-media lists,
 * plus a binder config held in an AppConfigBean. fetchConfig seeds the lists from the stored
 * cache, or from the defaults when the cache is empty, then calls updateConfigBackground. That
 * method runs only if two minutes have passed since the last accepted attempt, a timestamp shared
 * statically across threads. It then fires a config request, whose response replaces only the
 * binder config on a pool thread, and a media-list request, whose response is re-split and written
 * back to the cache. The list getters reload from the cache and trigger a refresh when their list
 * is empty. Each media entry also registers an HTTP request adapter for the host of its request
 * URL.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.net.Uri;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.AppConfigBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderConfig;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.adapter.CloudServicesAdapter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Description: 配置管理
 */

public class AppConfigHelper {

    /**
     * Category strings matched in paresInternalAppList; an entry whose category is neither value
     * also lands in the app list.
     */
    private static final String APP = "app";
    private static final String MEDIA = "media";

    /**
     * Comparator results for the sort; the comparison returns only these two values and never 0.
     */
    private static final int TRUE = 1;
    private static final int FALSE = -1;
    private static volatile AppConfigHelper mInstance;


    /**
     * 请求时间的间隔,判断时间戳来保证在很短的时间内是否已经进行过请求
     */
    private static final int REQUEST_TIME_INTERVAL = 2 * 60 * 1000;
    /**
     * Zero at startup, so the first check passes, because the current time in milliseconds is far
     * larger than the interval. A failed config request resets it to zero so the next call is not
     * throttled.
     */
    private static AtomicLong lastRequestTime = new AtomicLong();

    /**
     * Written both by the list split and, from a pool thread, by the config response, which sets
     * only the binder config.
     */
    private AppConfigBean mConfig = new AppConfigBean();
    /**
     * Both lists are replaced wholesale, and only by a non-empty result. If a new list has no
     * entries of one category, the previous list for that category stays in place.
     */
    private List<InternalAppBean> mMediaList = new ArrayList<>();
    private List<InternalAppBean> mAppList = new ArrayList<>();

    static AppConfigHelper getInstance() {
        if (null == mInstance) {
            synchronized (AppConfigHelper.class) {
                if (null == mInstance) {
                    mInstance = new AppConfigHelper();
                }
            }
        }

        return mInstance;
    }

    private AppConfigHelper() {

    }

    /**
     * Re-creates the config holder if it is null, since every later step writes into it.
     */
    public void fetchConfig() {

        if (null == mConfig) {
            mConfig = new AppConfigBean();
        }

        //获取内部App列表，没有就取默认的
        List<InternalAppBean> internalApps = RKStorageCenter.config().getCacheInternalAppList();
        if (CollectionUtils.isEmpty(internalApps)) {
            internalApps = RKStorageCenter.config().getDefaultInternalApp();
        }
        mConfig.setInternalAppList(internalApps);
        // The split also saves its input back to the cache, so on a first run the default list
        // becomes the cached list.
        paresInternalAppList(internalApps);
        updateConfigBackground();

    }

    /**
     * 在请求间隔内只请求一次，避免频繁请求
     */
    public void updateConfigBackground() {
        // Skipped calls make no request at all. The config request and the media-list request both
        // depend on this single throttle.
        if (!isCanRequestNetwork()) {
            Logger.d("The config Request time too short, so can't do it.");
            return;
        }

        Logger.d("Start to update the config for service.");
        // Always sends the same fixed configVersion value as a query parameter; the response is
        // parsed as a whole AppConfigBean.
        HttpRequest.get().
                url(RKEnvManager.app().getAPPServiceUrl() + AppServerConstant.Api.APP_CONFIG_API)
                .param(AppServerConstant.Key.KEY_CONFIG_VERSION, "1.3.2").build().
                enqueue(AppConfigBean.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        handleConfigResponse((AppConfigBean) data);
                    }

                    public void handleConfigResponse(final AppConfigBean newConfig) {
                        Logger.i("Get the config data succeed.");

                        // Only the binder config is taken from the response. A null response
                        // changes nothing, and success leaves the throttle timestamp set, so a new
                        // attempt waits out the full interval.
                        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                            @Override
                            public void run() {
                                if (null != newConfig) {
                                    mConfig.setBinderConfig(newConfig.getBinderConfig());
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMag) {
                        Logger.e("ErrorCode: " + errorCode + " ;ErrorMag: " + errorMag);
                        // Resetting the timestamp to zero makes the next throttle check pass
                        // immediately instead of waiting two minutes.
                        lastRequestTime.set(0); //如果失败，重新置为0，可以再次请求
                    }
                });
        // Issued right after the config request is queued, without waiting for it, so the two
        // responses can arrive in either order.
        getAppListFromServer();


    }

    private void getAppListFromServer() {
        HttpRequest.get().
                url(RKEnvManager.app().getAPPServiceUrl() + AppServerConstant.Api.CONFIG_MEDIA_LIST_V21).callbackOnUiThread()
                .build().
                enqueue(InternalAppBean.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        handleMediaList((List<InternalAppBean>) data);
                    }

                    public void handleMediaList(final List<InternalAppBean> mediaList) {
                        Logger.i("Get the config Media List  data succeed=" + mediaList);
                        // A null or empty list from the server is ignored, so the current lists
                        // and the stored cache keep their contents.
                        if (CollectionUtils.isEmpty(mediaList)) {
                            return;
                        }
                        paresInternalAppList(mediaList);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMag) {
                        Logger.e("ErrorCode: " + errorCode + " ;ErrorMag: " + errorMag);
                    }
                });
    }

    /**
     * 直接从缓存中拿,为了加速数据的加载,所以尽量保证有数据;
     */
    public List<InternalAppBean> getMediaList() {
        Logger.i("Get the Media List.");
        if (CollectionUtils.isEmpty(mMediaList)) {
            // If the cache is also empty, the split returns early and the method returns the
            // still-empty list. The refresh it starts fills the list later and is itself
            // throttled.
            paresInternalAppList(RKStorageCenter.config().getCacheInternalAppList());
            updateConfigBackground();
        }
        return mMediaList;
    }

    /**
     * 默认的
     */
    public List<InternalAppBean> getDefaultMediaList() {
        return RKStorageCenter.config().getDefaultInternalApp();
    }

    /**
     * 直接从缓存中拿,为了加速数据的加载,所以尽量保证有数据;
     */
    public List<InternalAppBean> getAppLis() {
        Logger.i("Get the Media List.");
        // Checks the app list rather than the media list, so an empty app list triggers the cache
        // reload and refresh even when media entries exist.
        if (CollectionUtils.isEmpty(mAppList)) {
            paresInternalAppList(RKStorageCenter.config().getCacheInternalAppList());
            updateConfigBackground();
        }
        return mAppList;
    }

    public BinderConfig getBinderConfig() {
        // Holds whatever the last non-null config response supplied; before any response it is
        // whatever a freshly constructed AppConfigBean holds.
        return mConfig.getBinderConfig();
    }

    /**
     * Null or empty input returns at once without touching the cache, the config or either list.
     */
    private void paresInternalAppList(List<InternalAppBean> internalApps) {
        if (CollectionUtils.isEmpty(internalApps)) {
            return;
        }
        // Every non-empty input is persisted, whether it came from the cache, the defaults or the
        // server.
        RKStorageCenter.config().saveCacheInternalAppList(internalApps);
        mConfig.setInternalAppList(internalApps);
        List<InternalAppBean> mediaList = new ArrayList<>();
        List<InternalAppBean> appList = new ArrayList<>();
        for (InternalAppBean app : internalApps) {
            // A switch on a String throws NullPointerException when the value is null, so each
            // entry's category must be non-null.
            switch (app.getCategory()) {
                case MEDIA:
                    // Runs for every media entry on each split, so each parse registers an adapter
                    // again for every media host.
                    createMediaRequestAdapters(app);
                    mediaList.add(app);
                    break;
                case APP:
                default:
                    appList.add(app);

            }
        }

        if (CollectionUtils.isNotEmpty(appList)) {
            // Sorts by ascending sequence: the comparison returns 1 when the first entry's
            // sequence is greater or equal and -1 otherwise. For example, sequences 3, 1, 2 end up
            // as 1, 2, 3.
            Collections.sort(appList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySequence((InternalAppBean) o1, (InternalAppBean) o2);
                }

                public int compareBySequence(InternalAppBean o1, InternalAppBean o2) {
                    return o1.getSequence() >= o2.getSequence() ? TRUE : FALSE;
                }
            });
            // A fresh list object is assigned instead of mutating the old one, so a caller still
            // holding the previous list sees no change.
            mAppList = appList;
        }

        if (CollectionUtils.isNotEmpty(mediaList)) {
            Collections.sort(mediaList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBySequence((InternalAppBean) o1, (InternalAppBean) o2);
                }

                public int compareBySequence(InternalAppBean o1, InternalAppBean o2) {
                    return o1.getSequence() >= o2.getSequence() ? TRUE : FALSE;
                }
            });
            mMediaList = mediaList;
        }

    }

    /**
     * 创建媒体, 根据requestUrl的host动态创建xSdk层的request请求适配器
     */
    private void createMediaRequestAdapters(InternalAppBean internalApp) {
        // The host of the entry's request URL is the only part that reaches the adapter; the
        // request version is only logged.
        Uri uri = Uri.parse(internalApp.getRequestUrl());
        String host = uri.getHost();
        Logger.i("get media request host: " + host + ", request version: " + internalApp.getRequestVersion());
        BaseLibrary.getInstance().registerHttpRequestAdapter(new CloudServicesAdapter(host));
    }

    /**
     * Static and synchronized so that reading the timestamp and storing the new one happen as one
     * step. Two threads therefore cannot both pass inside the same interval.
     */
    private synchronized static boolean isCanRequestNetwork() {
        boolean isCan = false;

        Long requestTime = System.currentTimeMillis();
        Long PreRequestTime = lastRequestTime.get();
        Logger.d("The requestTime: " + requestTime + " ;PreRequestTime: " + PreRequestTime);

        // 在可以请求的时间间隔外,更新上次请求时间
        if ((requestTime - PreRequestTime) > REQUEST_TIME_INTERVAL) {

            lastRequestTime.set(requestTime);
            isCan = true;
        }

        Logger.d("This is can request network?  " + isCan);
        return isCan;
    }
}
