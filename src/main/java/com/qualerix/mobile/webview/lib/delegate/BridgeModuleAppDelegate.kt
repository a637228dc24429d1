/*
 * Host actions the App bridge module calls to close pages, open pages and navigate between them.
 */
package com.qualerix.mobile.webview.lib.delegate

interface BridgeModuleAppDelegate {
    fun close()
    fun open(title: String, url: String)
    fun goBack(module: String, page: String)
    fun openNewWebView(title: String, url: String)
    fun openExternal(url: String)
}
