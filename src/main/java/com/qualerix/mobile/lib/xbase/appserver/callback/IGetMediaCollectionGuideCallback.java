/*
 * Success passes the guide bean; failure gives an error code and message in its place.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.MediaCollectionGuideBean;

/** Answer of the media favourite guide request. */
public interface IGetMediaCollectionGuideCallback {
    void onGetMediaCollectionGuideSucceed(MediaCollectionGuideBean data);

    void onGetMediaCollectionGuideFailed(String errorCode, String errorMsg);
}
