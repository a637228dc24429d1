/*
 * Asks the app server for the device types that support cloud alarms, then answers per device
 * whether it qualifies. getAlarmCloudSupport sends an asynchronous GET with type=cloudAlarm and
 * hands the reply to AlarmCloudSupportCallback, which receives this helper. isSupportCloudAlarm
 * reads the shared cloudAlarmSupportList. That list is null until something assigns it, so every
 * check returns false before then.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceCompatBean;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.util.RKDeviceUtils;

import java.util.List;

public class CloudAlarmConfigHelper {

    private static volatile CloudAlarmConfigHelper mInstance;

    public CloudAlarmConfigHelper() {
    }

    /**
     * The volatile field and the second null check inside the lock mean that racing threads
     * calling getInstance create at most one instance.
     */
    static CloudAlarmConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (CloudAlarmConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new CloudAlarmConfigHelper();
                }
            }
        }
        return mInstance;
    }

    List<DeviceCompatBean> cloudAlarmSupportList;

    public void getAlarmCloudSupport() {
        Logger.d("Start to getAlarmCloudSupport for service .");
        // enqueue returns at once, so the list is not ready when this method returns.
        HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/compat")
                .param("type", "cloudAlarm")
                .build()
                .enqueue(DeviceCompatBean.class, new AlarmCloudSupportCallback(this));
    }

    public boolean isSupportCloudAlarm(String deviceId) {
        boolean isSupport = false;
        if (!TextUtils.isEmpty(deviceId)) {
            RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (device != null) {
                if (!CollectionUtils.isEmpty(cloudAlarmSupportList)) {
                    for (DeviceCompatBean deviceCompatBean : cloudAlarmSupportList) {
                        // A device qualifies when an entry has its type id and its build version
                        // is equal to or above the entry's minimum. The loop does not stop at a
                        // match, so every matching entry is logged.
                        if (deviceCompatBean.getDeviceTypeId().equals(device.getDevice_type_id())
                                && RKDeviceUtils.getBuildVersion(device).compareTo(RKDeviceUtils.getBuildVersion(deviceCompatBean.getMiniVersion())) >= 0) {
                            Logger.d("isSupportCloudAlarm deviceId=" + device.getId() + " ；version=" + device.getOta() + " minVersion=" + deviceCompatBean.getMiniVersion());
                            isSupport = true;
                        }
                    }
                }
            }
        }
        return isSupport;
    }
}
