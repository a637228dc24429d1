/*
 * Success passes the media controls data; failure gives an error code and message instead of it.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;

/** Answer of a media like / favourite request. */
public interface IGetCollectCallback {
    void onGetCollectGuideSucceed(MediaControlsData data);

    void onGetCollectFailed(String errorCode, String errorMsg);
}
