/*
 * Holds the storage path, app key and secret, and service host URLs. Most getters choose the debug
 * or release value by reading XYApplication.isdebug at each call. The public static fields are not
 * final, so any class can replace them at run time.
 */
package com.albera.xiaoyaRok.constant;

import android.os.Environment;

import com.albera.xiaoyaRok.application.XYApplication;
import com.qualerix.mobile.lib.base.http.HostOverride;

/**
 * 基础常量
 */

public class BaseConstant {
    /**
     * Computed once at class load; the trailing slash lets file names be appended directly.
     */
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaoya/";
    public static String releaseAppKey = "YOUR_APP_KEY";
    public static String debugAppKey = "YOUR_APP_KEY";
    public static String debugAppSecret = "YOUR_APP_SECRET";
    public static String releaseAppSecret = "YOUR_APP_SECRET";
    public static String packageName = "com.freebox.xiaobu";

    public static class Params {

    }

    public static String getAppKey() {
        // isdebug is read on each call, so a change after class load takes effect here.
        return XYApplication.isdebug ? debugAppKey : releaseAppKey;
    }

    public static String getAppSecret() {
        return XYApplication.isdebug ? debugAppSecret : releaseAppSecret;
    }

    public static String getCodeUrl() {
        String url;
        if (XYApplication.isdebug) {
        }
        // This value is returned whether isdebug is true or false.
        url = "https://cas-xmly-mobile-pro.qualerix.com/qualerix-cas-ximalaya-mobile/client/uniform/getCode";
        return url;
    }

    public static String getCasBaseUrl() {
        String url;
        if (XYApplication.isdebug) {
            url = "https://cas-xmly-mobile-test.qualerix.com";
        } else {
            url = "https://cas-xmly-mobile-pro.qualerix.com";
        }
        return url;
    }

    public static String getApiBaseUrl() {
        String url;
        if (XYApplication.isdebug) {
            url = "https://apigwrest-dev.open.qualerix.com";
        } else {
            url = "https://apigwrest.open.qualerix.com";
        }
        return url;
    }

    public static String getHomeUrl() {
        String url;
        if (XYApplication.isdebug) {
            url = "https://s.rokidcdn.com/homebase/tob/pre/index.html#/homes/index?theme=himalaya";
        } else {
            url = "https://s.rokidcdn.com/homebase/tob/index.html#/homes/index?theme=himalaya";
        }
        // Of these getters, only the home URL goes through HostOverride.url; the others return
        // their string unchanged.
        return HostOverride.url(url);
    }

}
