/*
 * Posts a block to the Android main looper, either at once or after a delay in milliseconds, so
 * background callbacks can update UI.
 */
@file:JvmName("FbNetworkManagerKt")

package com.albera.xiaoyaRok.manager

import android.os.Handler
import android.os.Looper

fun runOnMainThread(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post { block() }
}

fun runOnMainThreadDelayed(delay: Long, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ block() }, delay)
}
