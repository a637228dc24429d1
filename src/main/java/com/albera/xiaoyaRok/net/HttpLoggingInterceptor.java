/*
 * Sits in an OkHttp chain: logs the outgoing request, lets the chain proceed, then logs the answer
 * with its elapsed time and returns it untouched. The level is read once per call, so a setLevel
 * call during a request does not mix levels within one exchange.
 */
package com.albera.xiaoyaRok.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that hands each request and answer to a logger together with its chain:
 * BASIC the request and status lines, HEADERS also the headers, BODY also the bodies (each body
 * as a separate entry).
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    public interface Logger {
        void log(Interceptor.Chain chain, String data);
    }

    private final Logger logger;
    /**
     * volatile, so a level set on one thread is seen by requests running on other threads; it
     * starts at NONE, which logs nothing.
     */
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        logger.log(chain, "--> " + request.method() + ' ' + request.url()
                + (level == Level.BASIC ? "" : "\n" + request.headers()));
        if (level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate buffer only for logging and read back as UTF-8
            // text.
            request.body().writeTo(buffer);
            logger.log(chain, buffer.readUtf8());
        }
        // Timing starts after the request entries are logged, so the reported time covers only the
        // rest of the chain; for example, a call that takes 120 ms logs (120ms).
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        logger.log(chain, "<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + " (" + ms + "ms)"
                + (level == Level.BASIC ? "" : "\n" + response.headers()));
        if (level == Level.BODY && response.body() != null) {
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response; Long.MAX_VALUE sets no size limit.
            logger.log(chain, response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
