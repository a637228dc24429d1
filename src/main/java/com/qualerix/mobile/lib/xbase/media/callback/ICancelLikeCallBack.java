/*
 * Reports cancelling a like: success carries no data, while failure gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

public interface ICancelLikeCallBack {
    void onSucceed();
    void onFailed(String errorCode, String errorMessage);
}
