/*
 * Static entry point that hands out the shared instance of each app-server helper; it holds no
 * state and cannot be instantiated. Each accessor returns that helper's getInstance result, except
 * sensitiveWord, which reads a static field.
 */
package com.qualerix.mobile.lib.xbase.appserver;

/**
 * AppServerManager
 */
public class RKAppServerManager {

    /**
     * 私有化构造
     */
    private RKAppServerManager() {
    }

    public static BootHelper boot() {
        return BootHelper.getInstance();
    }

    /**
     * LaunchAdHelper.getInstance is package-private, so callers outside this package reach the ad
     * helper through this method.
     */
    public static LaunchAdHelper launchAd() {
        return LaunchAdHelper.getInstance();
    }

    public static AppConfigHelper appConfig() {
        return AppConfigHelper.getInstance();
    }

    public static AppUpdateHelper appUpdate() {
        return AppUpdateHelper.getInstance();
    }

    /**
     * SettingConfigHelper.getInstance is also package-private; this is its outside route.
     */
    public static SettingConfigHelper settingIndex() {
        return SettingConfigHelper.getInstance();
    }

    public static DeviceTypeInfoAtom deviceType() {
        return DeviceTypeInfoAtom.getInstance();
    }

    public static BinderConfigHelper binderConfig() {
        return BinderConfigHelper.getInstance();
    }

    public static ThirdAuthHelper thirdAuth() {
        return ThirdAuthHelper.getInstance();
    }

    public static AllianceConfigHelper allianceConfig() {
        return AllianceConfigHelper.getInstance();
    }

    public static HomeSuggestManager homeSuggest() {
        return HomeSuggestManager.getInstance();
    }

    /**
     * 操作指引相关的
     *
     * @return 操作指引相关的业务
     */
    public static MediaCollectionHelper guide() {
        return MediaCollectionHelper.getInstance();
    }

    /**
     * 意见反馈相关的业务
     *
     * @return 意见反馈相关的业务
     */
    public static FeedbackHelper feedback() {
        return FeedbackHelper.getInstance();
    }

    /**
     *  敏感词汇关键字
     *
     * @return 敏感词汇关键字模块
     */
    public static SensitiveWordChecker sensitiveWord() {
        // Returns a static field directly rather than calling a getInstance method.
        return SensitiveWordChecker.instance;
    }
}
