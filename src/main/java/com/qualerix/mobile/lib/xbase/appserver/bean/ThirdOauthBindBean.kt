/*
 * Immutable four-string value type, marked @Keep so shrinking neither removes nor renames it.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean

import android.support.annotation.Keep

@Keep
data class ThirdOauthBindBean(
    val deviceTypeId: String,
    val deviceId: String,
    val type: String,
    val tokenInfo: String
)
