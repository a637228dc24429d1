/*
 * Narrows ICallback so that both the failure code and the failure message are Strings.
 */
package com.qualerix.mobile.lib.base

import android.support.annotation.Keep

@Keep
interface Callback<D> : ICallback<D, String, String>
