/*
 * Hands a network failure to callback.onError on the main thread, passing the exception message,
 * which may be null.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

internal class FeedbackFailureHandler(private val callback: Callback<Int>) : (IOException) -> Unit {
    override fun invoke(it: IOException) {
        runOnMainThread {
            callback.onError(it.message)
        }
    }
}
