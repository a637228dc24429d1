/*
 * Value type whose device type and type are fixed at construction.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean

import android.support.annotation.Keep

@Keep
data class ThirdOauthRequestBean(
    val deviceTypeId: String,
    val type: String
) {
    /**
     * These are declared in the body rather than the constructor, so they stay out of equals,
     * hashCode, toString and copy.
     */
    var deviceId: String? = null
    var skillId: String? = null
}
