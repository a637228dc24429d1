/*
 * Turns a failed banner request into a callback error and fits anywhere a function of IOException
 * is expected. The message may be null when the exception carries none.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.content.model.BannerList
import java.io.IOException

/**
 * Failure handler for the banner request; it hands only the exception message to the callback.
 */
class BannerFailureHandler(private val callback: Callback<BannerList>) :
        (IOException) -> Unit {
    /**
     * Overriding invoke makes an instance callable like a lambda.
     */
    override fun invoke(e: IOException) = handleError(e)

    private fun handleError(e: IOException) {
        // Callbacks are always delivered on the main thread.
        runOnMainThread {
            callback.onError(e.message)
        }
    }
}
