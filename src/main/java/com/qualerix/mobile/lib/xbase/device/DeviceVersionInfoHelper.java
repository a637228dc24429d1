/*
 * Fetches the OTA changelog for a device with a GET request to the app service and delivers it on
 * the UI thread; getInstance lazily creates one shared helper, which keeps no per-request state.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceVersionContentCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

/**
 * 设备Helper
 */

public class DeviceVersionInfoHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static DeviceVersionInfoHelper mInstance;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating one.
     */
    static DeviceVersionInfoHelper getInstance() {
        if (null == mInstance) {
            synchronized (DeviceVersionInfoHelper.class) {
                if (null == mInstance) {
                    mInstance = new DeviceVersionInfoHelper();
                }
            }
        }
        return mInstance;
    }

    public void getDeviceVersionContent(final String deviceId,
                                        @NonNull final IGetDeviceVersionContentCallback callback) {
        // An empty or null deviceId fails at once with code "miss_argument", without sending a
        // request.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onGetDeviceVersionContentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "qualerixId"));
        } else {
            // The device id is sent as the qualerixId query parameter to the checkMobile path
            // under the environment's app service URL.
            HttpRequest.get().url(RKEnvManager.app().getAPPServiceUrl() + "/v2/ota/checkMobile")
                    .param("qualerixId", deviceId)
                    .callbackOnUiThread()
                    .build().enqueue(String.class, new HttpCallback() {
                @Override public void onSucceed(Object data) {
                    parseVersionContent((String)data);
                }

                public void parseVersionContent(String data) {
                    Logger.d("getDeviceVersionContent success, data = " + data);
                    // An empty body and a body that parses to null both count as success with a
                    // null changelog, so callers must accept null.
                    if (TextUtils.isEmpty(data)) {
                        Logger.i("get Device versionInfo success with empty result");
                        callback.onGetDeviceVersionContentSucceed(null);
                    } else {
                        VersionInfo versionInfo = JSONHelper.fromJson(data, VersionInfo.class);
                        if (null == versionInfo) {
                            callback.onGetDeviceVersionContentSucceed(null);
                        } else {
                            callback.onGetDeviceVersionContentSucceed(versionInfo.getChangelog());
                        }
                    }
                }

                @Override public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("get versionInfo failed for device: " + deviceId
                            + " with errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                    callback.onGetDeviceVersionContentFailed(errorCode, errorMsg);
                }
            });
        }
    }

}
