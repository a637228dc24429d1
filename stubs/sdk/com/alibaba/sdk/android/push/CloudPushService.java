// Stand-in for the Aliyun push SDK, which is not served: only the members this app calls.
// Registering gives this install a device id, made once and kept across starts.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private String deviceId;

    public void register(Context context, CommonCallback callback) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("alicloudpush", Context.MODE_PRIVATE);
        deviceId = sp.getString("deviceId", null);
        if (deviceId == null) {
            // Made on the device, and the callback is answered at once. The real SDK gets its
            // device id from the Aliyun push server later.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("deviceId", deviceId).apply();
        }
        if (callback != null) callback.onSuccess(deviceId);
    }

    /** The install's device id, null before register. */
    public String getDeviceId() {
        return deviceId;
    }
}
