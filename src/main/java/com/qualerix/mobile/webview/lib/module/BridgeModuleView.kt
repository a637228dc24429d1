/*
 * Exposes native UI operations to web pages through the bridge under the "NativeUI" module name:
 * toast, loading indicator, title bar setup, right buttons and visibility, and an error view. The
 * injectedJS script defines a JavaScript object whose functions call bridgeReq with this module's
 * name, a method name and a parameter object. The same method-name fields are registered in init
 * against Kotlin handlers. Each handler reads its parameters from the event and forwards them to
 * the BridgeModuleViewDelegate given to the constructor. It then answers the page through
 * nativeToJS with a success or invalid-parameter response built from that event.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.bean.TitleBarButton
import com.qualerix.mobile.webview.lib.bean.TitleBarButtonEnable
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleViewDelegate

/**
 * 界面交互的桥接模块
 *
 */
class BridgeModuleView constructor(private val delegate: BridgeModuleViewDelegate) : RKWebViewBridgeModule() {

    /**
     * Interpolated into injectedJS twice: as the property name under the bridge namespace and as
     * self.moduleName, which every JS function passes to bridgeReq.
     */
    override val moduleName: String
        get() = "NativeUI"

    /**
     * Exposed to pages as self.version on the injected object.
     */
    override val moduleVersion: String
        get() = "1.0.0"

