/*
 * Success carries no value and must be implemented, while the failure handler can be left as is.
 */
package com.qualerix.mobile.lib.base

import android.support.annotation.Keep

@Keep
interface IVoidCallback<CODE, MESSAGE> {

    fun onSucceed()

    fun onFailed(code: CODE, message: MESSAGE) {}
}
