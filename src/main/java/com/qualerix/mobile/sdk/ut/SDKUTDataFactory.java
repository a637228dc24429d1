/*
 * Creates the partly filled event builders that SDKUTCenter completes. The base builder stamps the
 * OS version, a fresh uuid, the current time, IMEI, app key, current userId, SDK version, package
 * name and level. The device builder starts from it and adds deviceId and deviceTypeId from
 * RKDeviceCenter.
 */
package com.qualerix.mobile.sdk.ut;

import android.os.Build;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.base.util.UUIDUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.ut.bean.UTRequestData;
import com.qualerix.mobile.sdk.QualerixMobileSDK;

final class SDKUTDataFactory {

    private static final int LEVEL_ONE = 1;
    private static final int LEVEL_TWO = 2;
    private static final int LEVEL_THREE = 3;

    /**
     * Every call yields a new uuid and timestamp, and reads the app key and userId at that moment;
     * level is always LEVEL_TWO.
     */
    static UTRequestData.Builder createBaseBuilder() {
        return UTRequestData.builder()
                .osVersion(Build.VERSION.RELEASE)
                .uuid(UUIDUtils.generateUUID())
                .timestamp(System.currentTimeMillis())
                .imei(SystemUtils.getIMEI())
                .appKey(QualerixMobileSDK.getAppKey())
                .userId(RKAccountCenter.getInstance().getUserId())
                .version("1.9.0")
                .packageName("com.qualerix.mobile.sdk")
                .level(LEVEL_TWO);
    }

    static UTRequestData.Builder createDeviceBuilder(String deviceId) {
        UTRequestData.Builder builder = createBaseBuilder();
        // A null or empty id leaves the builder identical to the base builder.
        if (!TextUtils.isEmpty(deviceId)) {
            builder.deviceId(deviceId);
            // The lookup runs only for a non-empty id, and its result sets deviceTypeId only when
            // a device is found.
            RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (rkDevice != null) {
                String deviceTypeId = rkDevice.getDevice_type_id();
                // An empty or null type id is stored as "".
                builder.deviceTypeId(TextUtils.isEmpty(deviceTypeId) ? "" : deviceTypeId);
            }
        }
        return builder;
    }
}
