/*
 * Builds a plain GET for downloading and returns a DownloadCall that carries the save path and
 * file name set here.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

import okhttp3.Request;

/**
 *  下载专用请求 Builder
 */

public class DownloadRequest extends BaseRequest<DownloadRequest> {

    protected String mSavePath;
    protected String mSaveFileName;

    /**
     * The implicit super() still sets up the OkHttp builder; the save path and file name default
     * to "".
     */
    public DownloadRequest() {
        this.mSavePath = "";
        this.mSaveFileName = "";
        this.mRequestMethod = "DOWNLOAD";
    }

    @Override
    protected Request buildRequest() {
        Request request = mBuilder.get().build();
        return request;
    }

    /**
     * Build 此处为下载专门处理转化为 DownloadCall 对象
     * @return
     */
    @Override
    public DownloadCall build() {
        // super.build() fills the builder; the same request is then wrapped in a DownloadCall,
        // whose constructor builds a new OkHttp Call from it.
        RequestCall requestCall = super.build();
        return new DownloadCall(requestCall.getRequest());
    }

    public DownloadRequest savePath(@NonNull String savePath) {
        this.mSavePath = savePath;
        return this;
    }

    public DownloadRequest saveFileName(@NonNull String fileName) {
        this.mSaveFileName = fileName;
        return this;
    }
}
