/*
 * Success may pass a null info object, so check it before use; failure gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthInfoBean;

/** Answer of a third-party OAuth info request (the info may be null). */
public interface IGetThirdOauthInfoCallback {
    void onGetThirdOauthInfoSucceed(ThirdOauthInfoBean info);

    void onGetThirdOauthInfoFailed(String errorCode, String errorMsg);
}
