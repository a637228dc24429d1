/*
 * Success carries nothing; a failed upload gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/** Answer of a third-party auth bind upload. */
public interface IUploadThirdAuthCallback {
    void onSucceed();

    void onFailed(String errorCode, String errorMsg);
}
