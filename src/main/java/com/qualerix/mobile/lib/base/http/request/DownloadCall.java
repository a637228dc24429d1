/*
 * Download version of RequestCall that sends the request through HttpRequest with a
 * DownloadCallback and exposes the target path and file name. Both getters read the wrapped
 * request and return "" when it is not a DownloadRequest.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;

/**
 * Http Download Call
 * @see DownloadCallback
 */
public class DownloadCall extends RequestCall {

    public DownloadCall(@NonNull BaseRequest baseRequest) {
        super(baseRequest);
    }

    /**
     * Uses HttpRequest's DownloadCallback overload, so the response is handled as a download and
     * not parsed as a typed object.
     */
    public void enqueue(@NonNull DownloadCallback callback) {
        HttpRequest.getInstance().enqueue(this, callback);
    }

    public String getSavePath() {
        return mBaseRequest instanceof DownloadRequest ? ((DownloadRequest) mBaseRequest).mSavePath : "";
    }

    public String getSaveFileName() {
        return mBaseRequest instanceof DownloadRequest ? ((DownloadRequest) mBaseRequest).mSaveFileName : "";
    }
}
