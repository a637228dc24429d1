/*
 * A single host action that routes to the page for a given url.
 */
package com.qualerix.mobile.webview.lib.delegate

interface BridgeModuleMediaDelegate {
    fun router(url: String)
}
