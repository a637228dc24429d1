/*
 * Builds the common fields of UT tracking records: OS version, a new message UUID, the current
 * time, IMEI, a fixed brand, user and app identity, and type 2. The device variant starts from
 * those fields and adds the device id and, when known, the device type id. Callers finish the
 * returned builder.
 */
package com.qualerix.mobile.lib.xbase.ut;

import android.os.Build;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.base.util.UUIDUtils;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.ut.bean.UTRequestData;

final class UTRequestFactory {
    private static final int TYPE_ONE = 0x01;
    private static final int TYPE_TWO = 0x02;
    private static final int TYPE_THREE = 0x03;

    /**
     * Each call generates a new UUID and timestamp, so every record gets its own id.
     */
    static UTRequestData.Builder createBaseRequestData() {
        return UTRequestData.builder()
                .osVersion(Build.VERSION.RELEASE) // OS版本
                .uuid(UUIDUtils.generateUUID()) // 消息UUID
                .timestamp(System.currentTimeMillis()) // 时间戳
                .imei(SystemUtils.getIMEI()) // imei
                .brand("Qualerix") // 设备品牌
                .userId(RKAccountCenter.getInstance().getUserId()) // 用户ID
                .appVersion(AppCenter.Companion.getInfo().getVersion()) // APP版本号
                .appId(AppCenter.Companion.getInfo().getAppId()) // AppID

                .type(TYPE_TWO); // type
    }

    static UTRequestData.Builder createDeviceRequestData(String deviceId) {
        UTRequestData.Builder builder = createBaseRequestData();

        // A null or empty device id is stored as an empty string, while the lookup below still
        // uses the raw id.
        builder.deviceId(TextUtils.isEmpty(deviceId) ? "" : deviceId); // 设备id
        RKDevice mRKDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
        // The type id is set only when the device is known and has a non-empty type id; otherwise
        // the builder leaves it unset.
        if (mRKDevice != null && !TextUtils.isEmpty(mRKDevice.getDevice_type_id())) {

            String deviceTypeId = mRKDevice.getDevice_type_id();
            builder.deviceTypeId(TextUtils.isEmpty(deviceTypeId)?"":deviceTypeId); // 设备类型id
        }

        return builder;
    }
}
