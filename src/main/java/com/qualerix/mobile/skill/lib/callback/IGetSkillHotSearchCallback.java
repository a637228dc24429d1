/*
 * Success passes the terms as plain strings; failure passes the code and message.
 */
package com.qualerix.mobile.skill.lib.callback;

import java.util.List;

/**
 * 技能热搜词回调
 */
public interface IGetSkillHotSearchCallback {
    void onGetSkillHotSearchSucceed(List<String> hotList);

    void onGetSkillHotSearchFailed(String errorCode, String errorMsg);
}
