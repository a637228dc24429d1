/*
 * Records, at construction, the class passed as the first type argument by a concrete subclass.
 */
package com.albera.xiaoyaRok.module.content.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonFixedCallback<T> extends CommonFixedCallback<T> {
    private Class<T> entityClass;//泛型类

    @SuppressWarnings("unchecked")
    public JsonFixedCallback() {
        // Only a direct subclass that names T, such as new JsonFixedCallback<Foo>(){}, yields a
        // ParameterizedType here (giving Foo); a raw or deeper subclass makes the cast throw
        // ClassCastException.
        Type type = getClass().getGenericSuperclass();
        type = ((ParameterizedType) type).getActualTypeArguments()[0];
        entityClass = (Class<T>) (type);
    }
}
