/*
 * Generic over the request and result types; success also gives the object's URL as a string.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

/**
 * OSS 请求完成回调：成功时带回对象的访问地址
 */
public interface IOSSCompletedCallback<Request, Result> {

    void onSucceed(String url, Request request, Result result);

    void onFailed(String errorCode, String errorMessage);
}
