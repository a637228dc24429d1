// Stand-in for OkGo, which is not served: only the members this app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;

/**
 * Declares no callback methods, unlike OkGo's AbsCallback, whose Callback interface has onSuccess,
 * onError and others.
 */
public abstract class AbsCallback<T> implements Converter<T> {
}
