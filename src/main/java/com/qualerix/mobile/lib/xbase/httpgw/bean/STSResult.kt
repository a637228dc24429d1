/*
 * Holds the gateway's STS reply: a message, of which only "success" counts as success for
 * StsInfoProvider, and the credential bean whose isValid decides whether a cached set can be
 * reused.
 */
package com.qualerix.mobile.lib.xbase.httpgw.bean

import android.text.TextUtils
import com.qualerix.mobile.lib.entity.BaseBean
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * STS Result.
 */
class STSResult : BaseBean() {

    companion object {
        const val MESSAGE_SUCCESS = "success"

        // Time threshold: 5 minutes.
        const val RESERVED_TIME = 5 * 60 * 1000
    }

    var stsInfo: StsInfoBean? = null

    var message: String? = null

    class StsInfoBean : BaseBean() {

        // Access Key ID.
        var accessKeyId: String? = null

        // Access Key Secret.
        var accessKeySecret: String? = null

        // Token.
        var token: String? = null

        // Expired time.
        var expiration: String? = null

        fun isValid(): Boolean {
            if (TextUtils.isEmpty(accessKeyId)
                || TextUtils.isEmpty(accessKeySecret)
                || TextUtils.isEmpty(token)
                || TextUtils.isEmpty(expiration)
            ) {
                return false
            }

            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINA)
            // The trailing Z is matched as a literal, so it is the GMT zone set here that makes
            // the time read as UTC.
            sdf.timeZone = TimeZone.getTimeZone("GMT")
            val expirationDate = sdf.parse(expiration)
            val expiredLeftTime = (expirationDate?.time ?: 0) - System.currentTimeMillis()
            // RESERVED_TIME is 300000 ms. An expiration of 10:00:00Z checked at 09:57:00 UTC
            // leaves 180000 ms, so the set counts as invalid and the caller refetches early.
            return expiredLeftTime >= RESERVED_TIME
        }
    }

}
