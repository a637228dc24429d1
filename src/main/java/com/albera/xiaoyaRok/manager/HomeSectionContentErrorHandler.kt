/*
 * Forwards the IOException message of a failed home-section-content request to the stored
 * callback, wrapped in runOnMainThread.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

/**
 * 首页栏目内容请求失败处理器
 *
 * @param callback 原始回调引用，用于将错误信息回调给调用方
 */
internal class HomeSectionContentErrorHandler(
    private val callback: Callback<*>
) {

    /**
     * 处理首页栏目内容请求异常
     *
     * 处理流程：切换至主线程，透传 IO 异常消息给原始回调方
     */
    fun onError(error: IOException) {
        // A null message reaches onError unchanged.
        runOnMainThread { callback.onError(error.message) }
    }
}
