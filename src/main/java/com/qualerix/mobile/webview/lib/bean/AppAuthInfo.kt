/*
 * Bean of four strings (did, bindKey, callbackURL, model), each empty by default, with bind and
 * auth type constants.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

class AppAuthInfo : BaseBean() {

    var did = ""

    var bindKey = ""

    var callbackURL = ""

    var model = ""



    companion object {
        val TYPE_BIND = "bind"
        val TYPE_AUTH = "auth"
    }
}
