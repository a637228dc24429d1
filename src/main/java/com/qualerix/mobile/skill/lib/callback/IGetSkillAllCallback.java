/*
 * Success passes every SkillItemBean in one list; failure passes the error code and message
 * strings.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillItemBean;

import java.util.List;

/**
 * 全部技能回调
 */
public interface IGetSkillAllCallback {
    void onGetSkillAllSucceed(List<SkillItemBean> skillList);

    void onGetSkillAllFailed(String errorCode, String errorMsg);
}
