/*
 * Reads the system clipboard and returns its first item's text to the page as {"text": ...}, using
 * the library-wide context to reach the clipboard service.
 */
package com.qualerix.mobile.webview.lib.module

import android.content.ClipboardManager
import android.content.Context
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import org.json.JSONObject

internal object PasteboardGetHandler : (RKWebBridge, RKWebBridgeEvent) -> Unit {

    override fun invoke(
        bridge: RKWebBridge,
        event: RKWebBridgeEvent
    ) {
        Logger.d("The Pasteboard.Get is called.")

        val context = BaseLibrary.getInstance().context
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // An empty clipboard gives "". An item whose text is null also gives "", for example one
        // holding only a URI. Only item 0 is read, even when the clip holds several items.
        val text = if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.primaryClip!!.getItemAt(0).text?.toString() ?: ""
        } else {
            ""
        }
        val data = JSONObject()
        data.put("text", text)
        // The page receives a data object, so it reads result.text rather than a bare string.
        val js = event.toResponse().success(data)!!.toEventString()
        bridge.nativeToJS(js)
    }
}
