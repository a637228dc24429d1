/*
 * Uses the same MediaControlsData type as the like and favourite answer; failure passes the error
 * code and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;

/** The controls of a media detail page. */
public interface IGetDetailControlDataCallBack {
    void onSucceed(MediaControlsData data);

    void onFailed(String errorCode, String errorMessage);
}
