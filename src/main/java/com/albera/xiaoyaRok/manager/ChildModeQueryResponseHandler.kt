/*
 * Reads the child mode straight from the response body, without calling the server again. A false
 * status reports the root "error" text. Malformed JSON, or a missing "data", "status" or "model",
 * throws before any callback runs.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * Reports the raw mode without switching it: 0 when model is 0, otherwise 1.
 */
class ChildModeQueryResponseHandler(private val callback: Callback<Any>?) :
        (String) -> Unit {
    override fun invoke(response: String) = parseResponse(response)

    private fun parseResponse(response: String) {
        val json = JSONObject(response)
        val data = json.getJSONObject("data")
        if (data.getBoolean("status")) {
            // First, we need to get the current child mode.
            val model = data.getInt("model")
            runOnMainThread {
                // Every non-zero model collapses to 1, so models 1 and 2 both report 1.
                if (model == 0) {
                    runOnMainThread {
                        callback?.onSuccess(0)
                    }
                } else {
                    runOnMainThread {
                        callback?.onSuccess(1)
                    }
                }
            }
        } else {
            // The error text is read from the root object, not from "data", and may be null.
            val error = json.getStringOrDefault("error", null)
            runOnMainThread {
                callback?.onError(error)
            }
        }
    }
}
