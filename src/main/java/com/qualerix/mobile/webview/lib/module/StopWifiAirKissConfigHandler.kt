/*
 * Handles "stopWifiAirKissConfig" by passing the request's "lsnobj" to
 * LSNStub.stopWifiAirKissConfig. The page receives, as a success response, whatever JSONObject
 * LSNStub reports through onFinish.
 */
package com.qualerix.mobile.webview.lib.module

import com.calvoria.ha.webapp.scorpio.LSNCallback
import com.calvoria.ha.webapp.scorpio.LSNStub
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent

import org.json.JSONObject

internal object StopWifiAirKissConfigHandler : (RKWebBridge, RKWebBridgeEvent) -> Unit {
    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("stopWifiAirKissConfig")
        // A missing "lsnobj" becomes null here; LSNStub receives it unchanged, as it does null for
        // the first argument.
        LSNStub.stopWifiAirKissConfig(null, event.params.optJSONObject("lsnobj"), object : LSNCallback {
            override fun onFinish(result: JSONObject) {
                Logger.d("stopWifiAirKissConfig: " + result)
                bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
            }
        })
    }
}
