package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject
import java.io.IOException

/**
 * 夜间模式信息上报接口响应处理器
 *
 * 负责：
 * - 解析 API 返回的 `result` 字段
 * - 判断上报是否成功
 * - 将结果分发至主线程回调
 *
 * @param onSuccess 上报成功回调
 * @param onFailure 上报失败回调
 */
internal class NightModeLogResponseHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: (IOException) -> Unit
) {

    /**
     * 处理夜间模式上报接口返回的 JSON 响应
     *
     * 解析 `result` 字段（缺省为 "fail"），值为 "success" 时回调成功，否则回调失败
     */
    fun handleNightModeResponse(response: String) {
        val json = JSONObject(response)
        // A missing result is treated as failure; only the exact string "success" succeeds.
        val result = json.getStringOrDefault("result", "fail")
        if (result == "success") {
            runOnMainThread { onSuccess() }
        } else {
            // The server's reply is not included; callers only see this fixed message.
            runOnMainThread { onFailure(IOException("夜间模式信息提交失败")) }
        }
    }
}
