/*
 * Exposes a media module to the page's JavaScript bridge. The injected script defines V2.buildBody
 * and V3.display, control and open, and each sends a bridgeReq under this module's name with a
 * method name registered in init. V2 calls go straight to v2BuildBody. All three V3 calls share
 * the method "v3" and carry a target field. V3Handler first validates appId and intent and
 * resolves an InternalAppBean through RKMediaManager, then dispatches on target to v3Display,
 * v3Control or v3Open. Every path answers by converting the event to a response and pushing its
 * event string through bridge.nativeToJS, either at once or from an asynchronous control callback.
 */
package com.qualerix.mobile.webview.lib.module

import android.net.Uri
import android.text.TextUtils

import com.qualerix.mobile.lib.base.http.callback.HttpCallback
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper
import com.qualerix.mobile.lib.xbase.media.RKMediaManager
import com.qualerix.mobile.lib.xbase.media.callback.IControlCallBack
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleMediaDelegate

import org.json.JSONObject

/**
 * 媒体相关内容
 */
class BridgeModuleMedia(private val delegate: BridgeModuleMediaDelegate) : RKWebViewBridgeModule() {

    // 请求的参数
    private val PARAMS_ID = "id"
    private val PARAMS_EXTEND = "extend"
    private val PARAMS_INDEX = "index"
    private val PARAMS_ITEMS = "items"
    /**
     * Unlike the other keys, linkUrl is read from the top-level event params, where the injected
     * V3.open places it, not from the nested params object.
     */
    private val PARAMS_LINK_URL = "linkUrl"
    private val PARAMS_DATA_TYPE = "dataType"

    // v3的目标Target
    private val v3TargetDisplay = "v3Display"
    /**
     * Each target string is both interpolated into the injected script and compared exactly in
     * V3Handler, so a change here alters both sides together.
     */
    private val v3TargetControl = "v3Control"
    private val v3TargetOpen = "v3Open"

    // 注册的方法
    private val mnV2BuildBody = "v2BuildBody"

    /**
     * All three V3 script functions call this single registered name; only the target field tells
     * them apart.
     */
    private val mnV3 = "v3"

    /**
     * Serves both as the property name the script attaches under the bridge namespace and as the
     * module name each bridgeReq sends, so the two always match.
     */
    override val moduleName: String get() {
        return "Media"
    }

    override val moduleVersion: String get() {
        return "1.0.0"
    }

    /**
     * Rebuilt on every read. Kotlin templates fill in the namespace, module name, version, method
     * names and targets. bridgeReq is not defined in this script, so it must already be in scope
     * where the script runs.
     */
    override val injectedJS: String get() {
        val js = """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.V2 = {
                buildBody: function(intent, params, callback) {
                    bridgeReq(self.moduleName, "$mnV2BuildBody", {
                        "intent": intent,
                        "params" : params
                    }, callback);
                }
            };

            self.V3 = {
                display: function(appId, intent, params, callback) {
                    bridgeReq(self.moduleName, "$mnV3", {
                        "target": "$v3TargetDisplay",
                        "appId": appId,
                        "intent": intent,
                        "params": params
                    }, callback);
                },
                control: function(appId, intent, params, callback) {
                    bridgeReq(self.moduleName, "$mnV3", {
                        "target": "$v3TargetControl",
                        "appId": appId,
                        "intent": intent,
                        "params": params
                    }, callback);
                },
                open: function(appId, intent, linkUrl, params, callback) {
                    bridgeReq(self.moduleName, "$mnV3", {
                        "target": "$v3TargetOpen",
                        "appId": appId,
                        "intent": intent,
                        "linkUrl": linkUrl,
                        "params": params
                    }, callback);
                }
            };
        };
        """
        return js
    }

