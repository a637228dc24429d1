package com.qualerix.mobile.webview.lib.callback

/** 数据回调 */
interface StorageCallback {
    /**
     * @param result String 回调数据
     */
    fun onResult(result: String)
}
