/*
 * Success passes the whole SkillHomeResponse for the page; failure passes the error code and
 * message strings.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillHomeResponse;

/**
 * 技能首页数据回调
 */
public interface IGetSkillHomeDataCallback {
    void onGetSkillHomeDataSucceed(SkillHomeResponse skillHome);

    void onGetSkillHomeDataFailed(String errorCode, String errorMsg);
}
