/*
 * Wraps the KuGou music SDK's phone login in two steps: requestVerificationCode asks for an SMS
 * code, then loginWithPhone exchanges the phone number and code for login data, passed on as a
 * JSON string. Both first check the SDK configuration. If it is empty, they ask ThirdAuthHelper to
 * initialise KuGou and, on success, call themselves again with the same arguments. Results reach
 * the caller only through the callback, and failures carry one of the three string error codes.
 */
package com.qualerix.mobile.lib.kugou

import android.text.TextUtils
import com.kugou.kgmusicsdk.IKGMusicHttpResp
import com.kugou.kgmusicsdk.KGMusicSDK
import com.qualerix.mobile.lib.base.Callback
import com.qualerix.mobile.lib.base.VoidCallback
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.appserver.ThirdAuthHelper
import org.json.JSONObject

/**
 * Description KuGouAuth
 */
object KuGouAuth {

    /**
     * ERROR_GENERIC covers SDK failures, exceptions and empty login data. ERROR_AUTH_CONFIG is
     * used when configuration could not be fetched. ERROR_SERVER_RESPONSE is used when the server
     * answered with a status other than 1.
     */
    const val ERROR_GENERIC = "-1"
    const val ERROR_AUTH_CONFIG = "-2"
    const val ERROR_SERVER_RESPONSE = "-3"
    /**
     * Maps server error codes to Chinese messages, and 100103 and 101169 share one message. Any
     * unlisted code gives an empty string, including 0 from a missing field.
     */
    fun getErrorMessage(errorCode: Int): String {
        return run {
            when (errorCode) {
                /**发送验证码过程相关错误值*/
                //发送过于频繁
                100104 -> "频率超过限制，请稍后再试"
                //服务器繁忙
                100001 -> "系统繁忙，请稍后再试"
                //今天发送次数超过上限
                101163 -> "获取次数已达上限，请明日再试"
                //发送短信失败
                101077 -> "短信发送失败，请更换手机号"
                /**登录码过程相关错误值*/
                //验证码错误
                100103, 101169 -> "验证码错误"
                //失败次数过多
                100106 -> "失败次数过多，建议稍后再试"
                //验证码失效
                101168 -> "验证码失效"
                //登录超时
                100108 -> "登录超时，请稍后再试"
                //登录次数过多
                101056 -> "登录次数过多，请稍后再试"
                else -> ""
            }
        }
    }

    /**
     * 判断配置的酷狗appId和appSecret是否为空
     */
    private fun isKuGouConfigEmpty(): Boolean {
        // Returns true when either of the two strings from the SDK's configuration object is null
        // or empty, so both must be present before any SDK request is sent.
        return TextUtils.isEmpty(com.kugou.common.a.e().a()) || TextUtils.isEmpty(com.kugou.common.a.e().b())
    }

    /**
     * 请求获取验证码
     */
    fun requestVerificationCode(phoneNum: String, callback: VoidCallback) {
        if (isKuGouConfigEmpty()) {
            ThirdAuthHelper.getInstance().initKuGou(object : VoidCallback {
                override fun onFailed(code: String, message: String) {
                    Logger.e("kuGouVerificationCode onFailed: $code $message")
                    callback.onFailed(ERROR_AUTH_CONFIG, "fetch appId and appSecret fail")
                }

                override fun onSucceed() {
                    requestVerificationCode(phoneNum, callback)
                }
            })
            return
        }
        KGMusicSDK.sharedInstance().requestVerifyCode(phoneNum, object : IKGMusicHttpResp {
            override fun onSuccess(jsonObject: JSONObject) {
                Logger.e("kuGouVerificationCode onSuccess: $jsonObject")
                try {
                    // optInt returns 0 for a missing field. A response without status therefore
                    // counts as a failure, and its message comes from error code 0, which is
                    // empty.
                    val status = jsonObject.optInt("status")
                    val errorCode = jsonObject.optInt("error_code")
                    if (1 == status) {
                        callback.onSucceed()
                    } else {
                        val errorTip = getErrorMessage(errorCode)
                        callback.onFailed(ERROR_SERVER_RESPONSE, errorTip)
                    }
                } catch (e: Exception) {
                    Logger.e("kuGouVerificationCode onSuccess exception: $e")
                    callback.onFailed(ERROR_GENERIC, "fetch kugou scode fail")
                }

            }

            override fun onFail(s: String) {
                Logger.e("kuGouVerificationCode onFail: $s")
                callback.onFailed(ERROR_GENERIC, s)
            }
        })
    }


    fun loginWithPhone(phoneNum: String, verificationCode: String, callback: Callback<String>) {
        if (isKuGouConfigEmpty()) {
            ThirdAuthHelper.getInstance().initKuGou(object : VoidCallback {
                override fun onFailed(code: String, message: String) {
                    Logger.e("kuGouVerificationCode onFailed: $code $message")
                    callback.onFailed(ERROR_AUTH_CONFIG, "fetch appId and appSecret fail")
                }

                override fun onSucceed() {
                    loginWithPhone(phoneNum, verificationCode, callback)
                }
            })
            return
        }
        KGMusicSDK.sharedInstance().loginWithMobile(null, phoneNum, verificationCode, object : IKGMusicHttpResp {
            override fun onSuccess(jsonObject: JSONObject) {
                // 响应中含登录凭证，不写入日志
                Logger.e("login onSuccess")
                try {
                    val status = jsonObject.optInt("status")
                    val errorCode = jsonObject.optInt("error_code")
                    if (1 == status) {
                        // Success also needs a non-empty data field. For example, status 1 with no
                        // data still fails with ERROR_GENERIC.
                        val json = jsonObject.optString("data")
                        if (TextUtils.isEmpty(json)) {
                            callback.onFailed(ERROR_GENERIC, "kuGouLogin loginWithMobile data is empty")
                        } else {
                            callback.onSucceed(json)
                        }
                    } else {
                        callback.onFailed(ERROR_SERVER_RESPONSE, getErrorMessage(errorCode))
                    }
                } catch (e: Exception) {
                    // Unlike the verification-code path, the exception here is neither logged nor
                    // given a message.
                    callback.onFailed(ERROR_GENERIC, "")
                }

            }

            override fun onFail(s: String) {
                Logger.e("login onFail: $s")
                callback.onFailed(ERROR_GENERIC, s)
            }
        })
    }
}
