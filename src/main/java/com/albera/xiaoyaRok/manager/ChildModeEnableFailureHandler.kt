/*
 * Reports a failed child mode request as an error, with the exception message, on the main thread;
 * a null callback means nothing is reported.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

/**
 * Failure handler for the child mode request; a null callback makes it a no-op.
 */
class ChildModeEnableFailureHandler(private val callback: Callback<Any>?) :
        (IOException) -> Unit {
    override fun invoke(e: IOException) = handleError(e)

    private fun handleError(e: IOException) {
        runOnMainThread {
            callback?.onError(e.message)
        }
    }
}
