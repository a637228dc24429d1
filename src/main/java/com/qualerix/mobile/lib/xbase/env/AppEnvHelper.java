/*
 * Maps the app's current environment name to the base URLs, connection address and third-party app
 * key that the rest of the app uses. A single lazily created instance is handed out inside the
 * package by getInstance. The environment string itself is static, so it is shared by every
 * caller. Each getter reads the environment once through getCurrentEnv, switches on it, logs the
 * chosen value and returns it. Any name not matched by a case, including "release", falls through
 * to the production value, so "release" is also the starting state.
 */
package com.qualerix.mobile.lib.xbase.env;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.AppCenter;

/**
 * App的环境配置帮助类
 */

public class AppEnvHelper {

    /**
     * The private constructor leaves getInstance as the only way to obtain an instance.
     */
    private AppEnvHelper() {
    }

    /**
     * Being volatile, a thread that sees a non-null reference in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile AppEnvHelper instance;

    /**
     * This accessor is package-private, so code outside this package cannot call it to reach the
     * setters and getters.
     */
    static AppEnvHelper getInstance() {
        // The first check skips the lock once the instance exists, so later calls do not contend
        // for it.
        if (instance == null) {
            synchronized (AppEnvHelper.class) {
                // The second check, made under the class lock, stops two threads that both passed
                // the first check from each creating an instance.
                if (instance == null) {
                    instance = new AppEnvHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The field is static rather than per instance, guarded by the same class lock that
     * getInstance uses. Until setCurrentEnv is called it holds "release", so every getter returns
     * production values.
     */
    private static String mCurrentEnv = "release";

    /**
     * No check is made on the value. Matching in the getters is exact and case-sensitive, so "Dev"
     * or "staging" later resolve like "release". A null value makes every switch-based getter
     * throw NullPointerException, because switching on a null String does.
     */
    public void setCurrentEnv(String currentEnv) {
        synchronized (AppEnvHelper.class) {
            mCurrentEnv = currentEnv;
            Logger.d("set current AppEnv: " + mCurrentEnv);
        }
    }

    /**
     * This is called once at the start of every getter below, so each getter call writes two debug
     * log lines. Reading under the lock means a value set on another thread is visible here.
     */
    public String getCurrentEnv() {
        synchronized (AppEnvHelper.class) {
            Logger.d("get current AppEnv: " + mCurrentEnv);
            return mCurrentEnv;
        }
    }


    private static final String ACCOUNT_RELEASE_URL = "https://account.vendor.example";
    private static final String ACCOUNT_DEV_URL = "https://account-dev.vendor.example";

    /**
     * 获取账号服务的Url
     *
     * @return baseUrl
     */
    public String getAccountServiceUrl() {
        String accountUrl;
        // The environment is read once into the switch, so one call cannot mix two environments.
        // Two separate getter calls can still differ if setCurrentEnv runs between them.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                accountUrl = ACCOUNT_DEV_URL;
                break;
            case "release":
            case "pre":
            // "release", "pre" and any unmatched name share the production address here. Only
            // "dev" and "test" select the development one.
            default:
                accountUrl = ACCOUNT_RELEASE_URL;
                break;
        }
        Logger.d("get the account service url: " + accountUrl);
        return accountUrl;
    }


    private static final String CHANNEL_REGISTER_RELEASE_URL = "https://wormhole-registry.vendor.example/api/registryByToken";
    private static final String CHANNEL_REGISTER_DEV_URL = "https://mqtt-dev-registry.vendor.example/api/registryByToken";

    /**
     * 获取通道注册的Url
     *
     * @return baseUrl
     */
    public String getChannelRegisterUrl() {
        String channelRegisterUrl;
        // This uses the same two-way split as getAccountServiceUrl. For example, "test" gives the
        // development registry and "pre" gives the production one.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                channelRegisterUrl = CHANNEL_REGISTER_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                channelRegisterUrl = CHANNEL_REGISTER_RELEASE_URL;
                break;
        }
        Logger.d("get current channel register url: " + channelRegisterUrl);
        return channelRegisterUrl;
    }

    private static final String DEVICE_STATUS_RELEASE_URL = "https://wormhole-registry.vendor.example/api/getAccountClients";
    private static final String DEVICE_STATUS_DEV_URL = "https://mqtt-dev-registry.vendor.example/api/getAccountClients";

    public String getAccountClientsUrl() {
        String deviceStatusUrl;
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                deviceStatusUrl = DEVICE_STATUS_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                deviceStatusUrl = DEVICE_STATUS_RELEASE_URL;
                break;
        }
        Logger.d("get current device status url: " + deviceStatusUrl);
        return deviceStatusUrl;
    }

    /**
     * Unlike the HTTP(S) addresses elsewhere, these are socket URIs with explicit ports.
     * Production uses an "ssl" scheme and development a plain "tcp" scheme.
     */
    private static final String CHANNEL_CONNECT_RELEASE_URL = "ssl://wormhole.vendor.example:8885";
    private static final String CHANNEL_CONNECT_DEV_URL = "tcp://mqtt-dev.vendor.example:1883";

    /**
     * This follows the same two-way split. The log text below reuses the register wording, so log
     * lines from this method and from getChannelRegisterUrl look alike.
     */
    public String getChannelConnectUrl() {
        String channelConnectUrl;
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                channelConnectUrl = CHANNEL_CONNECT_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                channelConnectUrl = CHANNEL_CONNECT_RELEASE_URL;
                break;
        }
        Logger.d("get current channel register url: " + channelConnectUrl);
        return channelConnectUrl;
    }


