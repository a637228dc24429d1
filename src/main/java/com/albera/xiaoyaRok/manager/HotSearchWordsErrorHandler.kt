/*
 * Delivers the IOException message of a failed hot-search-words request to the stored callback
 * through runOnMainThread.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

/**
 * 热搜词请求失败处理器
 *
 * @param callback 原始回调引用，用于将错误信息回调给调用方
 */
internal class HotSearchWordsErrorHandler(
    private val callback: Callback<*>
) {

    /**
     * 处理热搜词请求异常
     *
     * 处理流程：切换至主线程，透传 IO 异常消息给原始回调方
     */
    fun onError(error: IOException) {
        // The message can be null; it is forwarded unchanged.
        runOnMainThread { callback.onError(error.message) }
    }
}
