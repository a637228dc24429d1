/*
 * Saves one switch of a device's custom_config to the app server and, once the server accepts it,
 * notifies the device over the channel. saveSwitch checks its arguments, posts the change, reports
 * to the caller and then publishes the same key under topic custom_config. The kvMap is built
 * twice because the server request and the channel message carry it in different forms.
 */
package com.qualerix.mobile.lib.xbase.device.custom;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.HashMap;

public class CommonSwitchApi {

    /**
     * Package-private; CustomHelper calls it and updates its cache in the success callback.
     */
    void saveSwitch(final String deviceId, final String key, final String action, final IUpdateCustomInfoCallback callback) {
        // Any empty argument fails with the same "rokiId" message, whichever of the three is
        // missing.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(key) || TextUtils.isEmpty(action)) {
            Logger.e("updateDeviceSwitch given deviceId is invalid");
            callback.onUpdateFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));

            return;
        }
        if (RKDeviceCenter.getInstance().getDevice(deviceId) == null) {
            Logger.e("updateDeviceSwitch can't find the device by the deviceId: " + deviceId);
            callback.onUpdateFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));
            return;
        }

        // The switch value is wrapped in a one-entry map, e.g. key "standbyLight" with action
        // "open" gives a map whose only entry is action=open.
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("action", action);

        // This copy adds the map as JSON text through addStringParams and is the one posted to the
        // server.
        String kvMapParamsString = KVMapParamsUtils.buildKvMap()
                .addStringParams(key, JSONHelper.toJson(jsonMap))
                .build();

        // This copy adds the map itself through addObjectParams and is used only for the channel
        // message after success.
        final String kvMapParams = KVMapParamsUtils.buildKvMap()
                .addObjectParams(key, jsonMap)
                .build();

        PostRequest postRequest = (PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                .param("deviceTypeId",  RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id())
                .param("deviceId", deviceId)
                .param("namespace", "custom_config")
                .param("kvMap", kvMapParamsString);

        postRequest
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        handleSwitchSaved(response);
                    }

                    private void handleSwitchSaved(String response) {
                        Logger.i("updateDeviceSwitch successful ");
                        // The caller is told before the device is notified, so CustomHelper's
                        // cache update finishes before the publish.
                        callback.onUpdateSucceed();

                        notifyDeviceUpdate(deviceId, kvMapParams);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.i("updateDeviceSwitch failed errorMsg=" + errorMsg);

                        callback.onUpdateFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Publishes kvMap as text on topic custom_config with a null callback, so a failed publish is
     * never reported.
     */
    private static void notifyDeviceUpdate(@NonNull String deviceId, String kvMap) {
        Logger.d("notifyDeviceUpdate deviceId=" + deviceId + " ; " + kvMap);
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .text(kvMap)
                .topic("custom_config")
                .build();

        ChannelCenter.getInstance().publish(channelPublishBean, null);
    }
}
