package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.model.FbSectionContent
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * 首页栏目内容响应数据解析器
 *
 * @param callback 原始回调引用，用于将解析结果或错误回调给调用方
 */
internal class HomeSectionContentParser(
    private val callback: Callback<List<FbSectionContent>>
) {

    /**
     * 解析首页栏目内容响应数据
     *
     * 处理流程：解析服务端返回的 JSON 数据，封装为 FbSectionContent 列表后主线程回调；若 status 为 false，主线程回调根节点的错误信息
     */
    fun parseSectionContent(response: String) {
        // Any malformed JSON or missing data/status key throws JSONException here, which
        // FbNetworkManager passes to the failure callback.
        val json = JSONObject(response)
        val data = json.getJSONObject("data")
        val status = data.getBoolean("status")
        if (status) {
            val resultArray = data.getJSONArray("result")
            // Items keep server order; an empty result array yields an empty list passed to
            // onSuccess, not an error.
            val sectionItems = (0 until resultArray.length())
                .map { resultArray.getJSONObject(it) }
                .map { FbSectionContent(it) }
                .toList()
            runOnMainThread { callback.onSuccess(sectionItems) }
        } else {
            // The error is read from the root object, not from data, while status is read from
            // data; a missing key gives null.
            val errorMsg = json.getStringOrDefault("error", null)
            runOnMainThread { callback.onError(errorMsg) }
        }
    }
}
