/*
 * Holds router scheme, action and webview URI strings, each empty by default and filled in through
 * a chained Builder.
 */
package com.qualerix.mobile.lib.xbase.app

import com.qualerix.mobile.lib.entity.BaseBean

class RouterInfo : BaseBean() {

    var routerScheme = ""
    var routerAction = ""
    var routerWebviewUri = ""

    class Builder {
        private val appInfo = RouterInfo()

        fun routerScheme(routerScheme: String): Builder {
            appInfo.routerScheme = routerScheme
            return this
        }

        fun routerAction(routerAction: String): Builder {
            appInfo.routerAction = routerAction
            return this
        }

        fun routerWebviewUri(routerWebviewUri: String): Builder {
            appInfo.routerWebviewUri = routerWebviewUri
            return this
        }

        /**
         * Hands back the one instance held in appInfo, so setters called after build still change
         * the returned RouterInfo.
         */
        fun build(): RouterInfo {
            return appInfo
        }
    }
}
