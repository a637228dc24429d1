/*
 * Builds a delete-object request from the inherited bucket and key and hands it to the OssEngine
 * singleton.
 */
package com.qualerix.mobile.lib.xbase.storage.oss;

import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;

/**
 * OSS 请求实现类
 */

public class OssDelRequest extends OssBaseRequest<OssDelRequest> {

    @Override
    public OssDelRequest build() {
        ossRequest = new DeleteObjectRequest(bucketName, fileKey);
        return this;
    }

    /**
     * build() must run first, or ossRequest is still null when it is passed to delFile.
     */
    public void execute(IOSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult> callback) {
        OssEngine.getInstance().delFile((DeleteObjectRequest) ossRequest, callback);
    }
}
