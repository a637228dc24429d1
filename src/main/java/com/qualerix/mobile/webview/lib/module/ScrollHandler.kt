/*
 * Passes a page scroll request with x and y to the delegate as floats and answers success, or
 * answers with an invalid-parameter error when either value is absent.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.delegate.BridgeModulePhoneDelegate

internal class ScrollHandler(private val delegate: BridgeModulePhoneDelegate) :
    (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        // isNull is true both for a missing key and for JSON null, so either case stops here
        // before the delegate is called.
        if (event.params.isNull("x") || event.params.isNull("y")) {
            val js = event.toResponse().errorInvalidateParam()!!.toEventString()
            bridge.nativeToJS(js)
            return
        }
        // Values arrive as JSON numbers and are read as doubles, then narrowed to Float, e.g. 12.5
        // becomes 12.5f.
        val scrollX = event.params.optDouble("x")
        val scrollY = event.params.optDouble("y")

        Logger.d("scroll Y: $scrollY")
        delegate.scroll(scrollX.toFloat(), scrollY.toFloat())
        val js = event.toResponse().successDefault()!!.toEventString()
        bridge.nativeToJS(js)
    }
}
