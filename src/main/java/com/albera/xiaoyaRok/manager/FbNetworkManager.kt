/*
 * Sends HTTP requests through one shared OkHttp client and delivers either the response text or an
 * IOException to caller-supplied lambdas. get, post and postForm only build a Request: they
 * resolve the URL, add the shared header and attach a body, then hand off to startRequest.
 * startRequest enqueues the call asynchronously, so both lambdas run on OkHttp's dispatcher
 * thread, not the main thread, and callers must switch threads themselves before touching UI.
 */
package com.albera.xiaoyaRok.manager

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import com.qualerix.mobile.lib.base.http.HostOverride
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object FbNetworkManager {
    private val jsonMediaType = MediaType.parse("application/json")
    private val formMediaType = MediaType.parse("application/x-www-form-urlencoded")
    private val imageMediaType = MediaType.parse("image/jpg")

    private val client: OkHttpClient = HostOverride.apply(OkHttpClient().newBuilder())
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
            .apply {
                // Only one call runs at a time; later enqueued calls wait in the dispatcher queue
                // and start in the order they were queued.
                dispatcher().maxRequests = 1
            }

    private val baseUrl = "http://203.0.113.10:7889/"

    fun get(url: String,
            success: (String) -> Unit,
            failure: (IOException) -> Unit) {
        // Paths not starting with "http" are appended to baseUrl, so "user/info" becomes baseUrl +
        // "user/info"; "http…" and "https…" URLs are used unchanged.
        val realUrl = if (!url.startsWith("http")) baseUrl + url else url
        val request = Request.Builder()
                .apply { addHeaders(this) }
                .get()
                .url(realUrl)
                .build()
        startRequest(request, success, failure)
    }

    fun post(url: String,
             param: String,
             success: (String) -> Unit,
             failure: (IOException) -> Unit) {
        val realUrl = if (!url.startsWith("http")) baseUrl + url else url
        // The param string is sent as-is with a JSON content type, so the caller must pass
        // already-serialized JSON.
        val body = RequestBody.create(jsonMediaType, param.toByteArray())
        val request = Request.Builder()
                .apply { addHeaders(this) }
                .post(body)
                .url(realUrl)
                .build()
        startRequest(request, success, failure)
    }

    fun postForm(url: String,
                 param: String,
                 success: (String) -> Unit,
                 failure: (IOException) -> Unit) {
        val realUrl = if (!url.startsWith("http")) baseUrl + url else url
        // The param is sent unchanged, so it must already be URL-encoded, for example "a=1&b=2".
        val body = RequestBody.create(formMediaType, param.toByteArray())
        val request = Request.Builder()
                .apply { addHeaders(this) }
                .post(body)
                .url(realUrl)
                .build()
        startRequest(request, success, failure)
    }

    private fun addHeaders(builder: Request.Builder) {
        builder.addHeader("User-Agent", "Fb-Android")
    }

    private fun startRequest(request: Request,
                             success: (String) -> Unit,
                             failure: (IOException) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call?, e: IOException?) {
                if (e != null) {
                    // A failed DNS lookup is reported with a fixed no-network message instead of
                    // the raw exception.
                    if (e is UnknownHostException) failure(IOException("无可用网络"))
                    else failure(e)
                } else failure(IOException("未知错误"))
            }

            override fun onResponse(call: Call?, response: Response?) {
                if (response == null) {
                    failure(IOException("未知错误"))
                } else {
                    val body = response.body()
                    // A non-2xx status or a missing body is reported as a generic failure without
                    // reading the body.
                    if (body == null || !response.isSuccessful) failure(IOException("未知错误"))
                    else {
                        try {
                            // Exceptions thrown inside success are also caught here, so a parse
                            // error in a response handler ends up in failure, wrapped in an
                            // IOException if needed.
                            success(body.string())
                        } catch (e: Exception) {
                            failure(if (e is IOException) e else IOException("未知错误", e))
                        }
                    }
                }
            }
        })
    }
}
