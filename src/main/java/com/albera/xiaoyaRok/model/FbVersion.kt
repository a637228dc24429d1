/*
 * Holds app update information read from a JSON object: the latest version code and name, a
 * forced-upgrade version code with its name and tips, a description and a download URL. Every
 * setter is private, so values are fixed once construction ends. The no-argument constructor
 * leaves all numbers at zero and all strings null.
 */
package com.albera.xiaoyaRok.model

import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

class FbVersion constructor() {
    var verCode: Int = 0
        private set
    var verName: String? = null
        private set
    /**
     * 强制升级版本号
     */
    var forceVerCode: Int = 0
        private set
    private var forceVerName: String? = null
    var forceVerTips: String? = null
        private set
    var verDescription: String? = null
        private set
    var url: String? = null
        private set

    /**
     * Each key is read with an explicit fallback, 0 for numbers and null for strings.
     */
    constructor(json: JSONObject): this() {
        this.verCode = json.getIntOrDefault("verCode", 0)
        this.verName = json.getStringOrDefault("verName", null)
        this.forceVerCode = json.getIntOrDefault("forceVerCode", 0)
        this.forceVerName = json.getStringOrDefault("forceVerName", null)
        this.forceVerTips = json.getStringOrDefault("forceVerTips", null)
        this.verDescription = json.getStringOrDefault("verDescription", null)
        this.url = json.getStringOrDefault("url", null)
    }

}
