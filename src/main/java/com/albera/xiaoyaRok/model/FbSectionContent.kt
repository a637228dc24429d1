/*
 * Models one home-page section built from a JSON object: a plate name, a display count and an
 * album id string.
 */
package com.albera.xiaoyaRok.model

import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject
import java.io.Serializable

/**
 * The no-argument constructor leaves every field at null or zero. The setters are private, so only
 * the JSON constructor can fill the fields.
 */
class FbSectionContent constructor(): Serializable {
    var plateName: String? = null
        private set
    var displayNum: Int = 0
        private set
    var albumIds: String? = null
        private set

    constructor(json: JSONObject) : this() {
        this.plateName = json.getStringOrDefault("plateName", null)
        this.displayNum = json.getIntOrDefault("displayNum", 0)
        this.albumIds = json.getStringOrDefault("albumIds", null)
    }
}
