/*
 * Sets up the library's shared services when the application starts and tears them down when it
 * exits. initialize keeps the Application through a weak reference, then configures HttpRequest:
 * it creates the client wrapper, adds the logging and media-cache interceptors and registers the
 * default adapters. After that it may install the crash handler, image loading and ROM-type
 * storage, and last it silences logging for a fixed set of classes. getContext falls back to
 * AppUtils when the weak reference is empty, so code that runs later can still get an Application.
 * release asks each center to free its resources in a fixed order and posts an EventRelease on the
 * default EventBus.
 */
package com.qualerix.mobile.lib;

import android.app.Application;
import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.http.DNS;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.imageload.ImageLoad;
import com.qualerix.mobile.lib.base.util.AppUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.event.EventRelease;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.adapter.AppServerHttpAdapter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.cloudservices.adapter.CloudServicesAdapter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.httpgw.adapter.HttpGWAdapter;
import com.qualerix.mobile.lib.xbase.log.CrashHandler;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.interceptor.MediaCacheInterceptor;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.NetworkLogInterceptor;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;
import com.qualerix.mobile.lib.xbase.ut_umen.UTUmenDelegate;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * XBse 相关初始化
 *
 */
public class BaseLibrary {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile BaseLibrary mInstance;
    /**
     * Held weakly so this process-wide singleton does not pin the Application; a cleared reference
     * is rebuilt in getContext.
     */
    private WeakReference<Application> applicationWeak;

    /**
     * The first null check avoids taking the lock after creation. The second check, made inside
     * the lock, stops two racing threads from each creating an instance.
     */
    public static BaseLibrary getInstance() {
        if (mInstance == null) {
            synchronized (BaseLibrary.class) {
                if (mInstance == null) {
                    mInstance = new BaseLibrary();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化 XBase 的必要依赖：HttpRequest、ImageLoad、CrashHandler、StorageCenter、Log
     */
    public static void initialize(Application context, boolean customHttpRequest) {
        Logger.d("Start to init the XBase lib.");
        // This must be set before initHttp, because the MediaCacheInterceptor built there reads
        // getContext().
        getInstance().applicationWeak = new WeakReference<Application>(context);

        initHttp();

        // When customHttpRequest is true, only HTTP setup and log filtering run. The crash
        // handler, image loading and ROM-type storage are left for the caller to set up.
        if (!customHttpRequest) {
            CrashHandler.Companion.getInstance().install();
            ImageLoad.initialize(context);

            // 初始化 存储信息
            RKStorageCenter.getInstance().saveRomType();
        }

        ignoreLog();
    }

    /**
     * The DNS is only read when HttpRequest first builds its client, so it has to be registered
     * before the first request is made.
     */
    public static void registerDNS(@NonNull DNS dns) {
        HttpRequest.registerDNS(dns);
    }

    /**
     * 初始化主要内部 Http
     */
    private static void initHttp() {
        Logger.d("Start to init the Http lib.");
        // HttpRequest's constructor replaces its interceptor list. Creating the singleton here,
        // before any addInterceptor call, keeps the two interceptors below from being dropped.
        HttpRequest.initialize();
        HttpRequest.addInterceptor(new NetworkLogInterceptor());
        HttpRequest.addInterceptor(new MediaCacheInterceptor(getInstance().getContext()));
        registerDefaultHttpAdapter();
    }

    /**
     * 注册默认使用的 HttpRequest
     */
    public static void registerDefaultHttpAdapter() {
        // Each adapter is stored under every key in its supportList. Registering another adapter
        // for the same key later replaces the one set here.
        HttpRequest.registerAdapter(new AppServerHttpAdapter());
        HttpRequest.registerAdapter(new HttpGWAdapter());
        HttpRequest.registerAdapter(new CloudServicesAdapter());
    }

    /**
     * An instance method that forwards to the static registry; adapters added here override
     * defaults that share a key.
     */
    public void registerHttpRequestAdapter(@NonNull HttpAdapter httpRequestAdapter) {
        HttpRequest.registerAdapter(httpRequestAdapter);
    }

    public static void initUT(UTUmenDelegate uTUmenDelegate) {
        RKUTCenter.initialize(uTUmenDelegate);
    }

    /**
     * 配置需要忽略打印 log 的类
     */
    private static void ignoreLog() {
        // Classes are named as strings, so a renamed class stops being filtered without any error.
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.imageload.ImageLoadBuilder");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.imageload.BitmapMemoryCacheSupplier");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.json.JSONHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.entity.BaseBean");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.base.util.TimeUtils");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.ut.RKUTCenter");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.storage.ConfigFileHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.storage.CardHelper");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.adapter.BaseRVAdapter");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.adapter.SectionList");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.recyclerview.item.BaseHead");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.mvp.BaseStatusView");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.IconTextView");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.TitleBar");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.BottomBar");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.SwitchDeviceView");
        Logger.addIgnoreClazz("com.qualerix.mobile.appbase.manager.RKActivityManagerCallbacks");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.updater.UpdaterService");
        Logger.addIgnoreClazz("com.qualerix.mobile.config.widget.banner.CommonBannerAdapter");
        Logger.addIgnoreClazz("com.qualerix.mobile.lib.xbase.media.v3.activity.MediaPlayV3Activity");
    }

    /**
     * App 推出时所有的资源处理
     */
    public static void release() {
        Logger.d("Start to release XBase resource.");
        // Channels and push are shut down and the release event is posted before the account,
        // device and media centers are released.
        ChannelCenter.getInstance().release();
        RKPushManager.getInstance().unregisterPushChannel();
        EventBus.getDefault().post(new EventRelease());
        RKAccountCenter.getInstance().release();
        RKDeviceCenter.getInstance().release();
        RKMediaManager.getInstance().release();
    }

    /**
     * May still return null if AppUtils has no application context.
     */
    public Application getContext() {
        if (applicationWeak == null || applicationWeak.get() == null) {
            applicationWeak = new WeakReference<>(AppUtils.getApplicationContext());
        }
        return applicationWeak.get();
    }
}
