/*
 * Lets page scripts trigger a native "skip" action through the web bridge. The injected script
 * defines a Custom module object whose QQMusic.skip sends key and count to native code through
 * bridgeReq under the name held in mnQQMusicSkip. The init block registers the native handler
 * under that same name. The handler checks the params, passes valid ones to the delegate, and
 * answers the page with either a success or an invalid-param response.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleCustomDelegate

/**
 * Description: qq音乐桥
 */

class BridgeModuleCustom(private val delegate: BridgeModuleCustomDelegate) : RKWebViewBridgeModule() {
    /**
     * The injected script and registerMethod both read this field, so the script's method name and
     * the native registration key always match.
     */
    private val mnQQMusicSkip = "qqMusicSkip"


    override val moduleName: String
        get() = "Custom"

    override val moduleVersion: String
        get() ="1.0.0"

    override val injectedJS: String
        get() ="""
            ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.QQMusic = {
                skip: function(key, count, callback) {
                    bridgeReq(self.moduleName, "$mnQQMusicSkip", {
                        "key": key,
                        "count": count
                    }, callback)
                }
            };

        };
        """


    private val qqMusicSkip = object : (RKWebBridge, RKWebBridgeEvent) -> Unit {
        override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
            Logger.d("The qq music skip is called.")
            val key = event.params.optString("key")
            val count = event.params.optInt("count")
            // optString gives an empty string and optInt gives 0 when the field is missing. So a
            // call with key "" or count 0 gets the invalid-param error, while key "a" with count 1
            // reaches the delegate.
            if (key.isNotEmpty() && count >= 1) {
                delegate.qqMusicSkip(key, count)
                val response = event.toResponse().successDefault()
                bridge.nativeToJS(response!!.toEventString())
            } else {
                val response = event.toResponse().errorInvalidateParam()
                bridge.nativeToJS(response!!.toEventString())
            }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, and qqMusicSkip is declared above this block,
     * so it is already assigned when it is registered.
     */
    init {
        registerMethod(mnQQMusicSkip, qqMusicSkip)
    }
}
