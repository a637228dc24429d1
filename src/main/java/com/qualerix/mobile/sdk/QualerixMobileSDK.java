/*
 * Exposes the SDK entry point. It holds the app credentials and the public feature managers in
 * static fields. A caller may pick an environment with env and toggle logging with openLog, then
 * calls init. init checks the key and secret, sets up the base library, and asks SDKNetworkUtils
 * to verify the credentials. The managers are created and success is reported only when that
 * verification succeeds, so the public manager fields stay null until then.
 */
package com.qualerix.mobile.sdk;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.app.AppInfo;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;
import com.qualerix.mobile.sdk.callback.SDKInitCompletedCallback;
import com.qualerix.mobile.sdk.internal.SDKNetworkUtils;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;

/**
 * Description: SDK 入口
 */
public class QualerixMobileSDK {

    // 初始化参数
    static String        mAppKey;
    static String        mAppSecret;
    static String        mAccessKey;

    /**
     * volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed instance.
     */
    private static volatile QualerixMobileSDK mInstance;

    /**
     * These static manager fields are assigned only inside the verification success callback of
     * init, so reading them before that callback runs gives null.
     */
    public static SDKAccountManager    account;
    public static SDKDeviceManager device;
    public static SDKBinderManager     binder;
    public static SDKVuiManager        vui;
    public static SDKSkillManager      skill;
    public static SDKMediaManager      media;
    public static SDKThirdAuthHelper   thirdAuth;

    private QualerixMobileSDK() {
    }

    /**
     * 注册环境
     *
     * @param env
     */
    public static void env(String env) {
        // Switching on a String throws NullPointerException for a null env. Any unrecognized
        // value, for example "test", falls through to the release environment. Only "dev" also
        // turns on the debug flag of the current AppInfo.
        switch (env) {
            case "dev":
                RKEnvManager.app().setCurrentEnv("dev");
                AppCenter.Companion.getInfo().setDebug(true);
                break;
            case "pre":
                RKEnvManager.app().setCurrentEnv("pre");
                break;
            case "release":
            default:
                RKEnvManager.app().setCurrentEnv("release");
                break;

        }
        // Runs for every branch, after the environment has been chosen.
        BaseLibrary.registerDefaultHttpAdapter();
    }

    /**
     * 设置 SDK 是否打开日志
     * @param isDebug
     */
    public static void openLog(boolean isDebug){
        AppCenter.Companion.getInfo().setOpenLog(isDebug);
    }

    /**
     * 通过单例模式获取当前 SDK 实例
     *
     * @return
     */
    public static QualerixMobileSDK getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (QualerixMobileSDK.class) {
                if (mInstance == null) {
                    mInstance = new QualerixMobileSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化，必须在使用前调用
     *
     * @param appKey        appKey
     * @param appSecret     appSecret
     * @param accessKey     accessKey
     * @param callback      SDK 初始化回调
     */
    public static void init(@NonNull Application application,
                            @NonNull String appKey,
                            @NonNull String appSecret,
                            @NonNull String accessKey,
                            @NonNull SDKInitCompletedCallback callback) {
        // The values are stored before validation, so the getters return whatever was passed even
        // when init then fails.
        mAppKey = appKey;
        mAppSecret = appSecret;
        mAccessKey = accessKey;

        // 验证appKey 是否有效
        if (TextUtils.isEmpty(mAppKey)) {
            Logger.e("QualerixMobileSDK init failed appKey is empty");
            // The message names the missing argument; the width 1 in %1$1s pads nothing, since
            // "appKey" is longer than one character.
            callback.onInitFailed("ERROR_MISS_ARGUMENTS", String.format("miss argument\uff1a %1$1s", "appKey"));
            return;
        }

        // 验证appSecret 是否有效
        if (TextUtils.isEmpty(mAppSecret)) {
            // Only appKey and appSecret are checked for emptiness; accessKey is passed on as
            // given.
            callback.onInitFailed("ERROR_MISS_ARGUMENTS", String.format("miss argument\uff1a %1$1s", "appSecret"));
            return;
        }

        // base 工程初始化
        initBaseLibrary(application);

        // 验证 sdk 的可用性
        SDKNetworkUtils.verify(appKey, appSecret, accessKey, new VoidCallback() {
            @Override
            public void onSucceed() {
                // 返回初始化成功
                Logger.d("QualerixMobileSDK init success ");

                Logger.d("QualerixMobileSDK account init success ");
                // Creating SDKAccountManager may restart the channel service immediately if a
                // token is already stored.
                account = new SDKAccountManager();

                Logger.d("QualerixMobileSDK device init success ");
                device = new SDKDeviceManager();

                Logger.d("QualerixMobileSDK binder init success ");
                binder = new SDKBinderManager();

                Logger.d("QualerixMobileSDK vui init success ");
                vui = new SDKVuiManager();

                Logger.d("QualerixMobileSDK skill init success ");
                skill = new SDKSkillManager();

                Logger.d("QualerixMobileSDK media init success ");
                media = new SDKMediaManager();

                Logger.d("QualerixMobileSDK thirdAuth init success ");

                // 注册 事件
                new SDKEventRelay();

                // Called after every manager has been created and the event relay registered.
                SDKUTCenter.sdkInit();

                // 上报 SDK 初始化
                LogCenter.Companion.getInstance().upload(LogTopic.SDK, "init", "sdk init success.");

                // 返回 SDK 初始化信息
                callback.onInitSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure only forwards the code and message to the caller; no manager is created.
                reportInitFailed(errorCode, errorMessage);
            }

            public void reportInitFailed(String errorCode, String errorMessage) {
                callback.onInitFailed(errorCode, errorMessage);
            }
        });

    }

    private static void initBaseLibrary(Application application) {
        // The identity fields are fixed, and debug is set to true here whatever environment env
        // chose; only the credentials come from init.
        AppInfo appInfo = new AppInfo.Builder()
                .appId("com.qualerix.mobile.sdk")
                .flavor("")
                .buildType("release")
                .versionCode(190419001)
                .versionName("1.9.0")
                .appKey(mAppKey)
                .appSecret(mAppSecret)
                .appAccessKey(mAccessKey)
                .debug(true)
                .build();

        AppCenter.Companion.setInfo(appInfo);
        LogCenter.Companion.getInstance().setLogProject("mobile-sdk");
        LogCenter.Companion.getInstance().setLogStore("sdk");
        // Called after AppCenter info and the log project and store are set.
        BaseLibrary.initialize(application, true);
    }

    public static String getAppKey() {
        return mAppKey;
    }

    public static String getAppSecret() {
        return mAppSecret;
    }

    public static String getAccessKey() {
        return mAccessKey;
    }

    /**
     * Unlike the static getters, this needs an instance from getInstance and relies on BaseLibrary
     * having been initialized by init.
     */
    public Context getContext() {
        return BaseLibrary.getInstance().getContext();
    }

}
