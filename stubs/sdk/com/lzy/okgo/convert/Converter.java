// Stand-in for OkGo, which is not served: only the members this app calls.
package com.lzy.okgo.convert;

import okhttp3.Response;

/** Turns an HTTP response into the callback's result type. */
public interface Converter<T> {
    T convertResponse(Response response) throws Throwable;
}