    /**
     * Build body for V2 domain.
     */
    private val v2BuildBody: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The v2 build body is called.")
        val intent = event.params.optString("intent", "")
        if (intent.isEmpty()) {
            // An empty or absent intent is rejected before any request body is built.
            val response = event.toResponse().errorInvalidateParam("The intent is empty.")
            bridge.nativeToJS(response!!.toEventString())
        } else {
            // The params field is optional. When it is absent or not an object, optJSONObject
            // yields null and the body goes out without businessParams.
            val params = event.params.optJSONObject("params")
            // The builder's signed JSON string is parsed back into a JSONObject so that
            // businessParams can be attached. V2 uses a fixed domain instead of one taken from an
            // app record.
            val body = JSONObject(CloudRequestHelper.Builder()
                .setIntent(intent)
                .setDomain("com.qualerix.cas.music")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr())
            params?.let { body.putOpt("businessParams", it) }
            // V2 replies with the signed body itself, not the url/body pair that v3Display
            // returns.
            val response = event.toResponse().success(body)
            bridge.nativeToJS(response!!.toEventString())
        }
    }

    /**
     * V3 domain.
     */
    private val v3: (RKWebBridge, RKWebBridgeEvent) -> Unit = V3Handler()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order. The handlers are
     * therefore declared above init so that they are already set when registered.
     */
    init {
        registerMethod(mnV2BuildBody, v2BuildBody)
        // V3
        registerMethod(mnV3, v3)
    }

    /**
     * Written as an inner class of the function type so it can reach the target constants and the
     * v3 helpers. The checks run in a fixed order: appId, then intent, then the app lookup. Each
     * failure replies with an invalid-param error and stops.
     */
    private inner class V3Handler : (RKWebBridge, RKWebBridgeEvent) -> Unit {
        override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
            Logger.d("The v3 display is called.")
            val appId = event.params.optString("appId", "")
            // 必须需要 appId intent
            if (appId.isEmpty()) {
                val response = event.toResponse().errorInvalidateParam("The appId is empty.")
                bridge.nativeToJS(response!!.toEventString())
            } else {
                val intent = event.params.optString("intent", "")
                if (intent.isEmpty()) {
                    val response = event.toResponse().errorInvalidateParam("The intent is empty.")
                    bridge.nativeToJS(response!!.toEventString())
                } else {
                    // A missing params value becomes an empty object, so the lookup and the
                    // helpers always receive a non-null JSONObject.
                    val params = event.params.optJSONObject("params") ?: JSONObject()
                    // Example: appId "a1" with params {"dataType":"x"} looks up ("a1", "x"), and
                    // with no dataType it looks up ("a1", "").
                    val appBeanInternal = RKMediaManager.getAppBeanByType(appId, params.optString("dataType", ""))
                    if (appBeanInternal == null) {
                        val response = event.toResponse().errorInvalidateParam("Can't find the appId's data. appId: $appId")
                        bridge.nativeToJS(response!!.toEventString())
                    } else {
                        val target = event.params.optString("target")
                        when {
                            target == v3TargetDisplay -> v3Display(intent, appBeanInternal, params, bridge, event)
                            target == v3TargetControl -> v3Control(intent, appBeanInternal, params, bridge, event)
                            // Open receives the appId in its first argument and does not use the
                            // resolved app bean; it builds a router URL instead.
                            target == v3TargetOpen -> v3Open(appId, params, bridge, event)
                        }
                    }
                }
            }
        }
    }

    /**
     * Generate body for api3 display.
     */
    private fun v3Display(intent: String, appBeanInternal: InternalAppBean, params: JSONObject,
                          bridge: RKWebBridge, event: RKWebBridgeEvent) {
        // Uses the same signing chain as V2, but the domain comes from the resolved app bean.
        // businessParams is always set here, possibly to an empty object.
        val body = JSONObject(CloudRequestHelper.Builder()
            .setIntent(intent)
            .setDomain(appBeanInternal.getRequestDomain())
            .addCommonParams()
            .build()
            .sign()
            .toJsonStr())
        body.putOpt("businessParams", params)

        val data = JSONObject()
        // The request URL and version are joined as a query string. For example, request URL P
        // with version 2 gives P?version=2.
        data.putOpt("url", appBeanInternal.getRequestUrl() + "?version=" + appBeanInternal.getRequestVersion())
        data.putOpt("body", body)
        Logger.d("Push the body Response to H5: " + data.toString())
        val response = event.toResponse().success(data)
        bridge.nativeToJS(response!!.toEventString())
    }

    /**
     * Control media.
     */
    private fun v3Control(intent: String, appBeanInternal: InternalAppBean, params: JSONObject,
                          bridge: RKWebBridge, event: RKWebBridgeEvent) {
        // getString, getInt and getJSONArray throw JSONException when their key is absent. So id,
        // index, extend and items must all be present before the intent is even examined.
        val id = params.getString(PARAMS_ID)
        val index = params.getInt(PARAMS_INDEX)
        val extend = params.getString(PARAMS_EXTEND)
        val itemsJsonArray = params.getJSONArray(PARAMS_ITEMS)
        // The array is serialised back to text so that JSONHelper can map each element to a
        // MediaItem.
        val items = itemsJsonArray.toString()
        val itemsList = JSONHelper.fromJsonList(items, MediaItem::class.java)

        Logger.d("genControl intent: $intent; id: $id; index: $index; extend: $extend")
        // Here the intent names a control action. Only play, pause and resume are recognised;
        // anything else gets an unsupported reply at once.
        when (intent) {
            "play" -> {
                // The reply is sent only when the callback fires, not when this call returns.
                RKMediaManager.control().playMediaV3(
                    appBeanInternal,
                    "",
                    id,
                    extend,
                    index,
                    itemsList,
                    object : HttpCallback<RCBaseBean> {
                        override fun onSucceed(data: RCBaseBean) {
                            Logger.d("The media play succeed.")
                            val response = event.toResponse().successDefault()
                            bridge.nativeToJS(response!!.toEventString())
                        }
                        override fun onFailed(errorCode: String, errorMsg: String) {
                            Logger.w("The media play failed.")
                            val response = event.toResponse().error("ERROR_PLAY_FAILED", errorMsg)
                            bridge.nativeToJS(response!!.toEventString())
                        }
                    }
                )
            }
            "pause" -> {
                RKMediaManager.control().pause(appBeanInternal, object: IControlCallBack {
                    override fun onSucceed(data: RCBaseBean?) {
                        Logger.d("The media pause succeed.")
                        val response = event.toResponse().successDefault()
                        bridge.nativeToJS(response!!.toEventString())
                    }
                    override fun onFailed(errorCode: String?, errorMsg: String?) {
                        Logger.w("The media pause failed.")
                        // A null error message is forwarded as an empty string. The callback's
                        // error code is not passed on.
                        val response = event.toResponse().error("ERROR_PAUSE_FAILED", errorMsg?: "")
                        bridge.nativeToJS(response!!.toEventString())
                    }
                })
            }
            "resume" -> {
                RKMediaManager.control().resume(appBeanInternal, object: IControlCallBack {
                    override fun onSucceed(data: RCBaseBean?) {
                        Logger.d("The media pause succeed.")
                        val response = event.toResponse().successDefault()
                        bridge.nativeToJS(response!!.toEventString())
                    }
                    override fun onFailed(errorCode: String?, errorMsg: String?) {
                        Logger.w("The media pause failed.")
                        // Resume failures reply with the same ERROR_PAUSE_FAILED code that pause
                        // uses.
                        val response = event.toResponse().error("ERROR_PAUSE_FAILED", errorMsg?: "")
                        bridge.nativeToJS(response!!.toEventString())
                    }
                })
            }
            else -> {
                val response = event.toResponse().errorUnsupported("The intent no support")
                bridge.nativeToJS(response!!.toEventString())
                Logger.e("genControl intent no such ..")
            }
        }
    }

    /**
     * Generate router for open.
     */
    private fun v3Open(intent: String, params: JSONObject, bridge: RKWebBridge, event: RKWebBridgeEvent) {
        // The linkUrl must be non-empty before any of params is read.
        val linkUrl = event.params.optString(PARAMS_LINK_URL, "")
        if (linkUrl.isEmpty()) {
            Logger.w("genOpen This linkUrl is invalid.")
            val response = event.toResponse().errorInvalidateParam("This linkUrl is invalid.")
            bridge.nativeToJS(response!!.toEventString())
        } else {
            // A missing id key throws, while an empty id gets an invalid-param reply.
            val id = params.getString(PARAMS_ID)
            if (id == "") {
                Logger.w("genOpen id is null")
                val response = event.toResponse().errorInvalidateParam("This id is invalid.")
                bridge.nativeToJS(response!!.toEventString())
            } else {
                // Uri.Builder encodes each value and appends it after any query already in
                // linkUrl. For example, appId a1 and id 7 with an empty dataType and extend add
                // appId=a1&id=7 and nothing more.
                val uri = Uri.parse(linkUrl)
                val urlBuilder = uri.buildUpon()
                urlBuilder.appendQueryParameter("appId", intent)
                urlBuilder.appendQueryParameter("id", id)
                // Both dataType and extend are read with getString, so both keys must exist. Each
                // is appended only when it is non-empty.
                val type = params.getString(PARAMS_DATA_TYPE)
                if (!TextUtils.isEmpty(type)) {
                    urlBuilder.appendQueryParameter("dataType", type)
                }
                val extend = params.getString(PARAMS_EXTEND)
                if (!TextUtils.isEmpty(extend)) {
                    urlBuilder.appendQueryParameter("extend", extend)
                }
                val routerUrl = urlBuilder.build().toString()
                Logger.d("genOpen linkUrl=$routerUrl")
                // The delegate performs the navigation. Success is replied right after the
                // hand-off, without waiting for any outcome from the delegate.
                delegate.router(routerUrl)
                val response = event.toResponse().successDefault()
                bridge.nativeToJS(response!!.toEventString())
            }
        }
    }

}
