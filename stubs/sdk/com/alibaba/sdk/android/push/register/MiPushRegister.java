// Stand-in for the Aliyun push SDK, which is not served: only the members this app calls.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    /** Opens the Xiaomi vendor channel, which exists only on Xiaomi phones: none here, so nothing is opened. */
    public static void register(Context context, String appId, String appKey) {
    }
}
