/*
 * Success passes the skills as a list of InternalAppBean; failure gives an error code and message
 * instead.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import java.util.List;

/**
 * The current device's default skill list.
 */
public interface IGetDeviceDefaultSkillListCallback {
    void onGetDefaultSkillListSuccess(List<InternalAppBean> skills);

    void onGetDefaultSkillListFailed(String errorCode, String errorMsg);
}
