/*
 * Exposes native handlers to web pages under the "BroadLink" bridge module. Each handler takes a
 * bridge and an event, does its work, and answers by sending the event's response back through
 * nativeToJS. The init block registers every handler under a string name, and the injected
 * JavaScript maps the same names onto a callHandler function; that function forwards calls through
 * bridgeReq and settles the page's promise from the reply's status. Account, family, product, IR
 * and device handlers parse the event params into BLParamInfo, pass them to one shared
 * BroadLinkHelper, and reply from its callback. Page-level handlers call the delegate and reply
 * with status 0 straight away.
 */
package com.qualerix.mobile.webview.lib.module

import android.text.TextUtils
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.CollectionUtils
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IBLCallback
import com.qualerix.mobile.lib.xbase.wifi.WifiEngine
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.bean.BLActionBean
import com.qualerix.mobile.webview.lib.bean.BLParamInfo
import com.qualerix.mobile.webview.lib.bean.BroadLinkNavBar
import com.qualerix.mobile.webview.lib.bean.TitleBarButton
import com.qualerix.mobile.webview.lib.broadlink.BroadLinkHelper
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleBroadLinkDelegate
import org.json.JSONException

class BridgeModuleBroadLink constructor(delegate: BridgeModuleBroadLinkDelegate) : RKWebViewBridgeModule() {

    /**
     * Assigned in the init block before any handler is registered; every page-level handler and
     * processNavData act through it.
     */
    private val delegate: BridgeModuleBroadLinkDelegate

    /**
     * These strings are the native method names; the injected JS map interpolates the same fields,
     * so renaming one here renames it on both sides.
     */
    private val mnBLSetNavBar = "setNavBar"

    private val mnBLGetSSID = "getSSID"

    private val mnBLGetLocation = "getLocation"

    private val mnBLFinishCurrentPage = "finishCurrentPage"

    private val mnBLSdkInit = "sdkInit"

    private val mnBLSdkDestroy = "sdkDestroy"

    private val mnBLAM = "accountManagement"

    private val mnBLFM = "familyManagement"

    private val mnBLPM = "productManagement"

    private val mnBLIRService = "iRService"

    private val mnBLDeviceConfig = "deviceConfig"

    private val mnBLDeviceControl = "deviceControl"

    /**
     * The page calls this as "subDeviceManage" through the JS map, but it is registered natively
     * as "subDeviceManagement".
     */
    private val mnBLSubDeviceManage = "subDeviceManagement"

    private val mnClearCookies = "clearCookies"

    private val mnOpenJSCallBack = "openJSCallBack"

    private val mnCloseJSCallBack = "closeJSCallBack"

    /**
     * One helper instance lives as long as this module, so sdkInit, sdkDestroy and every device or
     * account call go through the same object.
     */
    private var broadLinkHelper: BroadLinkHelper = BroadLinkHelper()

    private fun getBLHelper(): BroadLinkHelper = broadLinkHelper

    /**
     * This is sent as a success payload, so the page's own status check turns it into a rejection:
     * "-9999" is truthy and !== 0, so the promise rejects with the raw result.
     */
    private var paramsError = JSONHelper.buildJSON().put("status", "-9999").build()

    /**
     * The params are serialized back to a string and parsed as BroadLinkNavBar; a null parse
     * result replies with paramsError instead of touching the title bar.
     */
    private val setNavBar = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink setNavBar is called.")
        var navBar = JSONHelper.fromJson(event.params.toString(), BroadLinkNavBar::class.java)
        if (navBar == null) {
            Logger.d("The broadLink processNavData navBar is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            // processNavData changes the delegate's title bar before this reply is sent, and its
            // result always carries status 0.
            bridge.nativeToJS(event.toResponse().success(processNavData(navBar))!!.toEventString())
        }
    }

    /**
     * Closes the page and clears cookies in that order, then confirms with status 0, which the
     * page resolves.
     */
    private val finishCurrentPage = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink finishCurrentPage is called.")
        delegate.close()
        delegate.clearCookies()

