/*
 * Caches one STS credential set and fetches a new one from the HTTP gateway only when the cached
 * set is missing or close to expiry. getSTSInfo answers at once from the cache and fails with
 * "-99" when no user is logged in. Otherwise it either starts a POST or, if a POST is already in
 * flight, parks the callback in waitingCallbacks. When the POST finishes, takeWaiting clears the
 * in-flight flag and drains the parked callbacks under one lock, so every parked caller gets the
 * same outcome as the caller that started the fetch.
 */
package com.qualerix.mobile.lib.xbase.httpgw

import com.qualerix.mobile.lib.base.http.HttpRequest
import com.qualerix.mobile.lib.base.http.callback.HttpCallback
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter
import com.qualerix.mobile.lib.xbase.env.RKEnvManager
import com.qualerix.mobile.lib.xbase.httpgw.bean.STSResult
import com.qualerix.mobile.lib.xbase.httpgw.callback.IGetSTSInfoCallback
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fetch STS information.
 */
class StsInfoProvider {

    /**
     * GET_TOKEN_PATH is appended to the gateway URL of the current app environment, which is read
     * on each fetch, so an environment change applies to the next request.
     */
    companion object {

        // The temporary authorization path.
        private const val GET_TOKEN_PATH = "/v1/sts/StsService/GetToken"

        // Instance of STS fetcher.
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StsInfoProvider() }
    }

    // STS information.
    private var stsInfo: STSResult.StsInfoBean? = null

    /**
     * True from just before the POST is enqueued until takeWaiting runs on its outcome; while it
     * is true, new callers queue instead of sending a second request.
     */
    private var requesting = AtomicBoolean(false)

    // Callbacks of callers that arrived while a fetch was in flight.
    private val waitingCallbacks = mutableListOf<IGetSTSInfoCallback>()

    /**
     * Clearing the flag and copying the list under the same lock as the enqueue check means a
     * caller either lands in this snapshot or sees the flag false and starts its own fetch, so no
     * callback is left in a list that nobody drains.
     */
    private fun takeWaiting(): List<IGetSTSInfoCallback> = synchronized(waitingCallbacks) {
        requesting.set(false)
        val waiting = waitingCallbacks.toList()
        waitingCallbacks.clear()
        waiting
    }

    /**
     * Check STS information.
     * @return true/false
     */
    fun hasValidStsInfo(): Boolean {
        // A null cache counts as invalid.
        return stsInfo?.isValid() ?: false
    }

    /**
     * Get STS information.
     */
    fun getSTSInfo(callback: IGetSTSInfoCallback) {
        if (stsInfo != null && stsInfo!!.isValid()) {
            callback.onSucceed(stsInfo)
            return
        } else if (!RKAccountCenter.getInstance().isUserValid()) {
            callback.onFailed("-99", "The acount is not logged in.")
            return
        }

        // The loop runs only while no request is in flight, so a call made during a fetch waits
        // for the result of that fetch.
        synchronized(waitingCallbacks) {
            if (requesting.get()) {
                waitingCallbacks.add(callback)
                return
            }
        }
        // The body runs at most once, because it either breaks on a cache hit or sets requesting,
        // which ends the loop. The cache is checked again because a fetch may have finished after
        // the first check.
        while (!requesting.get()) {
            if (stsInfo != null && stsInfo!!.isValid()) {
                callback.onSucceed(stsInfo)
                break
            }

            requesting.set(true)

            // Send the request.
            HttpRequest.post()
                .url(RKEnvManager.app().httpGWUrl + GET_TOKEN_PATH)
                .jsonStr("{}")
                .build()
                .enqueue(STSResult::class.java, object : HttpCallback<STSResult> {

                    override fun onSucceed(t: STSResult) {
                        onStsResult(t)
                    }

                    /**
                     * Receive the STS information.
                     */
                    private fun onStsResult(stsResult: STSResult) {
                        Logger.d("getSTSInfo success: ${stsResult.message}")
                        if (STSResult.MESSAGE_SUCCESS == stsResult.message) {
                            // A "success" reply without stsInfo stores null, and callers then get
                            // onSucceed(null).
                            stsInfo = stsResult.stsInfo
                            val waiting = takeWaiting()
                            // The caller that started the fetch is answered before the parked
                            // ones.
                            callback.onSucceed(stsInfo)
                            waiting.forEach { it.onSucceed(stsInfo) }
                        } else {
                            // A reply whose message is not "success" keeps the old cache and
                            // reports "-1" to the caller that started the fetch and to every
                            // parked caller.
                            val waiting = takeWaiting()
                            callback.onFailed("-1", "Get STS Info failed.")
                            waiting.forEach { it.onFailed("-1", "Get STS Info failed.") }
                        }
                    }

                    override fun onFailed(errorCode: String, errorMsg: String) {
                        Logger.e("getSTSInfo errorCode: $errorCode ;errorMsg: $errorMsg")
                        val waiting = takeWaiting()
                        callback.onFailed(errorCode, errorMsg)
                        waiting.forEach { it.onFailed(errorCode, errorMsg) }
                    }

                })
        }
    }

}
