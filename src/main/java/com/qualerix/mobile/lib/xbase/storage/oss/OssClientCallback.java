/*
 * Callback through which OssEngine reports whether an OSSClient is ready or could not be obtained.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

/**
 * 获取 OSSClient 结果回调
 */

interface OssClientCallback {

    void onClientReady();
    void onClientFailed(String errorCode, String errorMessage);

}
