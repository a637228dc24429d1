/*
 * Value object holding contact details read from one JSON object: qrcode, tel, weibo and weixin
 * can be read but only set here, and info and version are stored privately.
 */
package com.albera.xiaoyaRok.module.sideMenu.contactUs

import org.json.JSONObject

class FbContactInfo{

    private var info:String? = null
    var qrcode:String? = null//二维码
        private set
    var tel:String? = null//联系电话
        private set
    private var version:String? = null
    var weibo:String? = null//微博
        private set
    var weixin:String? = null//微信
        private set

    constructor()

    /**
     * getString throws if any of the six keys is missing, so a partly filled object is never
     * returned.
     */
    constructor(json: JSONObject):this(){
        weixin = json.getString("weixin")
        weibo = json.getString("weibo")
        version = json.getString("version")
        tel = json.getString("tel")
        qrcode = json.getString("qrcode")
        info = json.getString("info")
    }

}
