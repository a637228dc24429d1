/*
 * Sends an HTTP DELETE whose body is built by PostRequest's form/JSON/octet rules.
 */
package com.qualerix.mobile.lib.base.http.request;

import okhttp3.Request;

/**
 *  HTTP DELETE 请求，请求体构建方式同 POST
 */

public class DeleteRequest extends PostRequest<DeleteRequest> {

    public DeleteRequest() {
        super();
        mRequestMethod = "DELETE";
    }

    @Override
    protected Request buildRequest() {
        // OkHttp's delete() carries the body selected by the current content type.
        return mBuilder.delete(super.buildRequestBody()).build();
    }
}
