/*
 * Private reified helpers turn org.json objects and arrays into typed values by converting them
 * back to JSON text and passing that text to JSONHelper.
 */
package com.qualerix.mobile.lib.base.json

import com.qualerix.mobile.lib.base.json.JSONHelper
import org.json.JSONArray
import org.json.JSONObject

//方向只能使用内联函数，用inline修饰，目的是使系统在执行的时候就将目标函数的源码
// 拷贝到调用方的方法中，这样泛型的参数就能准确识别到JAVA的class了
private inline fun <reified T> fromJsonObject(obj: JSONObject): T? {
    return JSONHelper.fromJson(obj.toString(), T::class.java)
}

private inline fun <reified T> fromJsonArray(array: JSONArray): MutableList<T?> {
    val result = mutableListOf<T?>()
    for (i in 0 until array.length()) {
        val jsonObject = array.getJSONObject(i)
        // Elements that JSONHelper maps to null are skipped, so the list can be shorter than the
        // array; a non-object element makes getJSONObject throw.
        JSONHelper.fromJson<T>(jsonObject.toString(),T::class.java)?.let {
            result.add(it)
        }
    }
    return result
}
