/*
 * A successful reply is written straight into the helper's package-private cloudAlarmSupportList
 * field, replacing any earlier list. A failure only logs and leaves the previous value in place.
 */
package com.qualerix.mobile.skill.lib;

import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceCompatBean;

import java.util.List;

/**
 * The answer to {@link CloudAlarmConfigHelper#getAlarmCloudSupport()}: keeps the device types (and minimum versions)
 * that support cloud alarms in the helper.
 */
class AlarmCloudSupportCallback implements HttpCallback<List<DeviceCompatBean>> {

    private final CloudAlarmConfigHelper helper;

    AlarmCloudSupportCallback(CloudAlarmConfigHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSucceed(List<DeviceCompatBean> supportList) {
        Logger.d("getAlarmCloudSupport succeed " + supportList);
        // Stores the list as received, without copying, so a null or empty list also overwrites
        // the old value.
        helper.cloudAlarmSupportList = supportList;
    }

    @Override
    public void onFailed(String code, String message) {
        Logger.e("getAlarmCloudSupport failed code=" + code + " ;message=" + message);
    }
}
