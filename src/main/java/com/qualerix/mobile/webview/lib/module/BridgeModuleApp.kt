/*
 * Implements the App bridge module by binding each JS-callable method name to an
 * RKWebMethodAction. Each action is either a shared handler object or a lambda that reads
 * event.params, forwards the request to the host through BridgeModuleAppDelegate and replies with
 * nativeToJS. The init block registers every pair. injectedJS defines the JS-side App object,
 * whose functions call bridgeReq with the same module and method names. Each lambda sends one
 * response per event.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleAppDelegate

/**
 * App 模块 实现
 */
class BridgeModuleApp(private val delegate: BridgeModuleAppDelegate) : RKWebViewBridgeModule() {

    /**
     * These method names are used both for registration and inside injectedJS, so the native
     * registry and the JS stubs always agree on them.
     */
    private val mnAccountGetInfo = "accountGetInfo"
    private val mnWifiGetInfo = "wifiGetInfo"
    private val mnNavigatorClose = "navigatorClose"
    private val mnNavigatorOpen = "navigatorOpen"
    private val mnNavigatorOpenNewWebview = "navigatorOpenNewWebview"
    private val mnNavigatorOpenExternal = "navigatorOpenExternal"
    private val mnNavigatorGoBack = "navigatorGoBack"

    /**
     * The account and Wi-Fi lookups need no delegate, so they are stateless handler objects
     * instead of lambdas that capture delegate.
     */
    private val accountGetInfo: RKWebMethodAction = AccountGetInfoHandler

    private val wifiGetInfo: RKWebMethodAction = WifiGetInfoHandler

    /** 注册方法 navigatorClose */
    private val navigatorClose: RKWebMethodAction = { bridge, event ->
        Logger.d("The navigator close is called.")
        delegate.close()

        bridge.nativeToJS(event.toResponse().successDefault()!!.toEventString())
    }

    /** 注册方法 navigatorOpen */
    private val navigatorOpen: RKWebMethodAction = { bridge, event ->
        Logger.d("The navigator open is called.")
        val title = event.params.optString("title", "")
        val url = event.params.optString("url", "")

        if (url.isNullOrEmpty()) {
            // optString falls back to an empty url, so a missing url is caught here and rejected
            // with an invalid-parameter error before the delegate is called.
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.")!!.toEventString())
        } else {
            delegate.open(title, url)
            // Success is reported only after delegate.open returns.
            bridge.nativeToJS(event.toResponse().successDefault()!!.toEventString())
        }
    }

    /** 注册方法 navigatorOpenNewWebview */
    private val navigatorOpenNewWebview: RKWebMethodAction = { bridge, event ->
        Logger.d("The navigator open New Webview is called.")
        val title = event.params.optString("title", "")
        val url = event.params.optString("url", "")

        if (url.isNullOrEmpty()) {
            // Same url check as navigatorOpen; only the delegate call differs, opening a separate
            // web view.
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.")!!.toEventString())
        } else {
            delegate.openNewWebView(title, url)
            bridge.nativeToJS(event.toResponse().successDefault()!!.toEventString())
        }
    }

    /** 注册方法 navigatorOpenExternal */
    private val navigatorOpenExternal: RKWebMethodAction = { bridge, event ->
        Logger.d("The navigator open external is called.")
        val url = event.params.optString("url", "")

        if (url.isNullOrEmpty()) {
            // Only url is read here; an empty url gets the invalid-parameter error, and
            // openExternal is never called.
            bridge.nativeToJS(event.toResponse().errorInvalidateParam("The url is empty.")!!.toEventString())
        } else {
            delegate.openExternal(url)
            bridge.nativeToJS(event.toResponse().successDefault()!!.toEventString())
        }
    }

    /** 注册方法 navigatorGoBack */
    private val navigatorGoBack: RKWebMethodAction = { bridge, event ->
        Logger.d("The navigator goBack external is called.")
        val module = event.params.optString("module", "")
        val page = event.params.optString("page", "")

        delegate.goBack(module, page)
        bridge.nativeToJS(event.toResponse().successDefault()!!.toEventString())
    }


    /**
     * Property initializers and init blocks run in textual order, so the action fields above are
     * already assigned here. Moving this block above them would register unassigned values.
     */
    init {
        // Register methods
        registerMethod(mnAccountGetInfo, accountGetInfo)
        registerMethod(mnWifiGetInfo, wifiGetInfo)
        registerMethod(mnNavigatorClose, navigatorClose)
        registerMethod(mnNavigatorOpen, navigatorOpen)
        registerMethod(mnNavigatorOpenNewWebview, navigatorOpenNewWebview)
        registerMethod(mnNavigatorOpenExternal, navigatorOpenExternal)
        registerMethod(mnNavigatorGoBack, navigatorGoBack)
    }

    /**
     * moduleName is both the JS object name under the bridge namespace and the module name that
     * every bridgeReq sends; for example, calls arrive with module "App".
     */
    override val moduleName: String get() {
        return "App"
    }

    /**
     * Exposed to pages as App.version.
     */
    override val moduleVersion: String get() {
        return "1.0.0"
    }

    /**
     * Evaluated on each read, this builds a JS snippet that assigns a constructed object to the
     * App property of the bridge namespace. Each stub passes the module name, the method name, a
     * params object and the page's callback to bridgeReq. goBack forwards module and page as
     * given, because navigatorGoBack accepts empty values.
     */
    override val injectedJS: String get() {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.Account = {
                getInfo: function(callback) {
                    bridgeReq(self.moduleName, "${mnAccountGetInfo}", {}, callback)
                }
            };

            self.Wifi = {
                getInfo: function(callback) {
                    bridgeReq(self.moduleName, "${mnWifiGetInfo}", {}, callback)
                }
            };

            self.Navigator = {
                close: function(callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorClose", {}, callback)
                },
                open: function(title, url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpen", {
                        "title": title,
                        "url": url
                    }, callback);
                },
                openNewWebview: function(title, url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpenNewWebview", {
                        "title": title,
                        "url": url
                    }, callback);
                },
                openExternal: function(url, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorOpenExternal", {
                        "url": url
                    }, callback);
                },
                goBack: function(module, page, callback) {
                    bridgeReq(self.moduleName, "$mnNavigatorGoBack", {
                        "module": module,
                        "page": page
                    }, callback);
                }
            };
        };
        """
    }
}
