/*
 * Success passes MediaSeekToData holding the new position; failure passes the error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaSeekToData;

/** Answer of a media seek: the new offset. */
public interface ISeekToCallback {
    void onSucceed(MediaSeekToData data);

    void onFailed(String errorCode, String errorMessage);
}
