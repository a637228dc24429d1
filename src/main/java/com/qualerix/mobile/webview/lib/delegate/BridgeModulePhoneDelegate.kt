/*
 * Host hooks for touch and scroll events, plus a key-value store. storageGet answers
 * asynchronously through StorageCallback.onResult instead of returning a value.
 */
package com.qualerix.mobile.webview.lib.delegate

import com.qualerix.mobile.webview.lib.callback.StorageCallback

interface BridgeModulePhoneDelegate {
    fun touchDown()
    fun touchUp()
    fun touchMove()
    fun scroll(x: Float, y: Float)
    fun storageGet(key: String, callback: StorageCallback)
    fun storageSave(key: String, value: String)
    fun storageRemove(key: String)
}
