/*
 * Success passes a single SkillItemBean, the same type the lists use; failure passes the code and
 * message.
 */
package com.qualerix.mobile.skill.lib.callback;

import com.qualerix.mobile.lib.entity.bean.skill.discovery.SkillItemBean;

/**
 * 技能详情回调
 */
public interface IGetSkillDetailCallback {
    void onGetSkillDetailSucceed(SkillItemBean skillItem);

    void onGetSkillDetailFailed(String errorCode, String errorMsg);
}
