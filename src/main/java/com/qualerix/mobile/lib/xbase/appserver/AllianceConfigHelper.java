/*
 * Fetches two kinds of app-server data for a client key and hands the outcome to a caller-supplied
 * callback. getAppConfig and getUserPage follow the same path: build a JSON body holding one
 * clientId entry, POST it to the RKEnvManager app service URL plus an AppServerConstant.Api path,
 * and ask for callbacks on the UI thread. The response is deserialized into a bean. A null bean is
 * reported as a failure with code "-1", and a transport or server failure passes the library's
 * code and message through unchanged. The lazily created singleton, reachable only inside this
 * package, holds no other state.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.auth.AppConfigInfo;
import com.qualerix.mobile.lib.entity.bean.auth.UserPageBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.IAllianceConfigCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IAllianceConnectUsCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

/**
 *
 * app指定接口 获取 app配置信息、 用户中心的数据
 *
 */


public class AllianceConfigHelper {

    /**
     * Volatile so that a thread reading a non-null value in the unsynchronized first check also
     * sees the fully constructed object.
     */
    private static volatile AllianceConfigHelper mInstance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    static AllianceConfigHelper getInstance() {
        if (null == mInstance) {
            synchronized (AllianceConfigHelper.class) {
                if (null == mInstance) {
                    mInstance = new AllianceConfigHelper();
                }
            }
        }
        return mInstance;
    }

    public void getAppConfig(String APPkey, final IAllianceConfigCallback callback) {

        // Produces the JSON string sent as the POST body; the app key is its only entry, under the
        // name clientId.
        String params = KVMapParamsUtils.buildKvMap()
                .addStringParams("clientId", APPkey)
                .build();


        ((PostRequest) HttpRequest.post().url(RKEnvManager.app().getAPPServiceUrl() + AppServerConstant.Api.APP_CONFIG)).jsonStr(params).callbackOnUiThread().build().enqueue(AppConfigInfo.class, new HttpCallback() {
            @Override
            public void onSucceed(Object data) {
                handleAppConfig((AppConfigInfo) data);
            }

            public void handleAppConfig(AppConfigInfo appConfig) {
                Logger.d("appConfig success data = " + appConfig);
                // A successful call that deserializes to nothing is reported through the failure
                // path with the fixed code "-1", so the callback's success method only ever
                // receives a non-null bean.
                if (appConfig == null) {
                    callback.onAllianceConfigFailed("-1", "appConfig is null");
                } else {
                    callback.onAllianceConfigSucceed(appConfig);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMag) {
                Logger.e("appConfig failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMag);
                callback.onAllianceConfigFailed(errorCode, errorMag);
            }
        });
    }

    public void getUserPage(String APPkey, final IAllianceConnectUsCallback callback) {

        // Same single-entry clientId body as the app-config request, but sent to the USER_PAGE
        // path and parsed as UserPageBean.
        String params = KVMapParamsUtils.buildKvMap()
                .addStringParams("clientId", APPkey)
                .build();


        ((PostRequest) HttpRequest.post().url(RKEnvManager.app().getAPPServiceUrl() + AppServerConstant.Api.USER_PAGE)).jsonStr(params).callbackOnUiThread().build().enqueue(UserPageBean.class, new HttpCallback() {
            @Override
            public void onSucceed(Object data) {
                handleUserPage((UserPageBean) data);
            }

            public void handleUserPage(UserPageBean userPage) {
                Logger.d("userPage success data = " + userPage);
                // As with the app config, a null bean goes to the failure callback with code "-1"
                // rather than to the success callback.
                if (userPage == null) {
                    callback.onAllianceConnectUsFailed("-1", "appConfig is null");
                } else {
                    callback.onAllianceConnectUsSucceed(userPage);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMag) {
                Logger.d("userPage failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMag);
                callback.onAllianceConnectUsFailed(errorCode, errorMag);
            }
        });
    }


}
