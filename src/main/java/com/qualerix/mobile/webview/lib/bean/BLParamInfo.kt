/*
 * Bean of four strings: action, params and two end-point fields, all empty by default.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

class BLParamInfo : BaseBean() {
    var action: String = ""
    var params: String = ""
    var endPointInfo: String = ""
    var subEndPointInfo: String = ""
}
