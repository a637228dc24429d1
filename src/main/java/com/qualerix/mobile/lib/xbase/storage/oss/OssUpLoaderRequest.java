/*
 * Upload builder: adds the local file path to the inherited bucket and key, builds a put-object
 * request from the three, and executes it through the OssEngine singleton.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * OSS 请求实现类
 */

public class OssUpLoaderRequest extends OssBaseRequest<OssUpLoaderRequest> {

    private String filePath;

    public OssUpLoaderRequest filePath(String path){
        filePath=path;
        return this;
    }

    @Override
    public OssUpLoaderRequest build() {
        ossRequest = new PutObjectRequest(bucketName, fileKey, filePath);
        return this;
    }

    /**
     * build() must run first, since ossRequest stays null until then.
     */
    public void execute(IOSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        OssEngine.getInstance().upLoadFile((PutObjectRequest) ossRequest,callback);
    }
}
