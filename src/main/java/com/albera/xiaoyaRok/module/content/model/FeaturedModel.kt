/*
 * Holds one featured entry read from a JSONObject. id, order, src and url fall back to 0 or null
 * through the getIntOrDefault and getStringOrDefault helpers. Getters exist for order, src and url
 * only.
 */
package com.albera.xiaoyaRok.module.content.model

import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

class FeaturedModel {
    private var id: Int = 0
    private var order: Int = 0
    private var src: String? = null
    private var url: String? = null

    constructor()

    constructor(jsonObject: JSONObject) {
        id = jsonObject.getIntOrDefault("id", 0)
        order = jsonObject.getIntOrDefault("order", 0)
        src = jsonObject.getStringOrDefault("src", null)
        url = jsonObject.getStringOrDefault("url", null)
    }

    fun getOrder() = order

    fun getSrc() = src

    fun getUrl() = url
}
