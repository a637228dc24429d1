/*
 * Exposes third-party account binding to pages in an RKWebView. The injectedJS text defines an
 * OAuth object under the bridge namespace, and each of its functions sends the call through
 * bridgeReq with a method name; init registers a native handler lambda under each of those same
 * names. Each handler checks its parameters, then hands the work to the BridgeModuleOAuthDelegate
 * or, for WX, QQ and XMLY unbinding, to RKAppServerManager's third-party auth service. It answers
 * the page by passing the event's response, turned into an event string, to bridge.nativeToJS from
 * inside the matching callback, so each reply is sent whenever that callback is invoked. The mn*
 * name fields are the link between the script and the registered handlers, and the handler
 * properties must be initialized before init runs.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.Callback
import com.qualerix.mobile.lib.base.VoidCallback
import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IThirdAuthCallback
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.bean.AppAuthInfo
import com.qualerix.mobile.webview.lib.delegate.BridgeModuleOAuthDelegate
import org.json.JSONObject

/**
 * RKWebView JS Bridage 第三方授权模块
 *
 * 用于控制 RKWebView 如何响应 JS 的调用
 *
 * @see RKWebViewBridgeModule
 * @see BridgeModuleOAuthDelegate
 *
 */
class BridgeModuleOAuth(private val delegate: BridgeModuleOAuthDelegate) : RKWebViewBridgeModule() {

    /**
     * Each mn* value is a method name used twice: it is interpolated into injectedJS as the second
     * argument of bridgeReq and passed to registerMethod in init. Renaming a value therefore keeps
     * both sides in step, but a page that calls bridgeReq directly must use the exact string,
     * including its case.
     */
    private val mnWXBind = "wxBind"
    private val mnWXUnbind = "wxUnbind"
    private val mnQQBind = "qqBind"
    private val mnQQUnbind = "qqUnbind"
    private val mnXMLYBind = "xmlyBind"
    private val mnXMLYUnbind = "xmlyUnbind"

    /**
     * Both MiHome names lead to delegate.miHome; the handlers differ only in the bindKey and the
     * numeric flag they pass.
     */
    private val mnMiHomeBind = "miHomeBind"
    private val mnMiHomeAuth = "mihomeAuth"

    /**
     * kugouScode sends only phoneNum to the delegate, while kugouBind sends phoneNum together with
     * the scode the page supplies.
     */
    private val mnKugouScode = "kugouScode"
    private val mnKugouBind = "kugouBind"

    /**
     * The Common pair takes the provider as a free-form type string from the page and forwards it
     * unchanged to the delegate, unlike the WX/QQ/XMLY unbind handlers, which pass fixed type
     * strings.
     */
    private val mnCommonUnbind = "commonUnbind"
    private val mnCommonToken = "commonToken"

    /**
     * Used both as the property name under the bridge namespace in the injected script and as
     * self.moduleName, which every bridgeReq call sends as its first argument.
     */
    override val moduleName: String get() {
        return "OAuth"
    }

    /**
     * Interpolated into the injected script as self.version; nothing else in this module reads it.
     */
    override val moduleVersion: String get() {
        return "1.2.0"
    }

