/*
 * Adds no chrome behaviour; it only stores the bridge given at construction in a final protected
 * field that subclasses can reach.
 */
package com.albera.xiaoyaRok.module.family;

import android.webkit.WebChromeClient;

import com.qualerix.mobile.webview.lib.RKWebBridge;

/**
 * Chrome client of the IoT web view; it keeps the page's JS bridge for subclasses that re-inject it.
 */
public class IOTWebChromeClient extends WebChromeClient {

    protected final RKWebBridge webBridge;

    public IOTWebChromeClient(RKWebBridge webBridge) {
        this.webBridge = webBridge;
    }
}
