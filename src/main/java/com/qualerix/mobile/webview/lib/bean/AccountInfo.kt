/*
 * A mutable account snapshot; its strings start as null, isLogin as false and deviceCount as zero.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

class AccountInfo : BaseBean() {
    var isLogin = false
    var userId: String? = null
    var userToken: String? = null
    var qualerixId: String? = null
    var qualerixNick: String? = null
    var deviceCount = 0
}