    /**
     * Both variants end with "appId=" and no value. The returned string is therefore a prefix that
     * needs an id appended before it is a complete page address.
     */
    private static final String MEDIA_FAVORITE_RELEASE_URL = "https://s.vendor-cdn.example/mobile-app/h5/media/index.html#/favorite?miniBar=show&style=default&appId=";
    private static final String MEDIA_FAVORITE_DEV_URL = "https://s.vendor-cdn.example/mobile-app/h5/media/dev/index.html#/favorite?miniBar=show&style=default&appId=";

    /**
     * 获取媒体收藏页面的Url
     */
    public String getMediaFavoritetUrl() {
        String mediaFavoritetUrl;
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                mediaFavoritetUrl = MEDIA_FAVORITE_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                mediaFavoritetUrl = MEDIA_FAVORITE_RELEASE_URL;
                break;
        }
        Logger.d("get media favorite url: " + mediaFavoritetUrl);
        return mediaFavoritetUrl;
    }

    /**
     * Both variants end at the "#/" fragment root of the page. The development copy sits under a
     * "/dev" path segment.
     */
    private static final String HELP_RELEASE_URL = "https://s.vendor-cdn.example/mobile-app/h5/help/index.html#/";
    private static final String HELP_DEV_URL = "https://s.vendor-cdn.example/mobile-app/h5/help/dev/index.html#/";

    //获取帮助空间的url
    public String getHelpUrl() {
        String helpUrl;
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                helpUrl = HELP_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                helpUrl = HELP_RELEASE_URL;
                break;
        }
        Logger.d("get current Help request url: " + helpUrl);
        return helpUrl;
    }

    private static final String APP_SERVICE_RELEASE_URL = "https://mobile-service-pro.vendor.example";
    private static final String APP_SERVICE_DEV_URL = "https://mobile-service-test.vendor.example";
    private static final String APP_SERVICE_PRE_URL = "https://mobile-service-pre.vendor.example";

    //获取APP的服务baseUrl
    public String getAPPServiceUrl() {
        String appServiceUrl;
        // This is the first getter with a separate "pre" address, so here "pre" no longer shares
        // the production value. Tracing "pre" gives APP_SERVICE_PRE_URL, and an unknown name gives
        // APP_SERVICE_RELEASE_URL.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                appServiceUrl = APP_SERVICE_DEV_URL;
                break;
            case "pre":
                appServiceUrl = APP_SERVICE_PRE_URL;
                break;
            case "release":
            default:
                appServiceUrl = APP_SERVICE_RELEASE_URL;
                break;
        }
        Logger.d("get current app service request url: " + appServiceUrl);
        return appServiceUrl;
    }


    private static final String HOMEBASE_RELEASE_URL = "https://homebase.vendor.example";
    private static final String HOMEBASE_TEST_URL = "https://homebase-dev-test.vendor.example";
    private static final String HOMEBASE_DEV_URL = "https://homebase.vendor-internal.example";
    private static final String HOMEBASE_PRE_URL = "https://homebase-pre.vendor.example";

    //获取HomeBase的服务baseUrl
    public String getHomebaseUrl() {
        String appServiceUrl;
        // Here all four known names get distinct hosts, so "dev" and "test" are not
        // interchangeable for this service as they are in the two-way getters.
        switch (getCurrentEnv()) {
            case "test":
                appServiceUrl = HOMEBASE_TEST_URL;
                break;
            case "dev":
                appServiceUrl = HOMEBASE_DEV_URL;
                break;
            case "pre":
                appServiceUrl = HOMEBASE_PRE_URL;
                break;
            case "release":
            default:
                appServiceUrl = HOMEBASE_RELEASE_URL;
                break;
        }
        Logger.d("get current HomeBase request url: " + appServiceUrl);
        return appServiceUrl;
    }

    private static final String HOMEBASE_H5_RELEASE_URL = "https://s.vendor-cdn.example/homebase/vendor";
    private static final String HOMEBASE_H5_DEV_URL = "https://s.vendor-cdn.example/homebase/vendor/dev";
    private static final String HOMEBASE_H5_TEST_URL = "https://s.vendor-cdn.example/homebase/vendor/test";
    private static final String HOMEBASE_H5_PRE_URL = "https://s.vendor-cdn.example/homebase/vendor/pre";


    public String getHomebaseH5Url() {
        String appServiceUrl;
        // The development, test and pre paths are the release path plus "/dev", "/test" or "/pre".
        // This matches what getEnvH5Suffix returns for the same environment.
        switch (getCurrentEnv()) {
            case "test":
                appServiceUrl = HOMEBASE_H5_TEST_URL;
                break;
            case "dev":
                appServiceUrl = HOMEBASE_H5_DEV_URL;
                break;
            case "pre":
                appServiceUrl = HOMEBASE_H5_PRE_URL;
                break;
            case "release":
            default:
                appServiceUrl = HOMEBASE_H5_RELEASE_URL;
                break;
        }
        Logger.d("get current HomeBaseIndex request url: " + appServiceUrl);
        return appServiceUrl;
    }

    /**
     * This returns only a path suffix to append to a release H5 base: "pre" gives "/pre", and
     * "release" or any unknown name gives an empty string, so the base is left unchanged. Note
     * that "test" yields "/test", while the media and help getters above use their "/dev" copies
     * for "test".
     */
    public String getEnvH5Suffix() {
        String suffix;
        switch (getCurrentEnv()) {
            case "dev":
                suffix = "/dev";
                break;
            case "pre":
                suffix = "/pre";
                break;
            case "test":
                suffix = "/test";
                break;
            case "release":
            default:
                suffix = "";
                break;
        }
        Logger.d("get  Env H5 Suffix " + suffix);
        return suffix;
    }

    private static final String HTTP_GW_RELEASE_URL = "https://apigwrest.open.vendor.example";
    private static final String HTTP_GW_DEV_URL = "https://apigwrest-dev.open.vendor.example";
    private static final String HTTP_GW_PRE_URL = "https://apigwrest-pre.open.vendor.example";

    public String getHttpGWUrl() {
        String gatwayUrl;
        // This is a three-way split: "test" and "dev" share the development gateway, "pre" has its
        // own, and everything else goes to production.
        switch (getCurrentEnv()) {
            case "test":
            case "dev":
                gatwayUrl = HTTP_GW_DEV_URL;
                break;
            case "pre":
                gatwayUrl = HTTP_GW_PRE_URL;
                break;
            case "release":
            default:
                gatwayUrl = HTTP_GW_RELEASE_URL;
                break;
        }
        Logger.d("get GetwayUrl request url: " + gatwayUrl);
        return gatwayUrl;
    }


    private static final String UT_RELEASE_URL = "https://das-tc-service-pro.vendor.example/das-tracing-collection";

    /**
     * 获取UT信息回报的服务器Url
     */
    public String getUtServerUrl() {
        String utServiceUrl;
        // Every branch, the default included, assigns the same constant, so this URL does not
        // change with the environment.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
            case "pre":
            case "release":
                utServiceUrl = UT_RELEASE_URL;
                break;
            default:
                utServiceUrl = UT_RELEASE_URL;
                break;
        }
        Logger.d("Get the UT server url: " + utServiceUrl);
        return utServiceUrl;
    }


    private static final String ALL_IN_RELEASE_URL = "https://mobile-resource-service-pro.vendor.example/mobile-resource-service/uniformEntry";
    private static final String ALL_IN_DEV_URL = "https://mobile-resource-service-test.vendor.example/mobile-resource-service/uniformEntry";

    /**
     * 首页推荐服务接口
     *
     * @return baseUrl
     */
    public String getAllInUrl() {
        String accountUrl;
        // The result depends only on whether the name is "dev" or "test"; "pre" uses the
        // production endpoint.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                accountUrl = ALL_IN_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                accountUrl = ALL_IN_RELEASE_URL;
                break;
        }
        Logger.d("get home suggest data request url: " + accountUrl);
        return accountUrl;
    }


    public String getJDSmartAppkey() {
        String appKey;
        // Unlike the other getters, the value comes from AppCenter's third-party info at call time
        // rather than from a constant in this class. Changing that info is reflected on the next
        // call.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                appKey = AppCenter.Companion.getThirdInfo().getThirdParty_JDAppKeyDev();
                break;
            case "release":
            case "pre":
            default:
                appKey = AppCenter.Companion.getThirdInfo().getThirdParty_JDAppKeyRelease();
                break;
        }
        Logger.d("get JDSmart app key: " + appKey);
        return appKey;
    }

    private static final String CONTACT_RELEASE_URL = "https://cas-ctcc-cloudphone-pro.vendor.example/vendor-cas-ctcc-cloudphone-mobile/uniformEntry";
    private static final String CONTACT_DEV_URL = "https://cas-ctcc-cloudphone-test.vendor.example/vendor-cas-ctcc-cloudphone-mobile/uniformEntry";
    private static final String CONTACT_PRE_URL = "https://cas-ctcc-cloudphone-test.vendor.example/vendor-cas-ctcc-cloudphone-mobile/uniformEntry";

    public String getContactUrl() {
        String appServiceUrl;
        // CONTACT_PRE_URL is not referenced here, so "pre" resolves to CONTACT_RELEASE_URL along
        // with "release" and unknown names. The log text below uses the HomeBase wording.
        switch (getCurrentEnv()) {
            case "test":
            case "dev":
                appServiceUrl = CONTACT_DEV_URL;
                break;
            case "pre":
            case "release":
            default:
                appServiceUrl = CONTACT_RELEASE_URL;
                break;
        }
        Logger.d("get current HomeBase request url: " + appServiceUrl);
        return appServiceUrl;
    }

    private static final String ALARM_REMIND_RELEASE_URL = "https://cas-alarm-pro.vendor.example/skill-alarm/alarm/operate";
    private static final String ALARM_REMIND_DEV_URL = "https://cas-music-recommend-partner-test.vendor.example/skill-alarm/alarm/operate";

    /**
     * 设置闹钟或者提醒
     *
     * @return baseUrl
     */
    public String getAlarmOrRemindUrl() {
        String accountUrl;
        // This uses the same two-way split: "dev" and "test" get the development endpoint, and all
        // other names get the production alarm service.
        switch (getCurrentEnv()) {
            case "dev":
            case "test":
                accountUrl = ALARM_REMIND_DEV_URL;
                break;
            case "release":
            case "pre":
            default:
                accountUrl = ALARM_REMIND_RELEASE_URL;
                break;
        }
        Logger.d("get alarm or remind request url: " + accountUrl);
        return accountUrl;
    }

}
