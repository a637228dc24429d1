/*
 * Serves the bridge's "getSSID" call. It forwards the request's "lsnobj" to LSNStub.getSSID, and
 * when onFinish fires it sends the result to the page as a success response to the same event.
 */
package com.qualerix.mobile.webview.lib.module

import com.calvoria.ha.webapp.scorpio.LSNCallback
import com.calvoria.ha.webapp.scorpio.LSNStub
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent

import org.json.JSONObject

internal object GetSsidHandler : (RKWebBridge, RKWebBridgeEvent) -> Unit {
    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("getSSID")
        // optJSONObject yields null when "lsnobj" is missing or not an object, and that null is
        // passed on unchanged.
        LSNStub.getSSID(null, event.params.optJSONObject("lsnobj"), object : LSNCallback {
            override fun onFinish(result: JSONObject) {
                Logger.d("getSSID: " + result)
                bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
            }
        })
    }
}
