/*
 * All three fields are nullable strings that start as null and can be reassigned.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

/** One item of a BroadLink navigation bar; type "TEXT" shows content as a button. */
class BLActionBean : BaseBean() {
    var eventName: String? = null
    var type: String? = null
    var content: String? = null
}