    /**
     * Rebuilt on every read because it is a getter. The Kotlin template fills in the namespace,
     * module name, version and each mn* name, so the script text matches the registered names.
     * Functions with no page input send an empty object; Kugou and Common wrap their positional
     * arguments into the keys phoneNum, scode and type, which the native handlers read back by the
     * same keys. MiHome forwards the page's params object as given.
     */
    override val injectedJS: String get() {
        return """
        ${RKWebBridge.bridge_JSNameSpace}.$moduleName = new function() {
            var self = this;
            self.moduleName = "$moduleName";
            self.version = "$moduleVersion";

            self.WX = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "${mnWXBind}", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "${mnWXUnbind}", {}, callback);
                }
            };

            self.QQ = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "${mnQQBind}", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "${mnQQUnbind}", {}, callback);
                }
            };

            self.XMLY = {
                bind: function(callback) {
                    bridgeReq(self.moduleName, "${mnXMLYBind}", {}, callback);
                },
                unbind: function(callback) {
                    bridgeReq(self.moduleName, "${mnXMLYUnbind}", {}, callback);
                }
            };

            self.MiHome = {
                bind: function(params, callback) {
                    bridgeReq(self.moduleName, "${mnMiHomeBind}", params, callback);
                },
                auth: function(params, callback) {
                    bridgeReq(self.moduleName, "${mnMiHomeAuth}", params, callback);
                }
            };

            self.Kugou = {
                scode: function(phoneNum, callback) {
                    bridgeReq(self.moduleName, "${mnKugouScode}", {
                        "phoneNum": phoneNum
                    }, callback);
                },
                bind: function(phoneNum, scode, callback) {
                    bridgeReq(self.moduleName, "${mnKugouBind}", {
                        "phoneNum": phoneNum,
                        "scode": scode
                    }, callback);
                }
            }

            self.Common = {
                unbind: function(type, callback) {
                    bridgeReq(self.moduleName, "${mnCommonUnbind}", {
                        "type" : type
                    }, callback);
                },
                token: function(type, callback) {
                    bridgeReq(self.moduleName, "${mnCommonToken}", {
                        "type" : type
                    }, callback);
                }
            }
        };
        """
    }

    /**
     * Starts the wx bind through delegate.wx and maps each of the four IThirdAuthCallback outcomes
     * to one reply. Success gives the default success response; failure, uninstall and cancel give
     * ERROR_OAUTH_BIND_FAILED, ERROR_OAUTH_UNINSTALL and ERROR_OAUTH_BIND_CANCEL. The qq and xmly
     * bind handlers below use the same mapping.
     */
    private val wxBind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The wx auth is called.")

        delegate.wx(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.d("This wx auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(errorType: String?, errorMsg: String?) {
                Logger.e("The wx Auth is failed.")
                // Both arguments are nullable, and the string template renders a null as the text
                // null, so errorType null with errorMsg denied gives "errorCode: null; errorMsg:
                // denied" in the message.
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_FAILED", "This wx auth is failed; errorCode: ${errorType}; errorMsg: ${errorMsg}")
                    .toEventString())
            }

