/*
 * Host actions for setting the title and title-bar buttons, toggling the JS callback, closing and
 * clearing cookies.
 */
package com.qualerix.mobile.webview.lib.delegate

import com.qualerix.mobile.webview.lib.bean.TitleBarButton

interface BridgeModuleBroadLinkDelegate {
    fun openJSCallback()
    fun closeJSCallBack()
    fun setTitle(title: String)
    fun close()

    fun clearCookies()

    fun setTitleBarRights(rights: Array<TitleBarButton>)
}
