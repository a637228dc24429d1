/*
 * Passes the message of a failed featured-banner request's IOException to the stored callback
 * through runOnMainThread.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import java.io.IOException

/**
 * 精选轮播图请求失败处理器
 *
 * @param callback 原始回调引用，用于将错误信息回调给调用方
 */
internal class FeaturedBannerErrorHandler(
    private val callback: Callback<*>
) {

    /**
     * 处理精选轮播图请求异常
     *
     * 处理流程：切换至主线程，透传 IO 异常消息给原始回调方
     */
    fun onError(error: IOException) {
        // The message may be null and is forwarded as is.
        runOnMainThread { callback.onError(error.message) }
    }
}
