/*
 * Turns a recommend-categories JSON response into a list of category IDs sorted by each object's
 * order field and delivers it through runOnMainThread. When data.status is false, the error string
 * from the root object is delivered instead. The sort is an insertion sort built with fold.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * 推荐分类ID响应数据解析器
 *
 * @param callback 原始回调引用，用于将解析结果或错误回调给调用方
 */
internal class RecommendCategoriesParser(
    private val callback: Callback<List<Int>>
) {

    /**
     * 解析推荐分类ID响应数据
     *
     * 处理流程：解析 JSON 数据，按 order 升序排列分类对象，提取分类 ID 列表，主线程回调；若 status 为 false，主线程回调根节点的错误信息
     */
    fun parseRecommendCategories(str: String) {
        // Malformed JSON, or a missing data, status or result key, throws here instead of reaching
        // onError.
        val rootJson = JSONObject(str)
        val data = rootJson.getJSONObject("data")
        val status = data.getBoolean("status")
        if (status) {
            val resultArray = data.getJSONArray("result")
            val sortedCategories = (0 until resultArray.length())
                .map { resultArray.getJSONObject(it) }
                .fold(mutableListOf<JSONObject>()) { sortedList, categoryObject ->
                    if (sortedList.isEmpty()) {
                        sortedList.add(categoryObject)
                    } else {
                        // Each object goes before the first placed object whose order is greater
                        // than or equal to its own, so among equal orders the later object comes
                        // first.
                        val insertedPosition = sortedList.firstOrNull { existingCategory ->
                            val existingOrder = existingCategory.getString("order").toInt()
                            val currentOrder = categoryObject.getString("order").toInt()
                            // Example: orders 3, 1, 2 give [3], then [1, 3], then [1, 2, 3].
                            existingOrder >= currentOrder
                        }
                        if (insertedPosition != null) {
                            sortedList.add(sortedList.indexOf(insertedPosition), categoryObject)
                        } else {
                            sortedList.add(categoryObject)
                        }
                    }
                    sortedList
                }
            // IDs that come back null are dropped, and a non-numeric id throws
            // NumberFormatException.
            val categoryIdList = sortedCategories
                .map { it.getStringOrDefault("id", null) }
                .filterNotNull()
                .map { it.toInt() }
                .toList()
            runOnMainThread { callback.onSuccess(categoryIdList) }
        } else {
            val errorMsg = rootJson.getStringOrDefault("error", null)
            runOnMainThread { callback.onError(errorMsg) }
        }
    }
}
