/*
 * Empty abstract subclass of OkGo's own AbsCallback, not of the same-named local class.
 */
package com.albera.xiaoyaRok.module.content.callback;

public abstract class CommonFixedCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

}
