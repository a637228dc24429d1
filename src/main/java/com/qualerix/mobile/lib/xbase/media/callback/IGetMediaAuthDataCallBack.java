/*
 * Success passes a v3 MediaAuthData describing the sign-in; failure passes the error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaAuthData;

/** A media app's sign-in state. */
public interface IGetMediaAuthDataCallBack {
    void onSucceed(MediaAuthData data);

    void onFailed(String errorCode, String errorMessage);
}
