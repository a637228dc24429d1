/*
 * Left and right hold BLActionBean lists, while the centre holds only a title text; any part may
 * be null.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

/** The navigation bar a BroadLink page asks for with setNavBar. */
class BroadLinkNavBar : BaseBean() {
    var left: List<BLActionBean>? = null
    var center: Center? = null
    var right: List<BLActionBean>? = null

    class Center {
        var text: String? = null
    }
}
