/*
 * Reports a failed query as an error carrying the exception message; a null callback makes the
 * report do nothing.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

/**
 * Failure handler for this child mode query; it passes the exception message on the main thread.
 */
class ChildModeQueryFailureHandler(private val callback: Callback<Any>?) :
        (IOException) -> Unit {
    override fun invoke(e: IOException) = handleError(e)

    private fun handleError(e: IOException) {
        runOnMainThread {
            callback?.onError(e.message)
        }
    }
}
