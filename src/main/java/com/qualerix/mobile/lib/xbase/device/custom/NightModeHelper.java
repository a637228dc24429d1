/*
 * Saves a device's night-mode schedule (start time, end time and action) to the app server and,
 * once the server accepts it, publishes the same values to the device over the channel.
 * updateNightMode checks its arguments and reports only the first failing one. It then posts the
 * values as one JSON string under the custom_config namespace. Its success handler tells the
 * caller first and then calls sendNightModeToRc, so the caller's callback never waits for, or
 * learns the result of, the channel publish.
 */
package com.qualerix.mobile.lib.xbase.device.custom;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.HashMap;
import java.util.Map;

public class NightModeHelper {

    /**
     * Channel message text whose positional placeholders take start time, end time and action in
     * that order; each placeholder already sits inside quotes, so the values must be escaped by
     * jsonText first.
     */
    private static final String nightModeTemplate = "{ \"nightMode\": { \"startTime\": \"%1$s\", \"endTime\": \"%2$s\", \"action\": \"%3$s\"} }";

    /**
     * Escapes a string for use between existing double quotes: Gson writes it as a quoted JSON
     * string literal and the outer quotes are cut off, so 22:00 stays 22:00 while a"b becomes
     * a\"b; null is returned unchanged.
     */
    private static String jsonText(String value) {
        if (value == null) {
            return null;
        }
        String quoted = new Gson().toJson(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * Night mode set to cloud
     *
     * @param rokiId          rokiId
     * @param nightModeBean   nightMode to be updated
     * @param callback        The callback after setting
     */
    void updateNightMode(final String rokiId, final NightModeBean nightModeBean, final IUpdateCustomInfoCallback callback) {
        // Checks run in order and end the call on the first failure, before any request is made.
        if (TextUtils.isEmpty(rokiId)) {
            Logger.e("updateNightMode given rokiId is invalid");
            callback.onUpdateFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
        } else if (nightModeBean == null) {
            Logger.e("updateNightMode nightModeBean is null");
            callback.onUpdateFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "nightMode"));
        } else if (RKDeviceCenter.getInstance().getDevice(rokiId) == null) {
            Logger.e("updateNightMode can't find the device by the rokiId: " + rokiId);
            callback.onUpdateFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
        } else {
            // The three fields are turned by Gson into one JSON string and stored as the single
            // nightMode entry of the key-value map.
            Map<String, String> data = new HashMap<>();
            data.put("action", nightModeBean.getAction());
            data.put("startTime", nightModeBean.getStartTime());
            data.put("endTime", nightModeBean.getEndTime());

            KVMapParamsUtils.kvMapBuilder kvMapBuilder = KVMapParamsUtils.buildKvMap()
                    .addStringParams("nightMode", new Gson().toJson(data));

            // Sends the device type, device id, namespace and key-value map, with results
            // delivered on the UI thread.
            HttpRequest.post().url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                    .param("deviceTypeId", RKDeviceCenter.getInstance().getDevice(rokiId).getDevice_type_id())
                    .param("deviceId", rokiId)
                    .param("namespace", "custom_config")
                    .param("kvMap", kvMapBuilder.build())
                    .callbackOnUiThread()
                    .build()
                    .enqueue(String.class, new HttpCallback<String>() {
                        // The caller is told of success before the channel publish, which runs
                        // without a callback.
                        @Override
                        public void onSucceed(String data) {
                            Logger.i("updateNightMode request rapi successful ");
                            callback.onUpdateSucceed();
                            sendNightModeToRc(rokiId, nightModeBean);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            // The server's code and message pass through unchanged, and nothing is
                            // sent over the channel.
                            Logger.i("updateNightMode request rapi failed errorMsg=" + errorMessage);
                            callback.onUpdateFailed(errorCode, errorMessage);
                        }
                    });
        }
    }

    /**
     * Sends the night mode to RC
     *
     * @param deviceId      rokiId
     * @param nightModeBean nightMode
     */
    private void sendNightModeToRc(@NonNull final String deviceId, @NonNull final NightModeBean nightModeBean) {
        // Needs a logged-in user; with no user id or device id the publish is skipped, and only a
        // log line records it.
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
            Logger.e("sendNightModeToRc userId is empty so do nothing.");
            return;
        }

        Logger.d("Start to send nightMode data to RC.");
        // With start 22:00, end 07:00 and action mute the data becomes { "nightMode": {
        // "startTime": "22:00", "endTime": "07:00", "action": "mute"} }.
        ChannelPublishBean publishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .data(String.format(nightModeTemplate, jsonText(nightModeBean.getStartTime()), jsonText(nightModeBean.getEndTime()), jsonText(nightModeBean.getAction())))
                .namespace("custom_config").build();

        // No callback is passed, so the publish result is not observed here.
        ChannelCenter.getInstance().publish(publishBean, null);

    }

}
