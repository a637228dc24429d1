/*
 * Handles proxy calls from the page. It checks the params, then checks that a user session is
 * valid, then forwards the namespace and params as a POST to the home base app-proxy endpoint.
 * Each path sends exactly one response event back to the page. Input or session failures answer at
 * once and stop before any network call; otherwise the HTTP callback answers later.
 */
package com.qualerix.mobile.webview.lib.module

import android.text.TextUtils
import com.qualerix.mobile.lib.base.http.HttpRequest
import com.qualerix.mobile.lib.base.http.callback.HttpCallback
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter
import com.qualerix.mobile.lib.xbase.env.RKEnvManager
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent

/**
 * Description: 代理请求
 */
internal object ProxyRequest : (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("BridgeModuleHomeBase proxyRequest is called.")
        val namespace = event.params.optString("namespace", "")
        val params = event.params.optJSONObject("params")
        // optJSONObject yields null when params is missing or is not an object, so a call with
        // params "x" stops here, as does an empty namespace.
        if (TextUtils.isEmpty(namespace) || params == null) {
            val response = event.toResponse()
                .error("ERROR_INVALID_PARAMS", "Invalid params: 'params' not found")
            bridge.nativeToJS(response!!.toEventString())
            return
        }

        // A valid session is required because the request below is authorized with this account's
        // userToken.
        val user = RKAccountCenter.getInstance()
        if (!user.isUserValid) {
            val response = event.toResponse()
                .error("ERROR_INVALID_SESSION", "App is not logined by user")
            bridge.nativeToJS(response!!.toEventString())
            return
        }

        // Params are sent as their toString() JSON text next to the namespace, and the session
        // token is sent as "USER_SESSION <token>".
        HttpRequest.post()
            .url(RKEnvManager.app().homebaseUrl + "/app-proxy")
            .header("Content-Type", "application/json")
            .header("Authorization", "USER_SESSION " + RKAccountCenter.getInstance().userToken)
            .body("namespace", namespace)
            .body("params", params.toString())
            .callbackOnUiThread()
            .build()
            .enqueue(String::class.java, object : HttpCallback<String> {
                // The raw response string is passed to the page unchanged as the success payload.
                override fun onSucceed(data: String) {
                    Logger.d("proxyRequest onSuccess $data")
                    val response = event.toResponse().success(data)
                    bridge.nativeToJS(response!!.toEventString())
                }

                // The HTTP error code and message pass straight through, so the page sees the same
                // values the callback reports.
                override fun onFailed(errorCode: String, errorMsg: String) {
                    Logger.e("proxyRequest onFailed errorCode=$errorCode errorMsg=$errorMsg")
                    val response = event.toResponse().error(errorCode, errorMsg)
                    bridge.nativeToJS(response!!.toEventString())
                }
            })
    }
}
