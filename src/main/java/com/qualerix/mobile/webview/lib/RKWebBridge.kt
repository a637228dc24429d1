/*
 * Connects a WebView's JavaScript to native modules. injectedScript() returns one script: a base
 * part that defines window.internal_bridge, followed by each registered module's injectedJS in the
 * order register() was called. JS requests arrive as JSON strings at postMessage, which parses
 * them into an RKWebBridgeEvent and passes them to the module whose moduleName matches. Replies go
 * back through nativeToJS, which posts a call to window.internal_bridge.nativeToJS to a Handler
 * that runs evaluateJavascript. Modules registered after injectedScript() is read are missing from
 * the injected text.
 */
package com.qualerix.mobile.webview.lib

import android.os.Handler
import android.os.Message
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import com.qualerix.mobile.lib.base.util.Logger
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * The bridge of the H5 container
 */
class RKWebBridge(webView: WebView) {
    companion object {
        /**
         * The script's send function calls postMessage on window under this name, so messages
         * reach this object only if it is exposed to the WebView under the same name.
         */
        val bridgeName = "QualerixWebBridge"
        val bridgeVersion = "1.0.0"
        /**
         * Name of the global object declared at the end of the script; an existing one on window
         * is reused.
         */
        val bridge_JSNameSpace = "taro"
    }

    /**
     * Held weakly so the bridge does not keep the WebView alive; once the WebView is collected,
     * queued scripts are dropped.
     */
    private val mWebView: WeakReference<WebView> = WeakReference(webView)
    /**
     * Keyed by moduleName; registering a second module with the same name replaces the handler,
     * but both modules' scripts stay in the injected text.
     */
    private val modules = HashMap<String, RKWebViewBridgeModule>()
    /**
     * The first IIFE returns early if window.internal_bridge already exists, so a second injection
     * keeps the first bridge and its pending callbacks. Each request gets a serial equal to the
     * current time plus a random number up to 100000, as a string; for example, 1000 + 42 gives
     * "1042". A "response" event removes its callback after calling it with params.error and
     * params.result, and skips the call if params is missing. An "event" keeps the callback, so it
     * can fire again with no arguments.
     */
    private val baseScript = """
        (function(isDebug) {
            if (window.internal_bridge) {
                return;
            }

            const MethodsCallStack = function() {
                var entry = new Object();

                function randomSN() {
                    var time = new Date().getTime();
                    var round = Math.round(Math.random() * 100000);
                    var sn = time + round;
                    return sn + "";
                }

                this.addMethod = function(callback) {
                    var sn;
                    sn = randomSN();
                    if (callback) {
                        var time = new Date().getTime();
                        entry[sn] = {
                            "time": time,
                            "callback": callback
                        };
                    }
                    return sn;
                }

                this.fetchCallback = function(sn) {
                    var value = entry[sn];
                    if (value) {
                        delete entry[sn];
                        return value.callback;
                    }
                }

                this.fetchFunc = function(sn) {
                    var value = entry[sn];
                    if (value) {
                        return value.callback;
                    }
                }

                this.loopForTimeout = function() {
                    setInterval(function() {
                        Object.keys(entry).forEach(function(key) {
                            var value = entry[key];
                            var current = new Date().getTime();
                            if (current - value.time > 600 * 1000) {
                                if (value && value.callback) {
                                    delete entry[key];
                                } else {
                                    delete entry[key];
                                }
                            }
                        });
                    }, 1000);
                }
            }

            const bridge = {};
            bridge.name = "$bridgeName";
            bridge.version = "$bridgeVersion";
            bridge.send = function(message) {
                window.$bridgeName.postMessage(message);
            };

            bridge.methodsCallStack = new MethodsCallStack();

            bridge.nativeToJS = function(event) {
                if (event["type"] == "response") {
                    var callback = this.methodsCallStack.fetchCallback(event["method_serial"]);
                    if (callback) {
                        if (event["params"]) {
                            callback(event["params"]["error"], event["params"]["result"]);
                        }
                    }
                } else if (event["type"] == "event") {
                    var callback = this.methodsCallStack.fetchFunc(event["method_serial"]);
                    if (callback) {
                        callback();
                    }
                }
            }

            bridge.jsToNative = function(type, module, method, params, callback) {
                var method_serial = this.methodsCallStack.addMethod(callback);
                var event = {
                    "type": type,
                    "module": module,
                    "method": method,
                    "method_serial": method_serial,
                    "params": params
                };
                var event_str = JSON.stringify(event);
                this.send(event_str);
            }

            window.internal_bridge = bridge;
            console.log('The taro is ready.');
        })(window._debug && console && console.log);

        function bridgeReq(moduleName, methodName, params, callback) {
            window.internal_bridge.jsToNative("request", moduleName, methodName, params, callback);
        }

        function createMethodSerial(func) {
            return window.internal_bridge.methodsCallStack.addMethod(func)
        }

        var $bridge_JSNameSpace = window.$bridge_JSNameSpace || {};
        """

    /**
     * Starts as the base script; register() appends to it, so injectedScript() includes only
     * modules registered so far.
     */
    private val scriptString = StringBuffer(this.baseScript)
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the bridge, so
     * evaluateJavascript runs on that thread.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            // obj is always the string built in nativeToJS, the only sender to this private
            // Handler.
            val javaScript = msg!!.obj as String

            val webView = mWebView.get()
            webView?.evaluateJavascript(javaScript, EmptyValueCallback)
        }
    }

    fun register(module: RKWebViewBridgeModule) {
        this.modules.put(module.moduleName, module)
        this.scriptString.append(module.injectedJS)
    }

    fun injectedScript(): String {
        return this.scriptString.toString()
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        Logger.d("Receive the message: $message")
        // @JavascriptInterface methods run on a WebView background thread, so module handlers run
        // there too; a message that names an unregistered module is ignored.
        val bridgeEvent = RKWebBridgeEvent.parse(message)
        val target = bridgeEvent.module
        this.modules[target]?.handler(this, bridgeEvent)
    }

    public fun nativeToJS(message: String) {
        Logger.d("Send to the message: $message")
        // message is inserted as a JS expression, so it must be a valid object literal; for
        // example, {"type":"response","method_serial":"1042","params":{"result":1}} calls that
        // serial's callback with (undefined, 1).
        val javaScript = "window.internal_bridge.nativeToJS($message);"

        val msg = Message()
        msg.obj = javaScript
        // Posting moves evaluateJavascript onto the Handler's thread, so nativeToJS can be called
        // from the background thread that postMessage runs on.
        this.mHandler.sendMessage(msg)
    }

    /**
     * Discards the value that evaluateJavascript returns.
     */
    private object EmptyValueCallback : ValueCallback<String> {
        fun ignoreResult(result: String?) {}

        override fun onReceiveValue(value: String?) {
            ignoreResult(value)
        }
    }
}
