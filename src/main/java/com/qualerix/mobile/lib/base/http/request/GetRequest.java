/*
 * Sends an HTTP GET with no body, so all data must travel in the URL query string built by
 * BaseRequest.
 */
package com.qualerix.mobile.lib.base.http.request;

import okhttp3.Request;

/**
 *  HTTP GET 请求，没有参数体，只能通过Url进行传参
 */

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest() {
        super();
        mRequestMethod = "GET";
    }

    @Override
    protected Request buildRequest() {
        // get() sets the method on the builder that BaseRequest.build() has already filled with
        // URL, tag and headers.
        Request request = mBuilder.get().build();
        return request;
    }
}
