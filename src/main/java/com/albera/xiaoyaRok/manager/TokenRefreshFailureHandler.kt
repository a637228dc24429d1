/*
 * Adapts a token-refresh network failure into callback.onError on the main thread, forwarding only
 * the exception message, which may be null.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean
import java.io.IOException

internal class TokenRefreshFailureHandler(private val callback: Callback<TokenRefreshResponseBean>) : (IOException) -> Unit {
    override fun invoke(it: IOException) {
        runOnMainThread {
            callback.onError(it.message)
        }
    }
}
