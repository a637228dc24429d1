/*
 * Success passes the answer as raw text for the caller to parse; failure gives code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/** Answer of a third-party auth info request, as the raw answer text. */
public interface IGetThirdAuthInfoCallback {
    void onSucceed(String data);

    void onFailed(String errorCode, String errorMsg);
}
