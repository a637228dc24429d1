/*
 * Parses a feedback response and, on the main thread, reports data.status true as onSuccess(0),
 * otherwise onError with the top-level "error" string.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

internal class FeedbackResponseHandler(private val callback: Callback<Int>) : (String) -> Unit {
    override fun invoke(it: String) {
        // A missing "data" or "status" throws JSONException; when this runs as FbNetworkManager's
        // success lambda, that exception goes to the failure lambda.
        val json = JSONObject(it)
        val data = json.getJSONObject("data")
        if (data.getBoolean("status"))
            runOnMainThread {
                callback.onSuccess(0)
            }
        else {
            val error = json.getStringOrDefault("error", null)
            runOnMainThread {
                callback.onError(error)
            }
        }
    }
}
