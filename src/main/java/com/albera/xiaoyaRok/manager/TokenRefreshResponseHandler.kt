/*
 * Turns the JSON body of a token-refresh reply into a bean and reports it to the callback on the
 * main thread. The uid and device id given at construction are stamped on the bean first. A reply
 * without an access token goes to onError with its "msg" text. Otherwise, the token, expiry and
 * any refresh token go to onSuccess.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean
import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

internal class TokenRefreshResponseHandler(private val uid: String,
                                           private val deviceId: String,
                                           private val callback: Callback<TokenRefreshResponseBean>) : (String) -> Unit {
    override fun invoke(it: String) {
        // A body that is not valid JSON makes this constructor throw, so neither callback method
        // runs.
        val json = JSONObject(it)
        val bean = TokenRefreshResponseBean()
        bean.setUid(uid)
        bean.setDevice_id(deviceId)
        // An answer without an access token is a refused refresh.
        val token = json.getStringOrDefault("access_token", null)
        if (token == null) {
            val error = json.getStringOrDefault("msg", null)
            runOnMainThread {
                callback.onError(error)
            }
            return
        }
        bean.setAccess_token(token)
        bean.setExpires_in(json.getIntOrDefault("expires_in", 0))
        // The refresh token is set only when the reply carries one; otherwise the bean's setter is
        // never called.
        json.getStringOrDefault("refresh_token", null)?.let { token -> bean.setRefresh_token(token) }
        runOnMainThread {
            callback.onSuccess(bean)
        }
    }
}
