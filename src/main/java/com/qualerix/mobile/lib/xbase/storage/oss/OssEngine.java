/*
 * Central OSS access point: a lazily created singleton that owns one OSSClient built from
 * short-lived STS credentials and runs uploads and deletes with it. upload() and del() hand out
 * request builders whose execute() calls back into upLoadFile or delFile. Each of those first asks
 * getOSSClient for a usable client. That method reuses the cached client while the STS provider
 * reports valid credentials, and otherwise fetches new ones and rebuilds the client. SDK results
 * are then mapped onto IOSSCompletedCallback: success carries a public object URL, and failure
 * carries a code and message.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.httpgw.StsInfoProvider;
import com.qualerix.mobile.lib.xbase.httpgw.bean.STSResult;
import com.qualerix.mobile.lib.xbase.httpgw.callback.IGetSTSInfoCallback;

/**
 * OSS 通信基础类
 */

public class OssEngine {

    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";


    /**
     * Volatile so the double-checked locking in getInstance does not hand another thread a partly
     * constructed instance.
     */
    private static volatile OssEngine mInstance;
    /**
     * Cached client: null until the first successful STS fetch, and reset to null whenever a fetch
     * fails or returns incomplete credentials.
     */
    private OSSClient mOssClient;

    public static OssEngine getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // keeps two racing threads from each creating an engine.
        if (mInstance == null) {
            synchronized (OssEngine.class) {
                if (mInstance == null) {
                    mInstance = new OssEngine();
                }
            }
        }
        return mInstance;
    }

    /**
     * 如果 mOssClient 有效，直接返回；如果值为空，那么重新获取 stsInfo, 创建 OSSClient
     * 两个路径都需要返回结果到 OssClientCallback
     *
     * @param callback 获取 OSSClient 的结果回调
     */
    private void getOSSClient(OssClientCallback callback) {
        //1.如果 OssClien 没有失效，这直接返回

        if (null != mOssClient && StsInfoProvider.Companion.getInstance().hasValidStsInfo()) {
            // Reuse needs both a cached client and still-valid STS info, so expired credentials
            // force a rebuild even when a client exists.
            callback.onClientReady();
            return;
        }

        //2.获取 Oss 的 StsInfo
        StsInfoProvider.Companion.getInstance().getSTSInfo(new IGetSTSInfoCallback() {
            @Override
            public void onSucceed(STSResult.StsInfoBean response) {

                // A missing key id, secret or token counts as failure, so no client is built from
                // partial credentials.
                if (null == response || TextUtils.isEmpty(response.getAccessKeyId())
                        || TextUtils.isEmpty(response.getAccessKeySecret())
                        || TextUtils.isEmpty(response.getToken())) {
                    mOssClient = null;
                    callback.onClientFailed("FAILED", "The stsInfo is empty.");
                    return;
                }

                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        response.getAccessKeyId(), response.getAccessKeySecret(), response.getToken());

                ClientConfiguration conf = new ClientConfiguration();
                // 使用系统的代理设置
                String host = System.getProperty("http.proxyHost");
                String port = System.getProperty("http.proxyPort");
                // An unset proxy port becomes -1, and the host is passed on as read, which is null
                // when no system proxy is set.
                int proxyPort = Integer.parseInt(port != null ? port : "-1");
                conf.setProxyHost(host);
                conf.setProxyPort(proxyPort);

                conf.setConnectionTimeout(15 * 1000); //连接超时15秒
                conf.setSocketTimeout(15 * 1000); //Socket超时15秒
                conf.setMaxConcurrentRequest(5); //最大并发请求数5个
                conf.setMaxErrorRetry(3); //失败后最大重试3次

                // Storing the client in the field lets later calls reuse it until the STS provider
                // stops reporting valid info.
                mOssClient = new OSSClient(BaseLibrary.getInstance().getContext(), ENDPOINT, credentialProvider, conf);

                callback.onClientReady();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Dropping the cached client makes the next call fetch STS info again instead of
                // reusing a client with old credentials.
                mOssClient = null;
                callback.onClientFailed(errorCode, errorMsg);
            }
        });

    }

    /**
     * Returns a new builder on each call; set the key and file path, then call build() and then
     * execute(callback).
     */
    public OssUpLoaderRequest upload() {
        return new OssUpLoaderRequest();
    }

    /**
     * Returns a new delete builder; set fileKey, and bucket if it differs from the default, then
     * call build() and then execute(callback).
     */
    public OssDelRequest del() {
        return new OssDelRequest();
    }


    /**
     * 开始上传文件
     *
     * @param putRequest PutObjectRequest 类
     * @param callback   操作结果的回调
     */
    void upLoadFile(final PutObjectRequest putRequest, final IOSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        //1.获取 OSSClient
        getOSSClient(new OssClientCallback() {
            @Override
            public void onClientReady() {

                //2.使用 OSSClient 上传文件
                final OSSClient client = mOssClient;
                // The client was copied to a local first, so the success handler presigns with the
                // same client that ran the upload even if mOssClient is replaced in the meantime.
                client.asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        handleSuccess(request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        handleFailure(request, clientException, serviceException);
                    }

                    // The returned URL is built from the request's bucket and object key, not from
                    // anything in PutObjectResult.
                    public void handleSuccess(PutObjectRequest request, PutObjectResult result) {

                        Logger.d("upLoadRecord2Oss success.");

                        //获取上传文件的 URL
                        String realUrl = client.presignPublicObjectURL(
                                request.getBucketName(),
                                request.getObjectKey());
                        callback.onSucceed(realUrl, request, result);

                    }

                    // A service exception takes precedence over a client exception: its server
                    // error code and message are passed on, and the method returns before the
                    // client branch.
                    public void handleFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Logger.w("upLoadRecord2Oss failed.");
                        if (null != serviceException) {
                            // 服务异常
                            Logger.w("ClientException = " + serviceException
                                    + ", ServiceException =" + serviceException.getErrorCode());

                            callback.onFailed(serviceException.getErrorCode(), serviceException.getMessage());
                            return;
                        }

                        // Client-side failures carry no server code, so the fixed code FAILED is
                        // reported with the exception's message.
                        if (null != clientException) {
                            // 本地异常, 如网络异常等
                            clientException.printStackTrace();

                            callback.onFailed("FAILED", clientException.getMessage());
                        }
                    }

                });
            }

            @Override
            public void onClientFailed(String statusCode, String errorMsg) {
                // The STS code and message received here are not forwarded; callers see FAILED
                // with a fixed message.
                callback.onFailed("FAILED", "The oss client is invalid.");
            }
        });

    }

    /**
     * 开始删除文件
     *
     * @param deleteRequest DeleteObjectRequest 类
     * @param callback      操作结果的回调
     */
    void delFile(final DeleteObjectRequest deleteRequest, final IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        //1.获取 OSSClient
        getOSSClient(new OssClientCallback() {
            @Override
            public void onClientReady() {

                //2.使用 OSSClient 删除文件
                final OSSClient client = mOssClient;
                // Same pattern as the upload: the local copy of the client runs the delete and
                // later builds the URL.
                client.asyncDeleteObject(deleteRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
                    @Override
                    public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                        handleSuccess(request, result);
                    }

                    @Override
                    public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        handleFailure(request, clientException, serviceException);
                    }


                    // Even for a delete, success reports the public URL derived from the deleted
                    // object's bucket and key.
                    public void handleSuccess(DeleteObjectRequest request, DeleteObjectResult result) {

                        Logger.d("delFile 2Oss success.");
                        String realUrl = client.presignPublicObjectURL(
                                request.getBucketName(),
                                request.getObjectKey());

                        callback.onSucceed(realUrl, request, result);

                    }

                    // Errors map the same way as on the upload path: the service error code comes
                    // first, then FAILED for a client exception.
                    public void handleFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Logger.w("delFile2Oss failed.");
                        // 请求异常。

                        if (null != serviceException) {
                            // 服务异常
                            Logger.w("ClientException = " + serviceException
                                    + ", ServiceException =" + serviceException.getErrorCode());
                            callback.onFailed(serviceException.getErrorCode(), serviceException.getMessage());

                            return;
                        }

                        if (null != clientException) {
                            // 本地异常, 如网络异常等
                            clientException.printStackTrace();
                            callback.onFailed("FAILED", clientException.getMessage());

                        }
                    }

                });
            }

            @Override
            public void onClientFailed(String statusCode, String errorMsg) {
                // As with uploads, any failure to obtain a client is reported as FAILED.
                callback.onFailed("FAILED", "The oss client is invalid.");
            }
        });

    }


    /**
     * 将 File.getAbsolutePath() 变为可上传文件的Key
     *
     * @param filePath path
     * @return key
     */
    public static String getAppStorageFileKey(String filePath) {
        // Returns the suffix that starts at the first "app_storage"; for example,
        // "/data/files/app_storage/rec/a.aac" gives "app_storage/rec/a.aac". A null or empty path,
        // or a path without the marker, gives an empty string.
        String key = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.indexOf("app_storage");
            if (-1 == index) {
                return "";
            }
            key = filePath.substring(index, filePath.length());
        }
        return key;
    }
}
