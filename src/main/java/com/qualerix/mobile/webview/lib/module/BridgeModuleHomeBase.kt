/*
 * Adds a HomeBase bridge module. Its injected script exposes proxy.request(namespace, params,
 * callback), which sends both values through bridgeReq under the method name "proxy". On the
 * native side that name is routed to the shared ProxyRequest handler, which does the actual work.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule

class BridgeModuleHomeBase() : RKWebViewBridgeModule() {

    private val mProxy = "proxy"

    /**
     * All modules share the single ProxyRequest object, so this module holds no request state of
     * its own.
     */
    private val proxyRequest: (RKWebBridge, RKWebBridgeEvent) -> Unit = ProxyRequest

    /**
     * This block comes after mProxy and proxyRequest, so both are set before they are registered.
     */
    init {
        registerMethod(mProxy, proxyRequest)
    }

    override val moduleName: String
        get() = "HomeBase"
    override val moduleVersion: String
        get() ="1.0.0"

    override val injectedJS: String
        get() ="""
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.proxy = {
                request: function(namespace,params,callback) {
                    bridgeReq(self.moduleName, "$mProxy",{
                     "namespace": namespace,
                     "params": params
                     }, callback)
                }
            };
        };
        """
}
