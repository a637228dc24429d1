/*
 * Bean holding a Wi-Fi SSID, BSSID and password, each empty by default.
 */
package com.qualerix.mobile.webview.lib.bean

import com.qualerix.mobile.lib.entity.BaseBean

class WifiInfo :BaseBean(){
    var SSID:String =""
    var BSSID :String = ""
    var PASSWORD:String = ""

}
