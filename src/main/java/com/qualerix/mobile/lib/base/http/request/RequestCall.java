/*
 * Holds one built request together with the OkHttp Call made from it at construction, and hands
 * itself to the HttpRequest singleton to run. Getters read the BaseRequest's fields live, and the
 * response type is stored here before each dispatch. execute runs synchronously, either on the
 * calling thread or on a ThreadPoolHelper thread with a timeout.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;

/**
 *  包装了应用层的一次Http请求
 */

public class RequestCall {

    /** http request call*/
    private Call mCall;
    /** Http request obj*/
    protected BaseRequest mBaseRequest;
    /** Http request return obj Type */
    private Type mTypeOfT;

    /**
     * The Call is created here from buildRequest(), so changes made to the request later appear in
     * the getters but not in the Call.
     */
    public RequestCall(@NonNull BaseRequest baseRequest) {
        this.mBaseRequest = baseRequest;
        this.buildCall();
    }

    /**
     * Returns the same request object, not a copy.
     */
    public BaseRequest newBuilder() {
        return mBaseRequest;
    }

    /**
     *  使用哪个Http oper Adapter
     * @return
     */
    public String getAdapterKey() {
        return mBaseRequest.mAdapterKey;
    }

    /**
     * 选择使用 Adapter Parser Json Version
     * @return
     */
    public double getJsonVersion() {
        return mBaseRequest.jsonVersion;
    }

    public Type getTypeOfT() {
        return mTypeOfT;
    }

    /**
     * Returns the live map, which may be null when no header was ever added.
     */
    public HashMap<String, String> getHeaders() {
        return mBaseRequest.mHeaderMap;
    }

    public HashMap<String, String> getParams() {
        return mBaseRequest.mParamMap;
    }

    public String getRequestTag() {
        return mBaseRequest.mRequestTag;
    }

    public boolean isCallbackOnUiThread() {
        return mBaseRequest.isCallbackOnUiThread;
    }

    public BaseRequest getRequest() {
        return mBaseRequest;
    }

    public Call getCall() {
        return mCall;
    }

    public <T> void enqueue(Type typeOfT, HttpCallback<T> callback) {
        // The type is stored before dispatch so HttpRequest can read it through getTypeOfT().
        mTypeOfT = typeOfT;
        HttpRequest.getInstance().enqueue(this, callback);
    }

    /**
     * 异步
     * @param callback
     */
    public <T> void enqueue(HttpCallback<T> callback) {
        // Leaves mTypeOfT as it was; it is null unless an earlier call set it.
        HttpRequest.getInstance().enqueue(this, callback);
    }

    /**
     * 同步，最好是在子线程
     * @param <T>
     * @return
     */
    public <T> T execute() {
        // Passes a null type, which is stored in mTypeOfT before HttpRequest.execute runs.
        return this.execute(null);
    }


    /**
     * 直接以同步的方式获取到网络请求，超时返回 null
     * @param timeout
     * @param units
     * @return
     */
    public <T> T execute(long timeout, TimeUnit units) {
        return this.execute(null, timeout, units);
    }

    public <T> T execute(Type typeOfT) {
        mTypeOfT = typeOfT;
        return HttpRequest.getInstance().execute(this);
    }

    /**
     * 直接以同步的方式获取到网络请求，超时返回 null
     * @param timeout
     * @param units
     * @return
     */
    public <T> T execute(final Type typeOfT, long timeout, TimeUnit units) {
        mTypeOfT = typeOfT;
        // The blocking execute(typeOfT) runs on a pool thread so this thread can wait no longer
        // than the given timeout.
        FutureTask futureTask = (FutureTask) ThreadPoolHelper.getInstance().threadSubmit(
                new Callable<T>() {
                    @Override
                    public T call() throws Exception {
                        return RequestCall.this.execute(typeOfT);
                    }
                }
        );
        T response = null;
        try {
            // An interrupt, a failure inside the task, or a timeout is logged and gives null, so a
            // null result does not always mean a timeout.
            response = (T) futureTask.get(timeout, units);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
            Logger.e("This request is timeout.");
        }
        return response;
    }

    private void buildCall() {
        // Uses HttpRequest's shared client, so this needs the fields that build() has already
        // copied into the request builder.
        mCall = HttpRequest.getInstance().getClient().newCall(mBaseRequest.buildRequest());
    }
}
