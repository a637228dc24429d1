/*
 * Forwards the page's Touch.up call to the delegate without reading any params, then answers
 * success.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.delegate.BridgeModulePhoneDelegate

internal class TouchUpHandler(private val delegate: BridgeModulePhoneDelegate) :
    (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(
        bridge: RKWebBridge,
        event: RKWebBridgeEvent
    ) {
        Logger.d("The touch.Move is called.")
        delegate.touchUp()
        // The reply is sent only after touchUp returns; if the delegate throws, the page callback
        // never fires.
        val js = event.toResponse().successDefault()!!.toEventString()
        bridge.nativeToJS(js)
    }
}
