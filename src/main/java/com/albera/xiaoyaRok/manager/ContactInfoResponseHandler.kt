/*
 * Parses the contact info response. When status is true, the whole "data" object becomes an
 * FbContactInfo for onSuccess; otherwise onError gets the root "error" text. Both answers reach
 * the callback on the main thread. Malformed JSON, or a missing "data" or "status", throws out of
 * invoke before any callback runs.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * Success handler for contact info; FbContactInfo is built from the whole "data" object.
 */
class ContactInfoResponseHandler(private val callback: Callback<FbContactInfo>) :
        (String) -> Unit {
    override fun invoke(response: String) = parseContactInfo(response)

    private fun parseContactInfo(response: String) {
        val json = JSONObject(response)
        val data = json.getJSONObject("data")
        if (data.getBoolean("status")) {
            val info = FbContactInfo(data)
            runOnMainThread {
                callback.onSuccess(info)
            }
        } else {
            // The error text comes from the root object and may be null when the key is absent.
            val error = json.getStringOrDefault("error", null)
            runOnMainThread {
                callback.onError(error)
            }
        }
    }
}
