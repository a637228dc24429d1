/*
 * Pairs a button index with an enabled flag defaulting to true; @Keep stops code shrinking from
 * removing it.
 */
package com.qualerix.mobile.webview.lib.bean

import android.support.annotation.Keep

@Keep
data class TitleBarButtonEnable(val index: Int, val value: Boolean = true)
