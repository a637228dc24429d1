/*
 * Reads the child mode response and, when its status is true, follows it with a second call
 * through ChildModeManager: switchChildMode when model is 0, queryChildMode otherwise. The result
 * of that follow-up, not the first response, decides between success and error. Malformed JSON, or
 * a missing "data", "status" or "model", throws out of invoke before any callback runs.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * Success handler for the child mode request; success always reports 1 once the follow-up call
 * succeeds.
 */
class ChildModeEnableResponseHandler(private val callback: Callback<Any>?) :
        (String) -> Unit {
    override fun invoke(response: String) = parseResponse(response)

    private fun parseResponse(response: String) {
        val json = JSONObject(response)
        val data = json.getJSONObject("data")
        // A false status skips all child mode handling and reports the top-level "error" field
        // instead.
        if (data.getBoolean("status")) {
            // First, we need to get the current child mode.
            val model = data.getInt("model")
            runOnMainThread {
                // Model 0 means a switch is requested; any other value only queries the current
                // state.
                if (model == 0) {
                    // ChildModeManager calls back on the network thread, so each follow-up result
                    // is posted to the main thread again before it reaches callback.
                    ChildModeManager.getInstance().switchChildMode(object : Callback<Any> {
                        override fun onSuccess(obj: Any) {
                            runOnMainThread {
                                callback?.onSuccess(1)
                            }
                        }

                        override fun onError(msg: String) {
                            runOnMainThread {
                                // The follow-up's error text is passed on unchanged: the server
                                // code, the HTTP status message, or a failure message that may be
                                // null.
                                callback?.onError(msg)
                            }
                        }
                    })
                } else {
                    ChildModeManager.getInstance().queryChildMode(object : Callback<Any> {
                        override fun onSuccess(result: Any?) {
                            runOnMainThread {
                                callback?.onSuccess(1)
                            }
                        }

                        override fun onError(error: String?) {
                            runOnMainThread {
                                callback?.onError(error)
                            }
                        }
                    })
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
