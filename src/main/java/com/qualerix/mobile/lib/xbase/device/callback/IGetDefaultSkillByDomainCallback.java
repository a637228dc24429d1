/*
 * Success passes the DomainInfoBean for the one domain asked about; failure gives an error code
 * and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.entity.bean.device.skill.DomainInfoBean;

/**
 * The default skill of one domain for the current device.
 */
public interface IGetDefaultSkillByDomainCallback {
    void onGetDefaultSkillByDomainSuccess(DomainInfoBean domainInfo);

    void onGetDefaultSkillByDomainFailed(String errorCode, String errorMsg);
}
