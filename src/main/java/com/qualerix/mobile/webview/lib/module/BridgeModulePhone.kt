/*
 * Exposes the Phone module to web pages, covering clipboard, UDP send, touch, scroll and key-value
 * storage. Each native handler is registered under a method name, and the same names are written
 * into a script that builds the page-side API. Each page function calls bridgeReq with the module
 * name, the method name, a params object and the page's callback. Each handler receives the bridge
 * and the request event and answers by passing a response string to nativeToJS. Touch, scroll and
 * storage work goes to the shared delegate, while clipboard and UDP are handled directly.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebViewBridgeModule
import com.qualerix.mobile.webview.lib.delegate.BridgeModulePhoneDelegate

/**
 * Description: 作为 RKWebViewBridgeModule 子类，是 RKWebView 与 Phone 交互入口
 */
class BridgeModulePhone constructor(private val delegate: BridgeModulePhoneDelegate) :
    RKWebViewBridgeModule() {

    /**
     * Serves both as the JS property name under the bridge namespace and as the module name each
     * page request carries, so changing it moves the page API, as in namespace.Phone.
     */
    override val moduleName: String get() {
        return "Phone"
    }

    /**
     * Reaches the page as the version field of the injected object.
     */
    override val moduleVersion: String get() {
        return "1.0.0"
    }

    /**
     * Each method name is used both in registerMethod and inside the injected script. Renaming one
     * here keeps both in step, while editing the script text alone would make page calls name a
     * method nothing is registered under.
     */
    private val mnPasteboardSet = "pasteboardSet"
    private val mnPasteboardGet = "pasteboardGet"
    private val mnSocketSendUdp = "socketSendUdp"
    private val mnTouchDown = "touchDown"
    private val mnTouchMove = "touchMove"
    private val mnTouchUp = "touchUp"
    private val mnScroll = "scroll"
    private val mnStorageSave = "storageSave"
    private val mnStorageGet = "storageGet"
    private val mnStorageRemove = "storageRemove"

    /**
     * The clipboard and UDP handlers keep no state and need no delegate, so they are singleton
     * objects shared by every module instance.
     */
    private val pasteboardSet = PasteboardSetHandler
    private val pasteboardGet = PasteboardGetHandler

    private val socketSendUdp = SocketSendUdpHandler

    /**
     * The touch and scroll handlers all hold the constructor's delegate, so they act on the same
     * target.
     */
    private val touchDown = TouchDownHandler(delegate)
    private val touchMove = TouchMoveHandler(delegate)
    private val touchUp = TouchUpHandler(delegate)
    private val scroll = ScrollHandler(delegate)

    /**
     * The storage handlers share that delegate too; storageGet answers through a callback rather
     * than inline.
     */
    private val storageSave = StorageSaveHandler(delegate)
    private val storageGet = StorageGetHandler(delegate)
    private val storageRemove = StorageRemoveHandler(delegate)

    /**
     * Runs after the property initializers above because Kotlin initializes members and init
     * blocks in declaration order. Moving this block above the handler fields would reference them
     * before they are set.
     */
    init {
        registerMethod(mnPasteboardSet, pasteboardSet)
        registerMethod(mnPasteboardGet, pasteboardGet)
        registerMethod(mnSocketSendUdp, socketSendUdp)
        registerMethod(mnTouchDown, touchDown)
        registerMethod(mnTouchMove, touchMove)
        registerMethod(mnTouchUp, touchUp)
        registerMethod(mnScroll, scroll)
        registerMethod(mnStorageSave, storageSave)
        registerMethod(mnStorageGet, storageGet)
        registerMethod(mnStorageRemove, storageRemove)
    }

    /**
     * Rebuilt on every read. It assigns a new object to the namespace's Phone property, so
     * injecting it again replaces the earlier object. Touch down, move and up send empty params,
     * scroll sends x and y, and every function passes the page's callback as the last argument of
     * bridgeReq.
     */
    override val injectedJS: String get() {
        return "\n" +
                "        " + RKWebBridge.bridge_JSNameSpace + "." + moduleName + " = new function() {\n" +
                "            var self = this;\n" +
                "            self.moduleName = \"$moduleName\";\n" +
                "            self.version = \"$moduleVersion\";\n" +
                "\n" +
                "            self.Pasteboard = {\n" +
                "                set: function(text, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnPasteboardSet\", {\n" +
                "                        \"text\": text\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                get: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnPasteboardGet\", {}, callback);\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.Socket = {\n" +
                "                sendUdp: function(host, port, data, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnSocketSendUdp\", {\n" +
                "                        \"host\": host,\n" +
                "                        \"port\": port,\n" +
                "                        \"data\": data\n" +
                "                    }, callback);\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.Touch = {\n" +
                "                down: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnTouchDown\", {}, callback);\n" +
                "                },\n" +
                "                move: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnTouchMove\", {}, callback);\n" +
                "                },\n" +
                "                up: function(callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnTouchUp\", {}, callback);\n" +
                "                },\n" +
                "                scroll: function(x, y, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnScroll\", {\n" +
                "                        \"x\": x,\n" +
                "                        \"y\": y\n" +
                "                    }, callback);\n" +
                "                }\n" +
                "            };\n" +
                "\n" +
                "            self.Storage = {\n" +
                "                save: function(key, value, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnStorageSave\", {\n" +
                "                        \"key\": key,\n" +
                "                        \"value\": value\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                get: function(key, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnStorageGet\", {\n" +
                "                        \"key\": key\n" +
                "                    }, callback);\n" +
                "                },\n" +
                "                remove: function(key, callback) {\n" +
                "                    bridgeReq(self.moduleName, \"$mnStorageRemove\", {\n" +
                "                        \"key\": key\n" +
                "                    }, callback);\n" +
                "                }\n" +
                "            };\n" +
                "        };\n" +
                "        "
    }
}
