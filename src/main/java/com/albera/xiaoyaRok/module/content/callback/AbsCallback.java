/*
 * Empty generic base that adds nothing to OkGo's Converter contract for T.
 */
package com.albera.xiaoyaRok.module.content.callback;

import com.lzy.okgo.convert.Converter;

public abstract class AbsCallback<T> implements Converter<T> {

}
