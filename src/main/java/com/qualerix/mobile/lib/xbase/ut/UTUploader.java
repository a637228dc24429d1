/*
 * Posts a UT log payload as a JSON string to the UT server's tracing upload path and passes the
 * outcome to an optional callback. The lazily created singleton holds no other state.
 */
package com.qualerix.mobile.lib.xbase.ut;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

/**
 * UT 日志上传操作类
 */

public class UTUploader {

    /**
     * Volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile UTUploader instance;

    public static UTUploader getInstance() {
        if (null == instance) {
            synchronized (UTUploader.class) {
                if (null == instance) {
                    instance = new UTUploader();
                }
            }
        }

        return instance;
    }

    private UTUploader() {
    }

    private static final String TRACING_UPLOAD_PATH = "/tracingUpload";

    /**
     * 上传UT日志
     * @param data 上传数据String
     * @param callback 上传结果回调
     */
    public void upload(String data, HttpCallback callback){

        // The base URL is read on every upload, so a changed environment takes effect on the next
        // call; the fixed path is concatenated directly onto it.
        String serverUrl = RKEnvManager.app().getUtServerUrl();

        PostRequest webreq = (PostRequest) HttpRequest.post().url(serverUrl + TRACING_UPLOAD_PATH);

        webreq.jsonStr(data).build().enqueue(new HttpCallback<String>() {
            @Override
            public void onSucceed(String data) {
                Logger.d("UT upload Succeed - data: " + data);
                // A null callback is allowed: both outcomes are logged and then dropped. Here data
                // is the server's response, not the uploaded payload.
                if (null == callback) {
                    Logger.d("callback is null do nothing");
                    return;
                }
                callback.onSucceed(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("UT upload Failed - errorCode: " + errorCode + " ; errorMsg: " + errorMsg);
                if (null == callback) {
                    Logger.d("callback is null do nothing");
                    return;
                }
                callback.onFailed(errorCode, errorMsg);
            }
        });
     }
}
