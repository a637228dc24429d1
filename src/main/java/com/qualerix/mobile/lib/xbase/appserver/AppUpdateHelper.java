/*
 * Fetches version info from the CANARY_CONFIG path with GET, with callbacks requested on the UI
 * thread, and keeps the last successful response in a lazily created singleton. appVersionConfig
 * starts the request. getAppVersioInfo returns the stored bean, or a new empty bean when nothing
 * has been stored yet.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.AppVersionBean;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

public class AppUpdateHelper {

    private static volatile AppUpdateHelper mInstance;
    /**
     * Null until the first successful response. A successful response that deserializes to null
     * sets it back to null.
     */
    private AppVersionBean mAppVersionBean;

    static AppUpdateHelper getInstance() {
        if (null == mInstance) {
            synchronized (AppUpdateHelper.class) {
                if (null == mInstance) {

                    mInstance = new AppUpdateHelper();
                }
            }
        }

        return mInstance;
    }

    private AppUpdateHelper() {
    }

    /**
     * Never returns null. Before a response arrives, each call creates a separate empty bean, so
     * changes a caller makes to that bean are not kept.
     */
    public AppVersionBean getAppVersioInfo() {
        // 防止空指针
        if (null != mAppVersionBean) {
            return mAppVersionBean;
        }

        return new AppVersionBean();
    }

    public void appVersionConfig() {

        HttpRequest.get().
                url(RKEnvManager.app().getAPPServiceUrl() + AppServerConstant.Api.CANARY_CONFIG).
                callbackOnUiThread().
                build().
                enqueue(AppVersionBean.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        handleVersionResponse((AppVersionBean) data);
                    }


                    public void handleVersionResponse(AppVersionBean appVersionBean) {
                        Logger.i("appVersionConfig is succeed, response: " + appVersionBean);

                        // Replaces any earlier value unconditionally, including with null.
                        mAppVersionBean = appVersionBean;

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMag) {
                        // A failure leaves the previously stored bean in place.
                        Logger.e("appVersionConfig is failed, errorCode: " + errorCode + ", errorMsg: " + errorMag);

                    }
                });


    }
}
