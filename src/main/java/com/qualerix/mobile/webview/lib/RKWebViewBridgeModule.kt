/*
 * Base for a named bridge module that maps method names to handlers. Registering a name again
 * replaces its earlier handler. handler looks up the event's method field and does nothing when no
 * handler is found.
 */
package com.qualerix.mobile.webview.lib

/**
 * @brief 容器桥接模块
 */

abstract class RKWebViewBridgeModule {

    /**
     * 模块名称
     */
    abstract val moduleName: String

    /**
     * 模块版本号
     */
    abstract val moduleVersion: String

    /**
     * 注入的js内容
     */
    abstract val injectedJS: String

    /**
     * 事件方法集合
     */
    val methods = HashMap<String, ((RKWebBridge, RKWebBridgeEvent) -> Unit)>()

    /**
     * 注册事件方法
     * @param-name 事件方法名称
     * @param-method 方法实现
     */
    fun registerMethod(name: String, method: ((RKWebBridge, RKWebBridgeEvent) -> Unit)) {
        methods[name] = method
    }

    /**
     * 注销事件方法
     */
    fun unregisterMethod(name: String) {
        methods.remove(name)
    }

    /**
     * 处理事件
     */
    fun handler(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        methods[event.method]?.invoke(bridge, event)
    }
}
