/*
 * Success passes a v3 MediaDetailV3Data for the page; failure passes the error code and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaDetailV3Data;

/** The media middleware's detail page data. */
public interface IGetMediaWareDetailDataCallBack {
    void onSucceed(MediaDetailV3Data data);

    void onFailed(String errorCode, String errorMessage);
}
