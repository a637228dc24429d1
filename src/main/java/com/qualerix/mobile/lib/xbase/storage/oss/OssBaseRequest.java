/*
 * Shared builder state for OSS requests: a bucket that defaults to a fixed name and an object key,
 * both set fluently, which a subclass's build() turns into the SDK request kept in ossRequest.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.OSSRequest;

/**
 * OSS 请求的基础类
 */
public abstract class OssBaseRequest<T extends OssBaseRequest> {

    private static final String RECORD_BUCKET_NAME = "qualerix-mobile";//bucket 名

    protected OSSRequest ossRequest;      //OSS 的 Request 类
    protected String bucketName = RECORD_BUCKET_NAME;
    protected String fileKey;

    public T bucket(String bucketName) {
        this.bucketName = bucketName;
        return (T) this;
    }

    public T fileKey(String filePath) {
        this.fileKey = filePath;
        return (T) this;
    }

    public abstract T build();
}
