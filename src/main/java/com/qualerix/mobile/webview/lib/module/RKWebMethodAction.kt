package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent

/** A bridge method as the modules register it. */
typealias RKWebMethodAction = (RKWebBridge, RKWebBridgeEvent) -> Unit
