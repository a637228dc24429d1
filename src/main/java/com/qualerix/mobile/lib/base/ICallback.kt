/*
 * On success the handler receives a DATA value, and on failure it receives a CODE and MESSAGE
 * pair; implementers override only the handlers they use.
 */
package com.qualerix.mobile.lib.base

import android.support.annotation.Keep

/**
 * 通用回调，默认的实现为空
 **/
@Keep
interface ICallback<DATA, CODE, MESSAGE> {

    fun onSucceed(d: DATA) {}

    fun onFailed(code: CODE, message: MESSAGE) {}
}
