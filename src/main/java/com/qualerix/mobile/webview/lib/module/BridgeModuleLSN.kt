/*
 * Exposes native network-setup and persistent-config operations to web pages through the WebView
 * bridge under the module name "LSN". Each operation pairs a method-name constant with a handler
 * object. The init block registers every pair, and injectedJS builds one JavaScript wrapper per
 * constant. A page call therefore goes from the JS wrapper to bridgeReq, then to the registered
 * handler, then to LSNStub, and finally back through nativeToJS. The constants are the only link
 * between the two sides, so changing one changes both.
 */
package com.qualerix.mobile.webview.lib.module

import android.content.Context

import com.calvoria.ha.webapp.scorpio.LSNStub
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule

/**
 * The no-argument constructor registers all handlers but never calls LSNStub.initialize; that call
 * happens only through the Context constructor below.
 */
class BridgeModuleLSN() : RKWebViewBridgeModule() {
    /**
     * Delegating to this() runs the property initializers and the init block first, so every
     * method is registered before LSNStub.initialize(context) is called.
     */
    constructor(context: Context) : this() {
        LSNStub.initialize(context)
    }
    /**
     * Each mn* string is both the method name the JS wrapper sends and the key given to
     * registerMethod; the property after it holds the handler for that key.
     */
    private val mnGetSSID = "getSSID"
    private val getSSID: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = GetSsidHandler
    /**
     * Its value is "getPersistentConfig", so the JS function savePersistentConfig dispatches under
     * that name; registration uses the same constant, so SavePersistentConfigHandler is still the
     * one invoked.
     */
    private val mnSavePersistentConfig = "getPersistentConfig"
    private val savePersistentConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = SavePersistentConfigHandler
    private val mnRetrievePersistentConfig = "retrievePersistentConfig"
    private val retrievePersistentConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = RetrievePersistentConfigHandler
    private val mnStartWifiEspTouchConfig = "startWifiEspTouchConfig"
    private val startWifiEspTouchConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = StartWifiEspTouchConfigHandler
    private val mnRetrieveWifiEspTouchConfig = "retrieveWifiEspTouchConfig"
    private val retrieveWifiEspTouchConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = RetrieveWifiEspTouchConfigHandler
    private val mnStopWifiEspTouchConfig = "stopWifiEspTouchConfig"
    private val stopWifiEspTouchConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = StopWifiEspTouchConfigHandler
    private val mnStartWifiAirKissConfig = "startWifiAirKissConfig"
    private val startWifiAirKissConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = StartWifiAirKissConfigHandler
    private val mnRetrieveWifiAirKissConfig = "retrieveWifiAirKissConfig"
    private val retrieveWifiAirKissConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = RetrieveWifiAirKissConfigHandler
    private val mnStopWifiAirKissConfig = "stopWifiAirKissConfig"
    private val stopWifiAirKissConfig: (bridge: RKWebBridge, event: RKWebBridgeEvent) -> Unit = StopWifiAirKissConfigHandler

    /**
     * Interpolated into injectedJS both as the namespace property and as self.moduleName, which
     * each wrapper passes as the first argument of bridgeReq.
     */
    override val moduleName: String get() {
        return "LSN"
    }

    override val moduleVersion: String get() {
        return "1.0.0"
    }

    /**
     * Rebuilt on each read from the constants. Each function wraps its lsnobj argument as
     * {"lsnobj": lsnobj}, which is the key every handler reads back. Example:
     * LSN.LSNStub.getSSID(obj, cb) sends method "getSSID" with params {"lsnobj": obj}.
     */
    override val injectedJS: String get() {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.LSNStub = {
                getSSID: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnGetSSID", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                savePersistentConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnSavePersistentConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrievePersistentConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrievePersistentConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                startWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStartWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrieveWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrieveWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                stopWifiEspTouchConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStopWifiEspTouchConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                startWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStartWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                retrieveWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnRetrieveWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
                stopWifiAirKissConfig: function(lsnobj, callback) {
                    bridgeReq(self.moduleName, "$mnStopWifiAirKissConfig", {
                        "lsnobj": lsnobj
                    }, callback)
                },
            }
        }
        """
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the handler fields it reads; above them it would register nulls.
     */
    init {
        registerMethod(mnGetSSID, getSSID)
        registerMethod(mnSavePersistentConfig, savePersistentConfig)
        registerMethod(mnRetrievePersistentConfig, retrievePersistentConfig)
        registerMethod(mnStartWifiEspTouchConfig, startWifiEspTouchConfig)
        registerMethod(mnRetrieveWifiEspTouchConfig, retrieveWifiEspTouchConfig)
        registerMethod(mnStopWifiEspTouchConfig, stopWifiEspTouchConfig)
        registerMethod(mnStartWifiAirKissConfig, startWifiAirKissConfig)
        registerMethod(mnRetrieveWifiAirKissConfig, retrieveWifiAirKissConfig)
        registerMethod(mnStopWifiAirKissConfig, stopWifiAirKissConfig)
    }
}
