/*
 * Success delivers the song list's TrackBean entries, an extra bean of type d, and background
 * text; failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.d;

import java.util.List;

/**
 * 获取歌单列表回调
 */

public interface IGetSongListCallBack {
    void onSucceed(List<TrackBean> trackList, d extBean, String backGroundText);
    void onFailed(String errorCode, String errorMessage);
}
