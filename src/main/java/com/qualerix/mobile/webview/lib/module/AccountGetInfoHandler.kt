/*
 * Answers the App module's accountGetInfo call. It builds an AccountInfo from the signed-in user
 * and the current device, converts it to JSON with JSONHelper and sends it back to the page as a
 * success event.
 */
package com.qualerix.mobile.webview.lib.module

import com.qualerix.mobile.lib.base.json.JSONHelper
import com.qualerix.mobile.lib.base.util.Logger
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter
import com.qualerix.mobile.webview.lib.RKWebBridge
import com.qualerix.mobile.webview.lib.RKWebBridgeEvent
import com.qualerix.mobile.webview.lib.bean.AccountInfo

internal object AccountGetInfoHandler : RKWebMethodAction {
    override fun invoke(bridge: RKWebBridge, event: RKWebBridgeEvent) {
        Logger.d("The get account info is called.")
        val accountCenter = RKAccountCenter.getInstance()
        val accountInfo = accountCenter.user
        val info: AccountInfo
        // A missing user or an empty access token counts as logged out, so only isLogin=false is
        // set and no user or device data is sent.
        if (accountInfo == null || accountInfo.accessToken.isNullOrEmpty()) {
            info = AccountInfo().apply {
                this.isLogin = false
            }
        } else {
            val deviceCenter = RKDeviceCenter.getInstance()
            val currentDevice = deviceCenter.currentDevice
            info = AccountInfo().apply {
                this.isLogin = true
                this.userId = accountInfo.userId
                this.userToken = accountInfo.accessToken
                // currentDevice can be null, so a signed-in user with no current device gets a
                // null id and nick but still a deviceCount; for example, two cached devices give
                // deviceCount 2.
                this.qualerixId = currentDevice?.id
                this.qualerixNick = currentDevice?.nick
                this.deviceCount = RKDeviceCenter.getInstance().cachedDeviceList.size
            }
        }

        val result = JSONHelper.toJsonObject(info)
        bridge.nativeToJS(event.toResponse().success(result)!!.toEventString())
    }
}
