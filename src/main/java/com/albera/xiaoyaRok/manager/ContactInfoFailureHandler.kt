/*
 * Routes a failed contact info request to the callback's onError. The exception's message is
 * passed on as is and can be null. The class fits anywhere a function of IOException is expected.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo
import java.io.IOException

/**
 * Failure handler for contact info; only the exception message reaches the callback, on the main
 * thread.
 */
class ContactInfoFailureHandler(private val callback: Callback<FbContactInfo>) :
        (IOException) -> Unit {
    override fun invoke(e: IOException) = handleError(e)

    private fun handleError(e: IOException) {
        runOnMainThread {
            callback.onError(e.message)
        }
    }
}
