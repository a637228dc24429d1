/*
 * Success passes the MediaControlsData from the reply; failure passes the error code and message
 * strings.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;

/** Answer of a media like / favourite request. */
public interface ICollectionCallBack {
    void onSucceed(MediaControlsData data);

    void onFailed(String errorCode, String errorMessage);
}
