/*
 * Bean describing a title bar button; the TYPE constants give the click, close, link and pop type
 * values, and enable defaults to true.
 */
package com.qualerix.mobile.webview.lib.bean

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.lib.entity.BaseBean

class TitleBarButton : BaseBean() {
    /**
     * Gson accepts either targetUrl or target_url when reading, and writes targetUrl.
     */
    @SerializedName("targetUrl", alternate = ["target_url"])
    var targetUrl: String = ""
    var text = ""
    var icon = ""
    var loadSelf = false
    var dotState = false
    var click = ""
    var type = ""
    var enable = true

    companion object {
        const val TYPE_CLICK = "click"
        const val TYPE_CLOSE = "close"
        const val TYPE_LINK = "link"
        const val TYPE_POP = "pop"
    }
}