        bridge.nativeToJS(event.toResponse().success(
                JSONHelper.buildJSON().put("status", 0).build())!!.toEventString())
    }

    /**
     * Clears cookies through the delegate without closing the page, then replies with status 0.
     */
    private val clearCookies = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink clearCookies is called.")

        delegate.clearCookies()
        bridge.nativeToJS(event.toResponse().success(
                JSONHelper.buildJSON().put("status", 0).build())!!.toEventString())
    }
    /**
     * Reads the current connection from the WifiEngine singleton at call time; nothing is cached
     * between calls.
     */
    private val getSSID = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink getSSID is called.")
        var engine: WifiEngine = WifiEngine.getInstance()
        var wifiBean = engine.connectWifiInfo

        wifiBean?.let {
            // A non-null connection replies with only its SSID under the key "SSID", and no status
            // field, so the page resolves.
            bridge.nativeToJS(event.toResponse().success(
                    JSONHelper.buildJSON().put("SSID", wifiBean.ssid).build())!!.toEventString())
        } ?: kotlin.run {
            // A null connection replies through errorSystem rather than success, carrying this
            // fixed message.
            bridge.nativeToJS(event.toResponse().errorSystem("Not connect to the Internet")!!
                    .toEventString())
        }
    }

    /**
     * Asynchronous: the page gets no reply until the helper calls onResult, and the result string
     * is forwarded unchanged for the page to parse.
     */
    private val getLocation = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink getLocation is called.")
        getBLHelper().getLocation(object : IBLCallback {
            override fun onResult(result: String) {
                Logger.d("The broadLink getLocation result=" + result)
                bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
            }
        })
    }

    /**
     * The license is read with optString, which does not throw when the key is absent; the
     * helper's result string is forwarded as the reply.
     */
    private val sdkInit = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink sdkInit is called.")

        getBLHelper().startInitBLSDK(event.params.optString("license"),
                object : IBLCallback {
                    override fun onResult(result: String) {
                        Logger.d("the broadLink sdkInit result=" + result)
                        bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                    }
                })
    }

    /**
     * Asks the shared helper to shut the SDK down and forwards whatever result string it reports.
     */
    private val sdkDestroy = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink sdkDestroy is called.")

        getBLHelper().destroyBLSDK(object : IBLCallback {
            override fun onResult(result: String) {
                Logger.d("the broadLink sdkDestroy result=" + result)
                bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
            }
        })
    }

    /**
     * Pattern shared with the family, product, IR and device-config handlers: a null parse replies
     * with paramsError, and otherwise action and params go to the helper, whose result string
     * becomes the reply.
     */
    private val accountManagement = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink accountManagement is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink accountManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().accountManagement(info!!.action, info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink accountManagement result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Same flow as accountManagement, routed to the helper's familyManagement.
     */
    private val familyManagement = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink familyManagement is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink familyManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().familyManagement(info!!.action, info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink familyManagement result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Same flow as accountManagement, routed to the helper's productManagement.
     */
    private val productManagement = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink productManagement is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink productManagement params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().productManagement(info!!.action, info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink productManagement is result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Same flow as accountManagement, routed to the helper's iRService.
     */
    private val iRService = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink iRService is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink iRService params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().iRService(info!!.action, info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink iRService is result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Same flow as accountManagement, routed to the helper's deviceConfig.
     */
    private val deviceConfig = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink deviceConfig is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink deviceConfig params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().deviceConfig(info!!.action, info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink deviceConfig result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Unlike the management handlers, this also forwards endPointInfo and subEndPointInfo from the
     * parsed params, in the order action, endpoint, sub-endpoint, params.
     */
    private val deviceControl = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink sdk deviceControl is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink sdk deviceControl params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().deviceControl(
                    info!!.action,
                    info!!.endPointInfo,
                    info!!.subEndPointInfo,
                    info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink sdk deviceControl is result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Forwards endPointInfo but no sub-endpoint, to the helper's subDeviceManagement.
     */
    private val subDeviceManage = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The broadLink sdk subDeviceManage is called.")

        var info = JSONHelper.fromJson(event.params.toString(), BLParamInfo::class.java)

        if (info == null) {
            Logger.d("The  broadLink sdk subDeviceManage params is empty.")
            bridge.nativeToJS(event.toResponse().success(paramsError)!!.toEventString())
        } else {
            getBLHelper().subDeviceManagement(
                    info!!.action,
                    info!!.endPointInfo,
                    info!!.params, object : IBLCallback {
                override fun onResult(result: String) {
                    Logger.d("the broadLink sdk subDeviceManage result=" + result)
                    bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
                }
            })
        }
    }

    /**
     * Written as an anonymous function rather than a lambda, but it has the same (bridge, event)
     * shape, so registerMethod takes it the same way.
     */
    private val openJSCallBack = fun(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("The broadLink openJSCallBack is called.")
        delegate.openJSCallback()
        bridge.nativeToJS(event.toResponse().success(
                JSONHelper.buildJSON().put("status", 0).build())!!.toEventString())
    }

    /**
     * Mirrors openJSCallBack: it switches the delegate's JS callback off, then replies with status
     * 0.
     */
    private val closeJSCallBack = fun(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("The broadLink closeJSCallBack is called.")
        delegate.closeJSCallBack()
        bridge.nativeToJS(event.toResponse().success(
                JSONHelper.buildJSON().put("status", 0).build())!!.toEventString())
    }

    /**
     * Property initializers and init blocks run in declaration order; every handler property sits
     * above this block, so each one is already set when it is registered here.
     */
    init {
        this.delegate = delegate
        registerMethod(mnBLSetNavBar, setNavBar)
        registerMethod(mnBLGetSSID, getSSID)
        registerMethod(mnBLGetLocation, getLocation)
        registerMethod(mnBLFinishCurrentPage, finishCurrentPage)
        registerMethod(mnOpenJSCallBack, openJSCallBack)
        registerMethod(mnCloseJSCallBack, closeJSCallBack)
        registerMethod(mnBLSdkInit, sdkInit)
        registerMethod(mnBLSdkDestroy, sdkDestroy)
        registerMethod(mnBLAM, accountManagement)
        registerMethod(mnBLFM, familyManagement)
        registerMethod(mnBLPM, productManagement)
        registerMethod(mnBLIRService, iRService)
        registerMethod(mnBLDeviceConfig, deviceConfig)
        registerMethod(mnBLDeviceControl, deviceControl)
        registerMethod(mnBLSubDeviceManage, subDeviceManage)
        registerMethod(mnClearCookies, clearCookies)
    }

    /**
     * Used both as the property name on the JS namespace and as the module argument bridgeReq
     * sends back to native code.
     */
    override val moduleName: String get() {
        return "BroadLink"
    }

    override val moduleVersion: String get() {
        return "1.0.0"
    }

    /**
     * Builds an object on the bridge namespace and installs callHandler on
     * window.WebViewJavascriptBridge, reusing that object if it already exists and replacing any
     * earlier callHandler. An unknown name rejects with Error('no func'). Otherwise a string reply
     * is parsed and the promise settles as follows: {"status":0} resolves; {"status":"-9999"}
     * rejects, and so would "0" as a string, since it is truthy and !== 0; a reply with no status,
     * such as the SSID answer, resolves. A JSON.parse failure rejects, and resolve or reject
     * always receives the unparsed result.
     */
    override val injectedJS: String get() {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";
            self.BL = {};
            window.WebViewJavascriptBridge = window.WebViewJavascriptBridge || {};
            window.WebViewJavascriptBridge.callHandler = self.BL.callHandler = function(name, params, resolve, reject){
                var map = {
                    setNavBar: "$mnBLSetNavBar",
                    getSSID: "$mnBLGetSSID",
                    getLocation: "$mnBLGetLocation",
                    finishCurrentPage: "$mnBLFinishCurrentPage",
                    sdkInit: "$mnBLSdkInit",
                    sdkDestroy: "$mnBLSdkDestroy",
                    accountManagement: "$mnBLAM",
                    familyManagement: "$mnBLFM",
                    productManagement: "$mnBLPM",
                    iRService: "$mnBLIRService",
                    deviceConfig: "$mnBLDeviceConfig",
                    deviceControl: "$mnBLDeviceControl",
                    subDeviceManage: "$mnBLSubDeviceManage",
                    clearCookies: "$mnClearCookies",
                    openJSCallBack: "$mnOpenJSCallBack",
                    closeJSCallBack: "$mnCloseJSCallBack"
                };
                if (!map[name]) {return reject(new Error('no func'))}
                bridgeReq(self.moduleName, map[name], params||{}, function(err, result){
                    if (err) {
                        return reject(err)
                    }
                    try {
                        var r = typeof result === 'string' ? JSON.parse(result) : result;
                        if (r && r.status === 0) {
                            resolve(result);
                        } else if (r && r.status && r.status !== 0) {
                            reject(result);
                        } else {
                          resolve(result)
                        }
                    } catch (err) {
                        reject(err);
                    }
                });
            }

        };
        """
    }

    /**
     * Applies the parsed nav bar to the delegate, then returns the reply payload for setNavBar.
     */
    private fun processNavData(navBar: BroadLinkNavBar): String {
        Logger.d("The broadLink processNavData navBar=" + navBar.toString())

        var left = navBar.left
        // Any entry in the left list turns the JS callback on, and an empty left list turns it
        // off, so the left side toggles the callback rather than drawing buttons.
        if (CollectionUtils.isEmpty(left)) {
            delegate.closeJSCallBack()
        } else {
            delegate.openJSCallback()
        }

        // A missing center, or a center with no text, sets an empty title.
        delegate.setTitle(navBar.center?.text ?: "")

        // Only the first right-hand item is used; a null or empty list falls back to a default
        // BLActionBean, which then goes through the same eventName check.
        var right = navBar.right?.firstOrNull() ?: BLActionBean()

        // An item without an event name leaves the right side of the title bar unchanged.
        if (!TextUtils.isEmpty(right.eventName)) {
            try {
                // Only "TEXT" items produce a button, and each call replaces the right side with
                // this single button.
                if ("TEXT" == right.type) {
                    val titleBarButton = TitleBarButton()
                    titleBarButton.text = right.content ?: ""

                    // "exitCurrent" is the only event given a target, the literal "close"; any
                    // other event name yields a button with no targetUrl set.
                    if ("exitCurrent" == right.eventName) {
                        titleBarButton.targetUrl = "close"
                    }

                    delegate.setTitleBarRights(arrayListOf(titleBarButton).toTypedArray())
                }
            } catch (e: JSONException) {
            }
        }
        // Status 0 is returned whatever happened above, even when no button was set.
        return JSONHelper.buildJSON().put("status", 0).build()
    }
}
