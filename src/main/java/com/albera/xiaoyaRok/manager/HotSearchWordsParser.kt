package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * 热搜词响应数据解析器
 *
 * @param callback 原始回调引用，用于将解析结果回调给调用方
 */
internal class HotSearchWordsParser(
    private val callback: Callback<List<String>>
) {

    /**
     * 解析热搜词响应数据
     *
     * 处理流程：解析三层嵌套的 JSON 数据，提取 keyword 字段，过滤空字符串后组装为 List<String>，主线程回调
     */
    fun parseSearchWords(response: String) {
        // Malformed JSON or missing data/result throws, and FbNetworkManager passes that to the
        // failure callback.
        val rootJson = JSONObject(response)
        val data = rootJson.getJSONObject("data")
        val resultArray = data.getJSONArray("result")
        // Items lacking keyword and items with an empty keyword are both dropped, so the list can
        // be shorter than result or empty.
        val words = (0 until resultArray.length())
            .map { resultArray.getJSONObject(it) }
            .map { it.getStringOrDefault("keyword", null) }
            .filterNotNull()
            .filter { it.isNotEmpty() }
        runOnMainThread { callback.onSuccess(words) }
    }
}
