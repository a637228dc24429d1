package com.qualerix.mobile.webview.lib

/**
 * A Js injector should implement this interface.
 */
interface RKJsInjector {
    /**
     * Returns the JavaScript source this injector supplies for injection.
     */
    fun jsScript(): String
}
