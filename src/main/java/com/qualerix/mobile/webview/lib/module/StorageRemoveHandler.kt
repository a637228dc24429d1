/*
 * Removes a stored key through the delegate and answers success, or answers with an
 * invalid-parameter error when the key is missing or empty.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.delegate.BridgeModulePhoneDelegate

internal class StorageRemoveHandler(private val delegate: BridgeModulePhoneDelegate) :
    (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {

        val key = event.params.optString("key")
        if (key.isEmpty()) {
            val js = event.toResponse().errorInvalidateParam()!!.toEventString()
            bridge.nativeToJS(js)
            return
        }
        // The success response follows as soon as storageRemove returns. Nothing reports whether
        // the key existed, so removing an absent key still answers success.
        delegate.storageRemove(key)
        val js = event.toResponse().successDefault()!!.toEventString()
        bridge.nativeToJS(js)
    }
}
