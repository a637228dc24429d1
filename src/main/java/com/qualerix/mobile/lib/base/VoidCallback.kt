/*
 * Sets IVoidCallback's failure code and message to String, so only onSucceed must be written.
 */
package com.qualerix.mobile.lib.base

import android.support.annotation.Keep

@Keep
interface VoidCallback : IVoidCallback<String, String>
