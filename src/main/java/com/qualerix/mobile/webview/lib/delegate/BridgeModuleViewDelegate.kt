/*
 * View controls that a bridge module drives on the host: title, bar style and visibility, the
 * right button's dot, enabled state and buttons, plus loading, toast and error views. The right
 * button can be enabled with a single flag or per button.
 */
package com.qualerix.mobile.webview.lib.delegate

import com.qualerix.mobile.webview.lib.bean.TitleBarButton
import com.qualerix.mobile.webview.lib.bean.TitleBarButtonEnable

interface BridgeModuleViewDelegate {
    fun setTitle(title: String)
    fun titleBarVisibility(style: Boolean)
    fun setTitleBarStyle(type: String)
    fun setTitleBarRightDotState(show: Boolean)
    fun setTitleBarRightEnable(enable: Boolean)
    fun setTitleBarRightEnables(enables: Array<TitleBarButtonEnable>)
    fun setTitleBarRights(rights: Array<TitleBarButton>)
    fun hideLoading()
    fun showToast(tips: String)
    fun errorView(show: Boolean, title: String)
    fun showBridgeLoading()
}
