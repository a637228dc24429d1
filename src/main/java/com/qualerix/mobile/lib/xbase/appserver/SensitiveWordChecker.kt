/*
 * Checks text against the app server's sensitive-content endpoint with a GET request that sends
 * the text as the "content" parameter. One shared instance is reached through the companion. A
 * private adapter turns the HTTP result into VoidCallback calls: success drops the empty body, and
 * failure passes the code and message through.
 */
package com.qualerix.mobile.lib.xbase.appserver

import com.qualerix.mobile.lib.base.VoidCallback
import com.qualerix.mobile.lib.base.http.HttpRequest
import com.qualerix.mobile.lib.base.http.callback.HttpCallback
import com.qualerix.mobile.lib.xbase.env.RKEnvManager

class SensitiveWordChecker private constructor() {

    companion object {
        @JvmField
        val instance = SensitiveWordChecker()
    }

    fun checkSensitive(str: String, callback: VoidCallback?) {
        // The base URL is read from RKEnvManager on each call, so it follows whatever environment
        // is current at that moment.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/global/sensitive")
                .param("content", str)
                .callbackOnUiThread()
                .build().enqueue(Void::class.java, SensitiveWordCallback(callback))
    }

    private class SensitiveWordCallback(private val callback: VoidCallback?) : HttpCallback<Void?> {
        override fun onSucceed(o: Void?) {
            notifySucceed(o)
        }

        private fun notifySucceed(v: Void?) {
            callback?.onSucceed()
        }

        /**
         * With a null callback the elvis yields Unit, so failures are silently dropped.
         */
        override fun onFailed(errorCode: String, errorMsg: String) = callback?.onFailed(errorCode, errorMsg)  ?: Unit
    }


}
