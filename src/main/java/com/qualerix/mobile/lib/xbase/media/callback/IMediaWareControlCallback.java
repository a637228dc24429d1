/*
 * Success passes the MediaWareControlData the middleware returned; failure passes the error code
 * and message strings.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareControlData;

/** Answer of a media middleware control intent. */
public interface IMediaWareControlCallback {
    void onSucceed(MediaWareControlData data);

    void onFailed(String errorCode, String errorMessage);
}
