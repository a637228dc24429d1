/*
 * Success passes one DomainInfoBean per domain in a list; failure gives an error code and message
 * instead.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.skill.DomainInfoBean;
import java.util.List;

/**
 * The default skills per domain of a device.
 */
public interface IGetDefaultSkillCallback {
    void onGetDefaultSkillSuccess(List<DomainInfoBean> domainInfoList);

    void onGetDefaultSkillFailed(String errorCode, String errorMsg);
}
