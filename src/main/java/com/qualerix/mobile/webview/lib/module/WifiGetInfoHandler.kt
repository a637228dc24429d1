/*
 * Answers the wifiGetInfo call from WifiEngine's currently connected network. It replies with the
 * SSID, BSSID and stored password as JSON, or with a system error when there is no connection.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.wifi.WifiEngine
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.bean.WifiInfo

internal object WifiGetInfoHandler : RKWebMethodAction {
    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("The get wifi info is called.")
        val wifiEngine = WifiEngine.getInstance()
        val connectWifiInfo = wifiEngine.connectWifiInfo
        // When there is no connection info, the reply is an errorSystem response with no data.
        if (connectWifiInfo == null) {
            bridge.nativeToJS(event.toResponse().errorSystem("Not connect to the Internet")!!.toEventString())
        } else {
            val wifiInfo = WifiInfo().apply {
                // Missing fields become empty strings, so none of the three values sent is null.
                this.SSID = connectWifiInfo.ssid ?: ""
                this.BSSID = connectWifiInfo.bssid ?: ""
                this.PASSWORD = connectWifiInfo.pwd ?: ""
            }

            val data = JSONHelper.toJsonObject(wifiInfo)
            bridge.nativeToJS(event.toResponse().success(data)!!.toEventString())
        }
    }
}
