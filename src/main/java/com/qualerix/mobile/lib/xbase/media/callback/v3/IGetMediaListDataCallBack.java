/*
 * Delivers media list data as one MediaListV3Data object, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.media.callback.v3;

import com.qualerix.mobile.lib.entity.bean.media.v3.data.MediaListV3Data;

public interface IGetMediaListDataCallBack {
    void onSucceed(MediaListV3Data data);

    void onFailed(String errorCode, String errorMessage);
}
