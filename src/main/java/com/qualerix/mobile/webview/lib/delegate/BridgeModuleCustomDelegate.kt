/*
 * A single host action, qqMusicSkip, which takes a string id and an integer type.
 */
package com.qualerix.mobile.webview.lib.delegate

interface BridgeModuleCustomDelegate {
    fun qqMusicSkip(id: String, type:Int)
}
