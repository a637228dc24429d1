package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject
import java.io.IOException

/**
 * 修改宝宝信息接口响应处理器
 *
 * 负责：
 * - 解析 API 返回的 `result` 字段
 * - 判断修改是否成功
 * - 将结果分发至主线程回调
 *
 * @param onSuccess 保存成功回调
 * @param onFailure 保存失败回调
 */
internal class ModifyBabyInfoResponseHandler(
    private val onSuccess: () -> Unit,
    private val onFailure: (IOException) -> Unit
) {

    /**
     * 处理修改宝宝信息接口返回的 JSON 响应
     *
     * 解析 `result` 字段（缺省为 "fail"），值为 "success" 时回调成功，否则回调失败
     */
    fun handleModifyResponse(response: String) {
        val json = JSONObject(response)
        // A missing result counts as failure because the default is "fail"; the comparison is
        // exact and case-sensitive.
        val result = json.getStringOrDefault("result", "fail")
        if (result == "success") {
            runOnMainThread { onSuccess() }
        } else {
            // A fresh IOException with fixed text replaces any server detail.
            runOnMainThread { onFailure(IOException("保存宝宝信息失败")) }
        }
    }
}
