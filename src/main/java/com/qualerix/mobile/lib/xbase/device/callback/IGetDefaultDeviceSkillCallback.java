/*
 * Success passes one InternalAppBean as the default skill; failure gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;

/**
 * The current device's default skill source.
 */
public interface IGetDefaultDeviceSkillCallback {
    void onGetDefaultDeviceSkillSuccess(InternalAppBean skill);

    void onGetDefaultDeviceSkillFailed(String errorCode, String errorMsg);
}
