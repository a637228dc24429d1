/*
 * Third-party authorization steps that a bridge module can ask the host to perform. None of them
 * returns a value. Every outcome arrives through the callback argument: an IThirdAuthCallback, a
 * Callback<String> that carries a token for a cpId, or a VoidCallback that signals completion.
 */
package com.qualerix.mobile.webview.lib.delegate

import com.qualerix.mobile.lib.base.Callback
import com.qualerix.mobile.lib.base.VoidCallback
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IThirdAuthCallback

interface BridgeModuleOAuthDelegate {
    fun xmly(callback: IThirdAuthCallback)
    fun commonToken(cpId: String, callback: Callback<String>)
    fun commonUnbind(cpId: String, callback: VoidCallback)

    fun qq(iThirdAuthCallback: IThirdAuthCallback)
    fun wx(iThirdAuthCallback: IThirdAuthCallback)

    fun kugouScode(kugouCode: String, voidCallback: VoidCallback)
    fun kugouBind(clientId: String, gsn: String, voidCallback: VoidCallback)


    fun miHome(userId: String, token: String, expire: Int, redirect_url: String, callback: IThirdAuthCallback)
}
