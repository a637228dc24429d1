package com.albera.xiaoyaRok.callback;

/**
 * Result callback: exactly one method is expected per request.
 */
public interface Callback<T> {

    /**
     * 请求成功
     *
     * @param result
     */
    void onSuccess(T result);

    /**
     * 请求错误
     *
     * @param msg
     */
    void onError(String msg);
}
