/*
 * Success passes the token object; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthToken;

/** Answer of a third-party OAuth token request. */
public interface IGetThirdOauthTokenCallback {
    void onGetThirdOauthTokenSucceed(ThirdOauthToken token);

    void onGetThirdOauthTokenFailed(String errorCode, String errorMsg);
}
