/*
 * Sends the gateway HTTP requests for wakeup settings and publishes wakeup changes on the device
 * channel. Each request method builds a JSON body with HttpGWRequest, POSTs it, and handles the
 * result on the UI thread. A response flagged unsuccessful becomes onFailed with the server's code
 * and message. A transport failure passes its own code and message through. The class keeps no
 * state, and each callback may be null, in which case the result is dropped. notifyWakeupChange
 * makes no HTTP call; it publishes on the custom_config_v2 channel topic.
 */
package com.qualerix.mobile.lib.xbase.device.usercustom;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.customv2.CustomConfigBaseResponseV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.NotifyWakeupV2Bean;
import com.qualerix.mobile.lib.entity.bean.device.customv2.SaveWakeupInfoResponseV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.WakeUpSoundBeanV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.WakeupSoundEffects;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IOperationUserCustomCallBack;
import com.qualerix.mobile.lib.xbase.device.callback.ISaveWakeUpInfoCallBack;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;

import java.util.HashMap;
import java.util.Map;

class WakeupApi {
    /**
     * The body carries only the wakeup id; no device id is sent with a deletion.
     */
    public void deleteConfig(String wakeUpId, final IOperationUserCustomCallBack callback) {
        String jsonData = HttpGWRequest.newBuilder()
                .addParam("wakeupId", wakeUpId)
                .build().toJson();
        Logger.d("delUserWakeupConfig called requestJson =" + jsonData);

        ((PostRequest) HttpRequest.post()
                .url(HttpGWConstants.Api.DEL_WAKE_UP_CONFIG))
                .jsonStr(jsonData)
                .callbackOnUiThread()
                .build()
                .enqueue(CustomConfigBaseResponseV2.class, new HttpCallback<CustomConfigBaseResponseV2>() {
                    @Override
                    public void onSucceed(CustomConfigBaseResponseV2 data) {
                        handleResponse(data);
                    }

                    // If isSuccess is false, the server's code and message go to onFailed;
                    // otherwise onSuccess gets no data.
                    private void handleResponse(CustomConfigBaseResponseV2 data) {
                        Logger.d("delUserWakeupConfig data=" + data);
                        if (callback != null){
                            if(!data.isSuccess()) {
                                callback.onFailed(data.getCode(), data.getMsg());
                            } else {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("delUserWakeupConfig failed errorCode=" + errorCode + " errorMsGg=" + errorMsg);
                        if (callback != null){
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * If the device is unknown or wakeUpInfo is null, no request is sent and the callback is never
     * invoked.
     */
    public void saveWakeupInfo(final String deviceId, final WakeUpSoundBeanV2 wakeUpInfo, final ISaveWakeUpInfoCallBack callback) {
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null || wakeUpInfo == null) {
            return;
        }
        // The whole wakeup bean is passed as one parameter, and HttpGWRequest serializes it into
        // the body.
        String jsonData = HttpGWRequest.newBuilder().addParam("deviceTypeId", device.getDevice_type_id())
                .addParam("deviceId", deviceId)
                .addParam("wakeupInfo", wakeUpInfo).build().toJson();
        Logger.d("saveUserWakeupInfo called requestJson =" + jsonData);

        ((PostRequest) HttpRequest.post()
                .url(HttpGWConstants.Api.SAVE_USER_WAKEUP_INFO))
                .jsonStr(jsonData)
                .callbackOnUiThread()
                .build()
                .enqueue(SaveWakeupInfoResponseV2.class, new HttpCallback<SaveWakeupInfoResponseV2>() {
                    @Override
                    public void onSucceed(SaveWakeupInfoResponseV2 data) {
                        handleResponse(data);
                    }

                    private void handleResponse(SaveWakeupInfoResponseV2 data) {
                        Logger.d("saveUserWakeupInfo data=" + data);
                        if (callback != null){
                            if(!data.isSuccess()) {
                                callback.onFailed(data.getCode(), data.getMsg());
                            } else {
                                String wakeUpId = data.getWakeupId();
                                // A success response without a wakeup id counts as a failure with
                                // ERROR_WAKEUP_ID_EMPTY. Because of this, onSuccess always gets a
                                // non-empty id, which addWakeupSound then stores for new entries.
                                if (TextUtils.isEmpty(wakeUpId)) {
                                    callback.onFailed(USER_WAKEUP_EMPTY, "the wake up id is empty");
                                } else {
                                    callback.onSuccess(wakeUpId);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("saveUserWakeupInfo failed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                        if (callback != null){
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Local error code for a successful save response that carries no wakeup id.
     */
    private static final String USER_WAKEUP_EMPTY = "ERROR_WAKEUP_ID_EMPTY";

    /**
     * If the device is unknown, the method returns with no request and no callback. Empty values
     * are left out. Example: action "close" with an empty type gives a map that holds only action
     * "close".
     */
    public void setActionAndType(final String deviceId ,String action, String nowType, final IOperationUserCustomCallBack callback) {
        final RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null) {
            return;
        }
        Map<String, String> m = new HashMap<>();
        if (!TextUtils.isEmpty(action)) {
            m.put("action", action);
        }
        if (!TextUtils.isEmpty(nowType)){
            m.put("type", nowType);
        }
        // The map is serialized into a string, and that string is sent as the "value" parameter
        // next to type wakeupSoundEffects, rather than as a nested object.
        String actionAndType = JSONHelper.toJson(m);

        String jsonData = HttpGWRequest.newBuilder()
                .addParam("deviceTypeId", device.getDevice_type_id())
                .addParam("deviceId", deviceId)
                .addParam("type", WAKEUP_TAG)
                .addParam("value", actionAndType)
                .build()
                .toJson();

        Logger.d("setWakeupActionAndType called requestJson =" + jsonData);
        //调用该接口设置语音唤醒效果
        ((PostRequest) HttpRequest.post()
                .url(HttpGWConstants.Api.SET_USER_CUSTOM_CONFIG))
                .jsonStr(jsonData)
                .callbackOnUiThread()
                .build()
                .enqueue(CustomConfigBaseResponseV2.class, new HttpCallback<CustomConfigBaseResponseV2>() {
                    @Override
                    public void onSucceed(CustomConfigBaseResponseV2 data) {
                        handleResponse(data);
                    }

                    private void handleResponse(CustomConfigBaseResponseV2 data) {
                        Logger.d("setWakeupActionAndType data=" + data);
                        if (callback != null){
                            if(!data.isSuccess()) {
                                callback.onFailed(data.getCode(), data.getMsg());
                            } else {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("setWakeupActionAndType failed errorCode=" + errorCode + " errorMsGg=" + errorMsg);
                        if (callback != null){
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Names the configuration entry that setActionAndType writes on the server.
     */
    private static final String WAKEUP_TAG = "wakeupSoundEffects";

    /**
     * A null argument does nothing. Otherwise it builds a map whose single key "wakeup" holds the
     * action, the type and the list of wakeup sounds, and publishes its JSON to the device.
     */
    public void notifyWakeupChange(String deviceId, WakeupSoundEffects wakeupSoundEffects) {
        if (wakeupSoundEffects != null) {
            Map<String, Object> map = new HashMap<>();

            NotifyWakeupV2Bean notifyWakeupBean = NotifyWakeupV2Bean.builder()
                    .action(wakeupSoundEffects.getAction())
                    .type(wakeupSoundEffects.getType())
                    .wakeupSoundEffects(wakeupSoundEffects.getValue())
                    .build();
            map.put("wakeup", notifyWakeupBean);

            String jsonStr = JSONHelper.toJson(map);

            Logger.d("notifyWakeupInfoChange notifyStr=" + jsonStr + " deviceId=" + deviceId);

            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .content(jsonStr)
                    .topic("custom_config_v2")
                    .build();

            // A null callback is passed, so the result of publishing is never reported to the
            // caller.
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }

    }
}
