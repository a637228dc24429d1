/*
 * Success passes a SkillListResponse for either a topic or a category; failure passes the code and
 * message.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillListResponse;

/**
 * 技能列表（专题/分类）回调
 */
public interface IGetSkillListCallback {
    void onGetSkillListSucceed(SkillListResponse skillList);

    void onGetSkillListFailed(String errorCode, String errorMsg);
}
