/*
 * Unlike ICallback, neither handler has a body, so every implementer must handle both success and
 * failure.
 */
package com.qualerix.mobile.lib.base.http.callback

interface HttpCallback<D> {

    /**
     * HTTP的数据回调的定义
     */
    fun onSucceed(d: D)

    fun onFailed(code: String, message: String)

}
