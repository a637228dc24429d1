/*
 * A mutable bean whose fields all default to null, with a nested Alert holding a title and
 * summary, and three link-type string constants for comparing against a type value.
 */
package com.qualerix.mobile.lib.xbase.account.bean

import android.support.annotation.Keep
import com.qualerix.mobile.lib.entity.BaseBean

@Keep
class ThirdPartyBean : BaseBean() {
    companion object {
        const val LINK_TYPE_URL = "LINK"
        const val LINK_TYPE_TOAST = "TOAST"
        const val LINK_TYPE_ALERT = "ALERT"
    }

    var type: String? = null
    var operate: String? = null
    var title: String? = null
    var desc: String? = null
    var linkUrl: String? = null
    var toast: String? = null
    var alert: Alert? = null
    var actionType: String? = null

    @Keep
    data class Alert(var title: String? = null, var summary: String? = null)
}
