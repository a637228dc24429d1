/*
 * OkHttp interceptor that times each call and reports problems to RKUTCenter. Successful responses
 * are only checked against the slow threshold. Failed responses are logged with the request, both
 * sets of headers, the response and a copy of the body when there is one, then reported as network
 * failures. The response object itself is returned to the chain.
 */
package com.qualerix.mobile.lib.xbase.ut;

import com.qualerix.mobile.lib.base.util.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class NetworkLogInterceptor implements Interceptor {

    private static final long SLOW_THRESHOLD_MS = 2000;
    private static final Charset DEFAULT_CHARSET = Charset.forName("utf-8");


    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.d("The intercept is working...");
        Request request = chain.request();
        // The elapsed time covers the whole rest of the chain, including the network exchange and
        // any later interceptors.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        long end = System.currentTimeMillis();
        long time = end - start;
        String timeConsuming = time + "ms";

        String requestMsg = "Time: " + timeConsuming + "; Request: " + request.toString() + "; ";
        String requestHeader = request.headers().toString();

        if (response.isSuccessful()) {

            // Slow calls are reported only on the success path; failed calls take the branch below
            // whatever their duration.
            reportIfSlow(time, requestMsg, requestHeader);

        } else {

            String responseMsg = "Response: " + response.toString();
            String responseHeader = "ResponseHeader: " + response.headers().toString();
            ResponseBody responseBody = response.body();

            if (null == responseBody) {

                String message = "; The body is empty";
                Logger.w(requestMsg, requestHeader, responseMsg, responseHeader, message);

                RKUTCenter.networkFailed(requestMsg, requestHeader, responseMsg, responseHeader, "null");

            } else {

                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE bytes loads the full body into the source buffer.
                // Cloning that buffer lets the log read a copy while the caller can still consume
                // the original body.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer().clone();
                Charset charset = DEFAULT_CHARSET;
                MediaType mediaType = responseBody.contentType();

                if (null != mediaType) {
                    // A charset declared in the content type is used; otherwise UTF-8 applies.
                    charset = mediaType.charset(DEFAULT_CHARSET);
                }

                String itemMsg = "ResponseBody: " + buffer.readString(null == charset ? DEFAULT_CHARSET : charset);
                Logger.w(requestMsg, requestHeader, responseMsg, responseHeader, itemMsg);

                RKUTCenter.networkFailed(requestMsg, requestHeader, responseMsg, responseHeader, itemMsg);

            }

        }
        return response;
    }

    private void reportIfSlow(long time, String requestMsg, String requestHeader) {
        // The test is strictly greater than 2000 ms: a 2500 ms call is reported, but a call of
        // exactly 2000 ms is not.
        if (time > SLOW_THRESHOLD_MS) {
            RKUTCenter.networkTimeout(requestMsg, requestHeader);
        }
    }

}
