// Stand-in for the Aliyun push SDK, which is not served: only the members this app calls.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    public static synchronized void init(Context context) {
        if (service == null) service = new CloudPushService();
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
