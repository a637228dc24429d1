/*
 * Base for request callbacks whose type argument drives response parsing.
 */
package com.albera.xiaoyaRok.net.source;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LoadDataCallback<T> {


    /**
     * 请求数据成功回调
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 请求数据失败回调
     *
     * @param errorCode
     * @param error
     */
    public abstract void onError(int errorCode, String error);

    public Type getDataType() {
        // Works only when the class directly extends this with a concrete argument: new
        // LoadDataCallback<String>(){...} yields String.class; otherwise the cast fails.
        Type t = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) t;
        return p.getActualTypeArguments()[0];
    }
}
