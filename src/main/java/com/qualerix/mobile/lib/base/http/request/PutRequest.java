/*
 * Sends an HTTP PUT whose body follows PostRequest's form/JSON/octet rules.
 */
package com.qualerix.mobile.lib.base.http.request;

import okhttp3.Request;

public class PutRequest extends PostRequest<PutRequest> {


    public PutRequest() {
        super();
        mRequestMethod = "PUT";
    }

    @Override
    protected Request buildRequest() {
        // put() uses the body chosen by the inherited content type.
        return mBuilder.put(super.buildRequestBody()).build();
    }
}
