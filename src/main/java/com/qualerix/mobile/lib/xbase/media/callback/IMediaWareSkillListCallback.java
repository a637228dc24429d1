/*
 * Success passes SkillBean items in a list; failure passes the error code and message strings
 * instead.
 */
package com.qualerix.mobile.lib.xbase.media.callback;

import com.qualerix.mobile.lib.entity.bean.media.SkillBean;

import java.util.List;

/** The media middleware's skill list. */
public interface IMediaWareSkillListCallback {
    void onSucceed(List<SkillBean> skills);

    void onFailed(String errorCode, String errorMessage);
}
