/*
 * Success carries nothing; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/** Answer of a third-party auth unbind. */
public interface IUnbindAuthCallback {
    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
