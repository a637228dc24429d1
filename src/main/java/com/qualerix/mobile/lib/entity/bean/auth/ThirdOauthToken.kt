/*
 * Maps one third-party OAuth token record to and from JSON with Gson; each property is bound to
 * its same-named key, and absent keys keep the null or zero defaults.
 */
package com.qualerix.mobile.lib.entity.bean.auth

import android.support.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.qualerix.mobile.lib.entity.BaseBean

@Keep
class ThirdOauthToken : BaseBean() {

    @SerializedName("updateTime")
    var updateTime: Long = 0
    @SerializedName("createTime")
    var createTime: Long = 0
    @SerializedName("token")
    var token: String? = null
    @SerializedName("username")
    var username: String? = null
    @SerializedName("type")
    var type: String? = null
    @SerializedName("openId")
    var openId: String? = null
    @SerializedName("imageUrl")
    var imageUrl: String? = null
    /**
     * Stored as text, not a number, so any expiry arithmetic must parse it first.
     */
    @SerializedName("expiresIn")
    var expiresIn: String? = null
    @SerializedName("userId")
    var userId: String? = null
    @SerializedName("refreshToken")
    var refreshToken: String? = null
    @SerializedName("lastType")
    var lastType: String? = null
    @SerializedName("nickname")
    var nickname: String? = null
    @SerializedName("unionId")
    var unionId: String? = null

}
