/*
 * Success delivers the ArtistBean, a TrackBean list, a total passed as a String rather than a
 * number, and background text; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.ArtistBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

/**
 * 获取歌手信息的回调
 */

public interface IGetArtistInfoCallback {
    void onSucceed(ArtistBean artist, List<TrackBean> trackList, String total, String backGroundText);
    void onFailed(String errorCode, String errorMessage);
}
