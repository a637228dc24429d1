/*
 * Posts a user feedback model, serialized to JSON, to the app server and reports the outcome to a
 * callback. The single lazily created instance is reached through the package-level getInstance;
 * results arrive on the UI thread, are logged, and are forwarded.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.FeedbackModel;
import com.qualerix.mobile.settings.lib.callback.IFeedbackCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

public class FeedbackHelper {

    /**
     * Volatile, together with the locked second check in getInstance, so concurrent first calls
     * build only one instance.
     */
    private static volatile FeedbackHelper mInstance = null;

    static FeedbackHelper getInstance() {
        if (mInstance == null) {
            synchronized (FeedbackHelper.class) {
                if (mInstance == null) {
                    mInstance = new FeedbackHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * 消息反馈
     */
    public void submitFeedback(FeedbackModel model, final IFeedbackCallback callback) {
        // The callback is called without a null check, so one must be given. The success body is
        // parsed as a plain Object and not inspected.
        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/setting/feedback")
                .jsonStr(JSONHelper.toJson(model))
                .callbackOnUiThread()
                .build()
                .enqueue(Object.class, new HttpCallback<Object>() {
                    @Override
                    public void onSucceed(Object object) {
                        Logger.d("Feedback success.");
                        callback.onSucceed();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("errorCode = " + errorCode + ", ErrorMag: " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
    }
}
