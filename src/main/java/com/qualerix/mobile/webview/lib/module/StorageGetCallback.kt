/*
 * Holds one storage-get request until the delegate supplies a value, then answers that same
 * request with it.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.callback.StorageCallback

internal class StorageGetCallback constructor(
    private val bridge: RKWebBridge,
    private val event: RKWebBridgeEvent
) : StorageCallback {

    /**
     * Sends the result string as the success payload for the event captured at construction, so
     * the reply matches the page's original callback.
     */
    override fun onResult(result: String) {
        val js = event.toResponse().success(result)!!.toEventString()
        bridge.nativeToJS(js)
    }
}
