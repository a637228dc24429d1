/*
 * Turns an OkHttp ResponseBody into a typed result T and delivers it either synchronously or
 * through an HttpCallback. Subclasses supply parseResponseBody to read the body and the on*Result
 * hooks to post-process or deliver the parsed value, and they also supply supportList and per-Uri
 * maps of common params, headers and bodies. sendResultSync and sendSuccessResultAsync are the
 * final entry points; both parse first and always close the body in finally. Parse failures on the
 * async path go to onFailureResultAsync, which by default hands off to the HttpRequest singleton.
 */
package com.qualerix.mobile.lib.base.http.adapter;

import android.net.Uri;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public abstract class HttpAdapter<T> {

    public abstract T onResultSync(RequestCall requestCall, T t) throws IOException;

    public abstract T parseResponseBody(RequestCall requestCall, ResponseBody responseBody)
            throws IOException;

    public abstract <D> void onSuccessResultAsync(RequestCall requestCall, T t,
                                                  HttpCallback<D> callback) throws IOException;

    /**
     * Subclasses can override this; otherwise the default failure handling is used.
     */
    public <D> void onFailureResultAsync(RequestCall requestCall, String code, String msg,
                                         HttpCallback<D> callback) {
        HttpRequest.getInstance().sendDefaultFailureResult(requestCall, code, msg, callback);
    }

    public abstract List<String> supportList();

    public abstract HashMap<String, String> commonParams(Uri uri);

    public abstract HashMap<String, String> commonHeaders(Uri uri);

    public abstract HashMap<String, String> commonBodys(Uri uri);

    /**
     * Any IOException from parsing or post-processing is printed and null is returned, so callers
     * must handle a null result.
     */
    public final T sendResultSync(RequestCall requestCall, final ResponseBody responseBody) {
        T body = null;
        try {
            T data = parseResponseBody(requestCall, responseBody);
            body = onResultSync(requestCall, data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }
        return body;
    }

    public final <D> void sendSuccessResultAsync(final RequestCall requestCall, ResponseBody
            responseBody, final HttpCallback<D> callback) {
        try {
            final T data = parseResponseBody(requestCall, responseBody);
            // The body is closed in finally right after the runnable is posted, so
            // parseResponseBody must fully read what it needs before returning.
            if (requestCall.isCallbackOnUiThread()) {
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onSuccessResultAsync(requestCall, data, callback);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    onSuccessResultAsync(requestCall, data, callback);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            onFailureResultAsync(requestCall, e.getClass().getSimpleName(), e.getMessage(), callback);
        } finally {
            if (responseBody != null) {
                responseBody.close();
            }
        }
    }
}
