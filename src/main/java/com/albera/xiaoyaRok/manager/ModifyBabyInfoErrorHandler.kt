package com.albera.xiaoyaRok.manager

import java.io.IOException

/**
 * 修改宝宝信息接口网络错误处理器
 *
 * 负责将网络请求失败的错误回调分发至主线程，
 * 通知业务层处理失败状态
 *
 * @param onFailure 保存失败回调
 */
internal class ModifyBabyInfoErrorHandler(
    private val onFailure: (IOException) -> Unit
) {

    /**
     * 修改宝宝信息接口网络请求异常回调处理
     *
     * 将网络请求失败的错误透传至业务层
     */
    fun onError(error: IOException) {
        // The original exception is forwarded unchanged on the main thread.
        runOnMainThread { onFailure(error) }
    }
}