            // Uninstall has its own error code, distinct from ERROR_OAUTH_BIND_FAILED, even though
            // its log line reads the same as the failure log.
            override fun onUninstall() {
                Logger.e("The wx Auth is failed.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_UNINSTALL", "This wx auth is uninstall.")
                    .toEventString())
            }

            // Cancel is logged as a warning rather than an error, but it still reaches the page as
            // an error response.
            override fun onCancel() {
                Logger.w("The wx Auth is cancel.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_CANCEL", "This wx auth is cancel")
                    .toEventString())
            }
        })
    }

    /**
     * Unbinding does not go through the delegate; it calls the shared unbindThirdAuth helper with
     * the fixed type WX.
     */
    private val wxUnbind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The unbind wx is called.")
        unbindThirdAuth("WX", bridge, event)
    }

    /**
     * Same outcome mapping as wxBind, routed through delegate.qq; only the log and message texts
     * name qq.
     */
    private val qqBind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The qq auth is called.")
        delegate.qq(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.d("the qq auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(errorType: String?, errorMsg: String?) {
                Logger.e("The qq Auth is failed.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_FAILED", "This qq auth is failed; errorCode: ${errorType}; errorMsg: ${errorMsg}")
                    .toEventString())
            }

            override fun onUninstall() {
                Logger.e("The qq Auth is failed.")
                bridge.nativeToJS(event
                    .toResponse().error("ERROR_OAUTH_UNINSTALL", "This qq auth is uninstall.")
                    .toEventString())
            }

            override fun onCancel() {
                Logger.w("The qq Auth is cancel.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_CANCEL", "This qq auth is cancel")
                    .toEventString())
            }
        })
    }

    /**
     * Shares unbindThirdAuth with the other fixed-type unbinds, passing QQ.
     */
    private val qqUnbind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The unbind qq is called.")
        unbindThirdAuth("QQ", bridge, event)
    }

    /**
     * Same outcome mapping as wxBind, routed through delegate.xmly.
     */
    private val xmlyBind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The xmly auth is called.")

        delegate.xmly(object : IThirdAuthCallback {
            override fun onSucceed() {
                Logger.d("the xmly auth is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(errorType: String?, errorMsg: String?) {
                Logger.e("The xmly Auth is failed.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_FAILED", "This xmly auth is failed; errorCode: ${errorType}; errorMsg: ${errorMsg}")
                    .toEventString())
            }

            override fun onUninstall() {
                Logger.e("The xmly Auth is failed.")
                bridge.nativeToJS(event
                    .toResponse().error("ERROR_OAUTH_UNINSTALL", "This xmly auth is uninstall.")
                    .toEventString())
            }

            override fun onCancel() {
                Logger.w("The xmly Auth is cancel.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_CANCEL", "This xmly auth is cancel")
                    .toEventString())
            }
        })
    }

    /**
     * Shares unbindThirdAuth, passing XMLY.
     */
    private val xmlyUnbind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The unbind xmly is called.")
        unbindThirdAuth("XMLY", bridge, event)
    }

    /**
     * Serializes the page's params back to text and parses it into AppAuthInfo. A null result from
     * JSONHelper.fromJson is answered with errorInvalidateParam, and the delegate is not called.
     */
    private val miHomeBind: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The miHomeBind bind is called.")
        var appAuthInfo = JSONHelper.fromJson(event.params.toString(), AppAuthInfo::class.java)
        if (appAuthInfo == null) {
            Logger.d("The miHomeBind params is empty.")
            bridge.nativeToJS(event
                .toResponse()
                .errorInvalidateParam("The params is empty.")
                .toEventString())
        } else {
            Logger.d("The mijia bind did = $appAuthInfo.did ," +
                    "bindKey = $appAuthInfo.bindKey ,callbackURL = $appAuthInfo.callbackURL")

            // Passes did, bindKey and callbackURL from the parsed params. The flag argument 2 or 4
            // is a bitwise OR that evaluates to 6, whereas miHomeAuth passes 2. Replies use the
            // same four-outcome mapping as the other bind handlers, with mijia in the messages.
            delegate.miHome(
                appAuthInfo.did,
                appAuthInfo.bindKey,
                2 or 4,
                appAuthInfo.callbackURL,
                object : IThirdAuthCallback {
                    override fun onSucceed() {
                        Logger.d("the mijia bind is succeed.")
                        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
                    }

                    override fun onFailed(errorType: String?, errorMsg: String?) {
                        Logger.e("The mijia bind is failed.")
                        bridge.nativeToJS(
                            event
                                .toResponse()
                                .error(
                                    "ERROR_OAUTH_BIND_FAILED",
                                    "This mijia bind is failed; errorCode: ${errorType}; errorMsg: ${errorMsg}"
                                ).toEventString()
                        )
                    }

                    override fun onUninstall() {
                        Logger.e("The mihome Auth is failed.")
                        bridge.nativeToJS(
                            event
                                .toResponse().error("ERROR_OAUTH_UNINSTALL", "This mihome auth is uninstall.")
                                .toEventString()
                        )
                    }

                    override fun onCancel() {
                        Logger.w("The mijia bind is cancel.")
                        bridge.nativeToJS(
                            event
                                .toResponse()
                                .error("ERROR_OAUTH_BIND_CANCEL", "This mijia bind is cancel")
                                .toEventString()
                        )
                    }
                })
        }
    }

    /**
     * Parses the same AppAuthInfo shape as miHomeBind but does not use its bindKey: the delegate
     * receives an empty string in that position and the flag 2.
     */
    private val miHomeAuth: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The miHomeAuth auth is called.")
        var appAuthInfo = JSONHelper.fromJson(event.params.toString(), AppAuthInfo::class.java)
        if (appAuthInfo == null) {
            Logger.d("The miHomeAuth params is empty.")
            bridge.nativeToJS(event
                .toResponse()
                .errorInvalidateParam("The params is empty.")
                .toEventString())
        } else {
            Logger.d("The mijia auth did = $appAuthInfo.did,callbackURL = $appAuthInfo.callbackURL")

            delegate.miHome(
                appAuthInfo.did,
                "",
                2,
                appAuthInfo.callbackURL,
                object : IThirdAuthCallback {
                    override fun onSucceed() {
                        Logger.d("the mijia auth is succeed.")
                        bridge.nativeToJS(event.toResponse().successDefault().toEventString())
                    }

                    // Auth failures reuse the bind error code ERROR_OAUTH_BIND_FAILED; only the
                    // message text says auth.
                    override fun onFailed(errorType: String?, errorMsg: String?) {
                        Logger.e("The mijia Auth is failed.")
                        bridge.nativeToJS(
                            event
                                .toResponse()
                                .error(
                                    "ERROR_OAUTH_BIND_FAILED",
                                    "This mijia auth is failed; errorCode: ${errorType}; errorMsg: ${errorMsg}"
                                ).toEventString()
                        )
                    }

                    override fun onUninstall() {
                        Logger.e("The mihome Auth is failed.")
                        bridge.nativeToJS(
                            event
                                .toResponse().error("ERROR_OAUTH_UNINSTALL", "This mihome auth is uninstall.")
                                .toEventString()
                        )
                    }

                    override fun onCancel() {
                        Logger.w("The mijia Auth is cancel.")
                        bridge.nativeToJS(
                            event
                                .toResponse()
                                .error("ERROR_OAUTH_BIND_CANCEL", "This mijia auth is cancel")
                                .toEventString()
                        )
                    }
                }
            )
        }
    }

    /**
     * Rejects a missing or empty phoneNum with ERROR_OAUTH_INFO_INVAILD before calling the
     * delegate. Otherwise it sends the number to delegate.kugouScode, whose VoidCallback has only
     * two outcomes.
     */
    private val kugouScode: (RKWebBridge, RKWebBridgeEvent) -> Unit = { bridge, event ->
        Logger.d("The kugouScode auth is called.")
        var phoneNum = event.params.optString("phoneNum")
        if (phoneNum.isNullOrEmpty()) {
            Logger.d("The kugouScode phoneNum is empty.")
            bridge.nativeToJS(event
                .toResponse()
                .error("ERROR_OAUTH_INFO_INVAILD", "phoneNum is empty")
                .toEventString())
        } else {
            Logger.d("The kugouScode auth phoneNum = $phoneNum")

            delegate.kugouScode(phoneNum, object : VoidCallback{
                override fun onSucceed() {
                    Logger.d("the kugouScode auth is succeed.")
                    bridge.nativeToJS(event
                        .toResponse()
                        .successDefault()
                        .toEventString())
                }

                override fun onFailed(code: String, message: String) {
                    Logger.e("The kugouScode Auth is failed:$code $message")
                    // The delegate's code string picks the error. The code -2 becomes
                    // ERROR_OAUTH_INFO_INVAILD, any other code becomes ERROR_OAUTH_SCODE_FAILED,
                    // and the message reaches the page only for -3. For example, code -3 with
                    // message m yields ERROR_OAUTH_SCODE_FAILED and m; code -2 yields
                    // ERROR_OAUTH_INFO_INVAILD with an empty message; code 500 yields
                    // ERROR_OAUTH_SCODE_FAILED with an empty message.
                    val ecode = if (code == "-2") {
                        "ERROR_OAUTH_INFO_INVAILD"
                    } else {
                        "ERROR_OAUTH_SCODE_FAILED"
                    }
                    val emenage = if (code == "-3") message else ""
                    bridge.nativeToJS(event
                        .toResponse()
                        .error(ecode, emenage).toEventString())
                }
            })
        }
    }

    /**
     * Checks phoneNum first and then scode, each failing with ERROR_OAUTH_BIND_FAILED and a
     * message naming the missing field. A call lacking both therefore reports only phoneNum, and
     * the delegate is reached only when both are non-empty.
     */
    private val kugouBind : (RKWebBridge, RKWebBridgeEvent) -> Unit = {bridge, event ->
        Logger.d("The kugouBind auth is called.")
        var phoneNum = event.params.optString("phoneNum")

        if (phoneNum.isNullOrEmpty()) {
            Logger.d("The kugouBind phoneNum is empty.")
            bridge.nativeToJS(event
                .toResponse()
                .error("ERROR_OAUTH_BIND_FAILED", "phoneNum is empty")
                .toEventString())
        } else {
            var scode = event.params.optString("scode")

            if (scode.isNullOrEmpty()) {
                Logger.d("The kugouBind scode is empty.")
                bridge.nativeToJS(event
                    .toResponse()
                    .error("ERROR_OAUTH_BIND_FAILED", "scode is empty")
                    .toEventString())
            } else {
                Logger.d("The kugouBind auth phoneNum = $phoneNum, scode = $scode")

                delegate.kugouBind( phoneNum, scode, object : VoidCallback{
                    override fun onSucceed() {
                        Logger.d("the kugouBind auth is succeed.")
                        bridge.nativeToJS(event
                            .toResponse()
                            .successDefault()
                            .toEventString())
                    }

                    override fun onFailed(code: String, message: String) {
                        Logger.e("The kugouBind Auth is failed:$code $message")
                        // Same code mapping as kugouScode, except that codes other than -2 give
                        // ERROR_OAUTH_BIND_FAILED; again only code -3 forwards the delegate's
                        // message.
                        val ecode = if (code == "-2") {
                            "ERROR_OAUTH_INFO_INVAILD"
                        } else {
                            "ERROR_OAUTH_BIND_FAILED"
                        }
                        val emenage = if (code == "-3") message else ""
                        bridge.nativeToJS(event
                            .toResponse()
                            .error(ecode, emenage)
                            .toEventString())
                    }
                })
            }
        }
    }

    /**
     * Requires a non-empty type from the page. A missing one is reported with
     * ERROR_OAUTH_UNBIND_FAILED, the same code a delegate failure produces, so the page can tell
     * the two apart only by the message.
     */
    private val commonUnbind = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The commonUnbind auth is called.")
        val type = event.params.optString("type")

        if (type.isNullOrEmpty()) {
            Logger.d("The commonUnbind type is empty.")
            bridge.nativeToJS(
                event.toResponse()
                    .error("ERROR_OAUTH_UNBIND_FAILED", "type is invalid")
                    .toEventString()
            )
        } else {
            Logger.d("The commonUnbind auth type=$type")
            delegate.commonUnbind(type, object : VoidCallback{
                override fun onSucceed() {
                    Logger.d("The commonUnbind auth is succeed")
                    bridge.nativeToJS(
                        event.toResponse()
                            .successDefault()
                            .toEventString()
                    )
                }

                // Unlike the kugou handlers, this branch puts the delegate's code and message into
                // the reply text; for example, code 1 with message x gives "unbind fail:1 x".
                override fun onFailed(code: String, message: String) {
                    Logger.w("The commonUnbind auth is failed: $code $message")
                    bridge.nativeToJS(
                        event.toResponse()
                            .error("ERROR_OAUTH_UNBIND_FAILED", "unbind fail:$code $message")
                            .toEventString()
                    )
                }
            })
        }
    }


    /**
     * An empty type is answered with errorInvalidateParam here, while commonUnbind answers the
     * same case with ERROR_OAUTH_UNBIND_FAILED.
     */
    private val commonToken = { bridge: RKWebBridge, event: RKWebBridgeEvent ->
        Logger.d("The commonToken auth is called.")
        val type = event.params.optString("type")

        if (type.isNullOrEmpty()) {
            Logger.d("The commonToken type is empty.")
            bridge.nativeToJS(
                event.toResponse()
                    .errorInvalidateParam("type is invalid")
                    .toEventString()
            )
        } else {
            Logger.d("The commonToken auth type = $type")
            // The Callback<String> delivers the token as its success value.
            delegate.commonToken(type, object : Callback<String>{
                override fun onSucceed(t: String) {
                    Logger.d("The commonToken auth is succeed")
                    // The token goes back to the page in an object under the key token, passed to
                    // success, rather than through successDefault as in the other handlers.
                    val jsonObject = JSONObject().apply {
                        this.put("token", t ?: "")
                    }
                    bridge.nativeToJS(
                        event.toResponse()
                            .success(jsonObject)
                            .toEventString()
                    )
                }

                // Any delegate failure becomes ERROR_SYSTEM, with the code and message appended
                // after "fetch token fail:".
                override fun onFailed(code: String, message: String) {
                    Logger.w("The commonToken auth is failed: $code $message")
                    bridge.nativeToJS(
                        event.toResponse()
                            .error("ERROR_SYSTEM", "fetch token fail:$code $message")
                            .toEventString()
                    )
                }
            })
        }
    }

    // Registered after the handler properties so they are already initialized
    init {
        // 授权相关JSBridge
        registerMethod(mnWXBind, wxBind)
        // Each registerMethod call pairs one mn* name with its handler lambda; the page-side
        // function for that name in injectedJS sends the same string.
        registerMethod(mnWXUnbind, wxUnbind)
        registerMethod(mnQQBind, qqBind)
        registerMethod(mnQQUnbind, qqUnbind)
        registerMethod(mnXMLYBind, xmlyBind)
        registerMethod(mnXMLYUnbind, xmlyUnbind)

        // mihome授权
        registerMethod(mnMiHomeBind, miHomeBind)
        // The two MiHome names are registered separately even though both handlers call
        // delegate.miHome.
        registerMethod(mnMiHomeAuth, miHomeAuth)

        // kugou授权
        registerMethod(mnKugouScode, kugouScode)
        registerMethod(mnKugouBind, kugouBind)

        // Common 授权相关
        registerMethod(mnCommonUnbind, commonUnbind)
        registerMethod(mnCommonToken, commonToken)
    }

    /**
     * Shared by wxUnbind, qqUnbind and xmlyUnbind. It asks RKAppServerManager.thirdAuth() to
     * unbind the given type and turns the VoidCallback into one reply: success, or
     * ERROR_OAUTH_UNBIND_FAILED with the type, code and message in the text. For example, type QQ
     * with code 2 and message gone gives "This QQ unbind is failed; errorCode: 2; errorMsg: gone".
     */
    private fun unbindThirdAuth(type: String, bridge: RKWebBridge, event: RKWebBridgeEvent) {
        RKAppServerManager.thirdAuth().unbindThirdAuth(type, object : VoidCallback {
            override fun onSucceed() {
                Logger.d("This unbind ${type} is succeed.")
                bridge.nativeToJS(event.toResponse().successDefault().toEventString())
            }

            override fun onFailed(code: String, message: String) {
                // The failure is logged at debug level, not with Logger.e as in the bind handlers.
                Logger.d("This unbind ${type} is failed.")
                bridge.nativeToJS(
                    event.toResponse().error(
                        "ERROR_OAUTH_UNBIND_FAILED",
                        "This ${type} unbind is failed; errorCode: ${code}; errorMsg: ${message}"
                    ).toEventString()
                )
            }
        })
    }
}
