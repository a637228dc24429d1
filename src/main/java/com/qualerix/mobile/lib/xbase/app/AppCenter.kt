/*
 * The private constructor blocks instances, and the companion's vars let any caller read or
 * replace the shared configuration objects.
 */
package com.qualerix.mobile.lib.xbase.app

class AppCenter private constructor() {
    companion object {
        var info = AppInfo()
        var thirdInfo = ThirdPartyAppInfo()
        var routerInfo = RouterInfo()
    }
}