    /**
     * The getter rebuilds the script on every read, so it reflects moduleName, moduleVersion and
     * the mn* fields as they are at read time.
     */
    override val injectedJS: String get() {
        // Each JS function passes one of the mn* names as its method string, and those strings
        // must equal the keys given to registerMethod in init, or the page's call has no handler
        // here. rightButton replaces button.click with the result of createMethodSerial before
        // sending, while rightButtons sends its buttons unchanged. Callback arguments go straight
        // to bridgeReq.
        return "\n        " +
                RKWebBridge.bridge_JSNameSpace + "." + moduleName + " = new function() {\n" +
                "            var self = this;\n" +
                "            self.moduleName = \"" + moduleName + "\";\n" +
                "            self.version = \"" + moduleVersion + "\";\n" +
                "\n" +
                "            self.Toast = {\n" +
                "                show: function(message, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnToast + "\", {\n" +
                "                        \"message\": message\n" +
                "                    }, callback);\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.Loading = {\n" +
                "                show: function(message, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnLoadingShow + "\", {\n" +
                "                        \"message\": message\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                hide: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnLoadingHide + "\", {}, callback)\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.NavigationBar = {\n" +
                "                setup: function(title, style, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarSetup + "\", {\n" +
                "                        \"title\": title,\n" +
                "                        \"style\": style\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                rightButton: function(button, callback) {\n" +
                "                    button.click = createMethodSerial(button.click);\n" +
                "\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarRight + "\", {\n" +
                "                        \"button\": button\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                rightButtons: function(buttons, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarRights + "\", {\n" +
                "                        \"buttons\": buttons\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                rightButtonEnable: function(enable, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarRightEnable + "\", {\n" +
                "                        \"enable\": enable\n" +
                "                    }, callback)\n" +
                "                },\n" +
                "                rightButtonsEnable: function(enables, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarRightEnables + "\", {\n" +
                "                        \"enables\": enables\n" +
                "                    }, callback)\n" +
                "                },\n" +
                "                rightDotState: function(state, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarRightDotState + "\", {\n" +
                "                        \"state\": state\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                show: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarShow + "\", {}, callback)\n" +
                "                },\n" +
                "                hide: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnNavigationBarHide + "\", {}, callback)\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.ErrorView = {\n" +
                "                show: function(retryUrl, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnErrorViewShow + "\", {\n" +
                "                        \"retryUrl\": retryUrl\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                hide: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"" + mnErrorViewHide + "\", {}, callback);\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "        };\n" +
                "        "
    }

    /**
     * Method names read by both injectedJS and init, so changing a value here changes the JS side
     * and the registration together.
     */
    private val mnToast = "toast"
    private val mnLoadingShow = "loadingShow"
    private val mnLoadingHide = "loadingHide"

    /**
     * Title-bar method names; navigationBarRight and navigationBarRights are separate methods with
     * separate handlers, differing only by the trailing s.
     */
    private val mnNavigationBarSetup = "navigationBarSetup"
    private val mnNavigationBarRight = "navigationBarRight"
    private val mnNavigationBarRightEnable = "navigationBarRightEnable"
    private val mnNavigationBarRightEnables = "navigationBarRightEnables"
    private val mnNavigationBarRights = "navigationBarRights"
    private val mnNavigationBarRightDotState = "navigationBarRightDotState"
    private val mnNavigationBarHide = "mnNavigationBarHide"
    private val mnNavigationBarShow = "mnNavigationBarShow"
    private val mnErrorViewShow = "errorViewShow"
    private val mnErrorViewHide = "errorViewHide"

    /**
     * 注册Toast方法
     */
    private val toast = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The toast is called.")
        val message = e.params.optString("message")
        if (message.isEmpty()) {
            // optString returns an empty string for a missing key, so absent and empty messages
            // both get the invalid-parameter reply and no toast is shown.
            bridge.nativeToJS(
                e.toResponse().errorInvalidateParam("The message is empty.")!!.toEventString()
            )
        } else {
            delegate.showToast(message)
            // The !! throws if successDefault returns null; every handler in this class relies on
            // the same non-null response before calling nativeToJS.
            bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
        }
    }

    /**
     * 注册loading显示的方法
     */
    private val loadingShow = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The loading show is called.")
        delegate.showBridgeLoading()
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 注册loading隐藏的方法
     */
    private val loadingHide = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The loading hide is called.")
        delegate.hideLoading()
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 设置顶部标题栏
     */
    private val navigatorBarSetup = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigatorBar setup is called.")
        val title = e.params.optString("title", "")
        if (title.isNotEmpty()) {
            // An empty title or style leaves that part of the bar untouched; a call with neither
            // still replies success.
            delegate.setTitle(title)
        }
        val style = e.params.optString("style", "")
        if (style.isNotEmpty()) {
            delegate.setTitleBarStyle(style)
        }
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * Builds the right-button list from the "buttons" array. Example: three entries where fromJson
     * returns null for one give a two-button array to the delegate. A missing array, or one where
     * every entry fails, gives the "button is empty" error and no delegate call.
     */
    private val navigationBarRights = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBar right is called.")
        val array = e.params.optJSONArray("buttons")
        val list = ArrayList<TitleBarButton>()
        for (i in 0 until (array?.length() ?: 0)) {
            // getJSONObject throws JSONException when an element is not an object, which ends the
            // handler before any reply is sent.
            val jo = array.getJSONObject(i)
            // Each element is turned back into JSON text so JSONHelper can map it onto
            // TitleBarButton.
            val button = JSONHelper.fromJson(jo.toString(),
                    TitleBarButton::class.java)
            button?.let {
                list.add(button)
            }
        }
        if (list.isEmpty()) {
            bridge.nativeToJS(e.toResponse()
                    .errorInvalidateParam("The button is empty.")!!.toEventString())
        } else {
            // The delegate receives the buttons in array order. Unlike navigationBarRight, this
            // path does not set the dot state.
            delegate.setTitleBarRights(list.toTypedArray())
            bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
        }
    }

    /**
     * 右侧按钮的注册
     */
    private val navigationBarRight = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBar right is called.")
        val buttonJson = e.params.optJSONObject("button")
        val button = JSONHelper.fromJson(buttonJson.toString(),
                TitleBarButton::class.java)
        if (button == null) {
            bridge.nativeToJS(e.toResponse()
                    .errorInvalidateParam("The button is empty.")!!.toEventString())
        } else {
            // A single button goes through the same setTitleBarRights call as the multi-button
            // path, wrapped as a one-element array.
            val list = ArrayList<TitleBarButton>()
            list.add(button)
            delegate.setTitleBarRights(list.toTypedArray())
            // The dot state comes from the parsed button, so every single-button call also sets
            // the dot state, false or true.
            delegate.setTitleBarRightDotState(button.dotState)
            bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
        }
    }

    /**
     * A missing "enable" key counts as true, so an empty parameter object enables the right
     * button.
     */
    private val navigationBarRightEnable = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBar right enable is called.")
        val enable = e.params.optBoolean("enable", true)
        delegate.setTitleBarRightEnable(enable)
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 设置右侧的按钮是否可点击
     */
    private val navigationBarRightEnables = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBar right buttons enable is called.")
        val array = e.params.optJSONArray("enables")
        val list = ArrayList<TitleBarButtonEnable>()
        for (i in 0 until (array?.length() ?: 0)) {
            // Same parsing as navigationBarRights: non-object elements throw, and entries for
            // which fromJson returns null are dropped.
            val jo = array.getJSONObject(i)
            val enable = JSONHelper.fromJson(jo.toString(), TitleBarButtonEnable::class.java)
            enable?.let {
                list.add(enable)
            }
        }
        if (list.isEmpty()) {
            // Reached when "enables" is missing or no entry parsed; the delegate is not called.
            bridge.nativeToJS(e.toResponse().errorInvalidateParam("The enable list is empty.")!!.toEventString())
        } else {
            // Entries keep array order.
            delegate.setTitleBarRightEnables(list.toTypedArray())
            bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
        }
    }

    /**
     * 右侧按钮的原点显示状态的设置
     */
    private val navigationBarRightDotState = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBar right state be called.")
        val state = e.params.optBoolean("state", false)
        delegate.setTitleBarRightDotState(state)
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 顶部导航栏的隐藏
     */
    private val navigationBarHide = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBarHide be called.")
        delegate.titleBarVisibility(false)
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 顶部导航栏的显示
     */
    private val navigationBarShow = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The navigationBarHide be called.")
        delegate.titleBarVisibility(true)
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 错误view的展示
     */
    private val errorViewShow = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The error view is show.")
        val retryUrl = e.params.optString("retryUrl", "")
        delegate.errorView(true, retryUrl)
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * 错误view的消失
     */
    private val errorViewHide = { bridge: RKWebBridge, e: RKWebBridgeEvent ->
        Logger.d("The error view is hide.")
        delegate.errorView(false, "")
        bridge.nativeToJS(e.toResponse().successDefault()!!.toEventString())
    }

    /**
     * Kotlin runs property initializers and init blocks in source order. This block must stay
     * below the name fields and handler lambdas; placed above them, it would read them before they
     * are assigned.
     */
    init {
        // Each name is bound to exactly one handler here. A name used in injectedJS without a
        // matching line here has no handler in this module.
        registerMethod(mnToast, toast)
        registerMethod(mnLoadingShow, loadingShow)
        registerMethod(mnLoadingHide, loadingHide)

        registerMethod(mnNavigationBarSetup, navigatorBarSetup)
        registerMethod(mnNavigationBarRight, navigationBarRight)
        registerMethod(mnNavigationBarRightEnable, navigationBarRightEnable)
        registerMethod(mnNavigationBarRightEnables, navigationBarRightEnables)
        registerMethod(mnNavigationBarRights, navigationBarRights)
        registerMethod(mnNavigationBarRightDotState, navigationBarRightDotState)
        registerMethod(mnNavigationBarShow, navigationBarShow)
        registerMethod(mnNavigationBarHide, navigationBarHide)
        registerMethod(mnErrorViewShow, errorViewShow)
        registerMethod(mnErrorViewHide, errorViewHide)
    }

}
