/*
 * Sends log records to a remote log service, building its client from STS credentials supplied by
 * StsInfoProvider. upload and uploadCrashLog hand the work to a thread pool. Each upload first
 * calls getLogClient, which reuses the client while the credentials are valid and otherwise
 * fetches credentials and builds a new client before the record is posted. Every record carries
 * the session id, account, app and phone info, the caller's type and content, and the local time.
 * It goes to the chosen store, with a "_dev" suffix in debug builds, and missing SDK classes are
 * logged rather than raised.
 */
package com.qualerix.mobile.lib.xbase.log

import com.aliyun.sls.android.sdk.ClientConfiguration
import com.aliyun.sls.android.sdk.LOGClient
import com.aliyun.sls.android.sdk.LogException
import com.aliyun.sls.android.sdk.core.auth.CredentialProvider
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback
import com.aliyun.sls.android.sdk.model.Log
import com.aliyun.sls.android.sdk.model.LogGroup
import com.aliyun.sls.android.sdk.request.PostLogRequest
import com.aliyun.sls.android.sdk.result.PostLogResult
import com.qualerix.mobile.lib.BaseLibrary
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.base.util.UUIDUtils
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter
import com.qualerix.mobile.lib.xbase.app.AppCenter
import com.qualerix.mobile.lib.xbase.httpgw.StsInfoProvider
import com.qualerix.mobile.lib.xbase.httpgw.bean.STSResult
import com.qualerix.mobile.lib.xbase.httpgw.callback.IGetSTSInfoCallback
import com.qualerix.mobile.lib.xbase.phone.PhoneCenter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Uploads logs to the Aliyun log service.
 */
class LogCenter private constructor() {

    companion object {

        val instance: LogCenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogCenter() }
    }

    /**
     * Replaced each time fresh credentials arrive; it stays null if building it fails, and posts
     * are then skipped by the ?. call in uploadLog.
     */
    private var logClient: LOGClient? = null

    private val endpoint = "https://cn-hangzhou.log.aliyuncs.com"

    /**
     * Public and read at post time, so a change applies to later uploads.
     */
    var logProject = "mobile-sdk"

    var logStore = "alliance"

    private val logStoreSuffix = "_dev"

    private val logStore_crash = "crash"

    /**
     * Regenerated whenever credentials are fetched and a client is built, so it changes with each
     * credential refresh.
     */
    private var sessionId = ""

    /**
     * Starts the credential fetch at creation; the empty callback ignores the outcome.
     */
    init {
        // Initialize the log client.
        getLogClient {

        }
    }

    /**
     * onReady(true) means credentials were obtained, not that logClient is non-null. If the SDK
     * classes are missing, no client is built and true is still reported.
     */
    private fun getLogClient(onReady: (Boolean) -> Unit) {
        if (logClient != null && StsInfoProvider.instance.hasValidStsInfo()) {
            onReady.invoke(true)
            return
        }

        StsInfoProvider.instance.getSTSInfo(object :
            IGetSTSInfoCallback {
            override fun onSucceed(bean: STSResult.StsInfoBean?) {
                // A null bean arrives when the gateway reported success without credentials.
                if (bean == null) {
                    onReady.invoke(false)
                } else {
                    try {
                        val credentialProvider = StsTokenCredentialProvider(
                            bean.accessKeyId,
                            bean.accessKeySecret,
                            bean.token
                        )

                        // Configure the log client.
                        val conf = ClientConfiguration()
                        // 15 s connect and socket timeouts, at most 5 concurrent requests and 2
                        // retries on error.
                        conf.setConnectionTimeout(15 * 1000)
                        conf.setSocketTimeout(15 * 1000)
                        conf.setMaxConcurrentRequest(5)
                        conf.setMaxErrorRetry(2)
                        conf.setCachable(true)
                        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI)
                        logClient = LOGClient(
                            BaseLibrary.getInstance().context,
                            endpoint,
                            credentialProvider as CredentialProvider,
                            conf
                        )
                    } catch (e: NoClassDefFoundError) {
                        Logger.w("Not find the log.")
                    } catch (e: ClassNotFoundException) {
                        Logger.w("Not find the log.")
                    }
                    sessionId = UUIDUtils.generateUUID()
                    onReady.invoke(true)
                }
            }

            override fun onFailed(errorCode: String?, errorMsg: String?) {
                onReady.invoke(false)
            }

        })
    }

    /**
     * Returns at once; the upload runs on a pool thread, so the credential fetch and the network
     * work stay off the caller's thread.
     */
    fun upload(topic: LogTopic, type: String = "", content: String) {
        ThreadPoolHelper.getInstance().threadExecute {
            uploadLog(logStore, topic, type, content)
        }
    }

    /**
     * Crash records always use the crash store and the CRASH topic, whatever logStore is set to.
     */
    fun uploadCrashLog(type: String = "", content: String) {
        ThreadPoolHelper.getInstance().threadExecute {
            uploadLog(logStore_crash, LogTopic.CRASH, type, content)
        }
    }

    /**
     * The outer try catches missing-class errors thrown while the client is obtained or the record
     * is built; LogException from building or posting the request is caught inside.
     */
    private fun uploadLog(logStore: String, topic: LogTopic, type: String, content: String) {
        try {
            getLogClient { result ->
                if (!result) {
                    Logger.e("The log client is invalid.")
                    return@getLogClient
                }
                val logGroup = LogGroup(topic.value, "Android")
                val log = Log()
                log.PutContent("Session Id:", sessionId)
                log.PutContent("Account Info", RKAccountCenter.getInstance().getUser()?.toJson())
                log.PutContent("App Info", AppCenter.info.toString())
                log.PutContent("Phone Info", PhoneCenter.info.toString())
                log.PutContent("Type", type)
                log.PutContent("Content", content)
                // Formatted in the device's default time zone, unlike the credential expiration,
                // which is parsed as UTC.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                log.PutContent("Current Time", sdf.format(Date()))
                logGroup.PutLog(log)

                // For example, a debug build posts a crash to "crash_dev" and a normal upload to
                // "alliance_dev"; release builds use the names unchanged.
                val finalLogStore = if (AppCenter.info.debug) {
                    logStore + logStoreSuffix
                } else {
                    logStore
                }

                try {
                    val request = PostLogRequest(logProject, finalLogStore, logGroup)
                    // The outcome only reaches the debug log; a failed post is not retried here
                    // beyond the client's own retries.
                    logClient?.asyncPostLog(request, object :
                        CompletedCallback<PostLogRequest,
                                PostLogResult> {
                        override fun onSuccess(
                            request: PostLogRequest,
                            result: PostLogResult
                        ) {
                            onPostLogSucceeded(request, result)
                        }

                        override fun onFailure(request: PostLogRequest, exception: LogException) {
                            onPostLogFailed(request, exception)
                        }

                        /**
                         * The post log is succeeded.
                         */
                        private fun onPostLogSucceeded(
                            request: PostLogRequest,
                            result: PostLogResult
                        ) {
                            Logger.d("uploadLog - onSuccess")
                        }

                        /**
                         * The post log is failed.
                         */
                        private fun onPostLogFailed(request: PostLogRequest, e: LogException) {
                            Logger.d("uploadLog - onFailure")
                        }

                    })
                } catch (e: LogException) {
                    Logger.w("Not find the log.")
                }
            }
        } catch (e: NoClassDefFoundError) {
            Logger.w("Not find the log.")
        } catch (e: ClassNotFoundException) {
            Logger.w("Not find the log.")
        }
    }
}
