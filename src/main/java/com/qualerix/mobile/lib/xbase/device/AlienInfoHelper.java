/*
 * Sends device-control requests for LED colour, LED brightness and screen saver settings as
 * ChannelCenter publish messages. Each message is a ChannelPublishBean holding a device id, a
 * topic string and an optional text payload. The getters publish a topic with no text or empty
 * text and pass no callback, so no result comes back from these methods. The setters that take an
 * IChannelPublishCallback call onFailed themselves on invalid input, and otherwise hand the
 * callback to publish. One method instead posts a key-value flag to the app service over HTTP to
 * mark the device's screen saver as updated.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.channel.NlpMsgBean;
import com.qualerix.mobile.lib.entity.bean.device.ScreenSaverSlotsBean;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state, so one instance can serve any device; every method except updateScreenSaverInfo
 * logs an error and returns without throwing when deviceId is empty.
 */
public class AlienInfoHelper {
    public void getLedColor(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getLedColor deviceId is null ");
        } else {
            // Unlike the other getters, this request sets an empty string as text instead of
            // leaving the text unset.
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("get_led_color")
                    .text("")
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    public void setLedColor(String deviceId, String color) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("setLedColor deviceId is null ");
        } else {
            if (TextUtils.isEmpty(color)) {
                Logger.e("setLedColor color is null ");
            }
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("set_led_color")
                    .text(color)
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    public void getLedBrightness(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getLedBrightness deviceId is null ");
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("get_led_brightness")
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    public void setLedBrightness(String deviceId, String brightness) {
        Logger.i("setLedBrightness is called");
        // Both deviceId and brightness must be non-empty; if either is empty, the call logs and
        // ends without publishing.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("setLedBrightness deviceId is null ");
        } else if (TextUtils.isEmpty(brightness)) {
            Logger.e("setLedBrightness brightness is null ");
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("set_led_brightness")
                    .text(brightness)
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    /**
     * Uses the topic get_screensaver_type, which pairs with the set_screensaver_type topic
     * published by setSystemScreenSaver.
     */
    public void getScreenSaver(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getScreenSaver deviceId is null ");
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("get_screensaver_type")
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    public void setSystemScreenSaver(String deviceId, String screenSaverType, IChannelPublishCallback publishCallback) {
        Logger.d("setSystemScreenSaver deviceId=" + deviceId + " screenSaverType=" + screenSaverType);
        // An empty screenSaverType is rejected here just like an empty deviceId.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(screenSaverType)) {
            Logger.e("setSystemScreenSaver deviceId is null ");
            // The callback is optional; when it is present, onFailed is called synchronously and
            // no publish happens.
            if (publishCallback != null) {
                publishCallback.onFailed();
            }
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("set_screensaver_type")
                    .text(screenSaverType)
                    .build();
            // The same callback goes to publish, so for a valid request the outcome is reported
            // from ChannelCenter.
            ChannelCenter.getInstance().publish(channelPublishBean, publishCallback);
        }
    }

    public void updateScreenSaverInfo(@NonNull String deviceId) {
        // Only a device that RKDeviceCenter already knows can be updated, because the request
        // needs its type id; the second getDevice call in the request below relies on this check.
        if (RKDeviceCenter.getInstance().getDevice(deviceId) == null) {
            Logger.e("updateScreenSaverInfo can't find the device by the deviceId: " + deviceId);
            return;
        }
        // The request sends the namespace custom_config and a kvMap holding ssUpdated = "true" to
        // the save_device_info endpoint under the app service URL.
        String namespace = "custom_config";
        String kvMap = KVMapParamsUtils.buildKvMap().addStringParams("ssUpdated", "true").build();
        ((PostRequest) ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info"))
                .param("deviceTypeId", RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id()))
                .param("deviceId", deviceId).param("namespace", namespace).param("kvMap", kvMap).callbackOnUiThread()
                .build().enqueue(String.class, new HttpCallback<String>() {
            // callbackOnUiThread makes both callbacks run on the UI thread; success and failure
            // are only logged, and nothing reaches the caller.
            @Override
            public void onSucceed(String data) {
                onUpdateSucceed(data);
            }

            public void onUpdateSucceed(String code) {
                Logger.d("update screen saver info succeed:", code);
            }

            @Override
            public void onFailed(String code, String message) {
                Logger.d("update screen saver info failed:", message);
            }
        });
    }


    /**
     * nlp 协议型
     */
    public void setScreenSaver(List<String> photoUrlList, String deviceId, IChannelPublishCallback publishCallback) {
        // Unlike the plain setters, this one sends a structured NLP message as the text instead of
        // a bare value.
        Logger.i("setScreenSaver is called");
        // An empty photo list passes this check; only a null list or an empty deviceId is
        // rejected.
        if (photoUrlList == null || TextUtils.isEmpty(deviceId)) {
            Logger.e("setScreenSaver photoUrlList or deviceId is null ");
            if (publishCallback != null) {
                publishCallback.onFailed();
            }
        } else {
            // Builds a single-entry NLP message in the domain com.qualerix.system.settings with the
            // intent set_idle_type. The photo URLs go in the slots, and the whole message is sent
            // as the JSON text of the publish.
            NlpMsgBean nlpMsgBean = new NlpMsgBean();
            nlpMsgBean.setType("nlp");
            NlpMsgBean.MessageBean messageBean = new NlpMsgBean.MessageBean();
            List<NlpMsgBean.MessageBean.NlpBean> nlpBeans = new ArrayList<>();
            NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
            ScreenSaverSlotsBean screenSaverSlotsBean = new ScreenSaverSlotsBean();
            ScreenSaverSlotsBean.ParamsBean paramsBean = new ScreenSaverSlotsBean.ParamsBean();
            paramsBean.setUrl(photoUrlList);//相册url
            screenSaverSlotsBean.setParams(paramsBean);
            screenSaverSlotsBean.setType(101); //相册type
            nlpBean.setDomain("com.qualerix.system.settings");
            nlpBean.setIntent("set_idle_type");
            nlpBean.setSlots(screenSaverSlotsBean);
            nlpBeans.add(nlpBean);
            messageBean.setNlp(nlpBeans);
            nlpMsgBean.setMessage(messageBean);
            // The JSON follows the bean nesting: type "nlp", then message.nlp as a one-element
            // list whose slots hold type and params.url.
            String message = JSONHelper.toJson(nlpMsgBean);
            Logger.d("The message: " + message);
            // The topic set_album_screensaver is different from the set_screensaver_type topic
            // used by setSystemScreenSaver.
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("set_album_screensaver")
                    .text(message)
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, publishCallback);
        }
    }

    /**
     * Asks for the current screen saver timer, with no payload and no callback.
     */
    public void getScreenSaverTimer(String deviceId) {
        Logger.i("getScreenSaverTimer is called");
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getScreenSaverTimer deviceId is null ");
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("get_screensaver_timer")
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, null);
        }
    }

    public void setScreenSaverTimer(String deviceId, String time, IChannelPublishCallback publishCallback) {
        Logger.i("setScreenSaverTimer is called");
        // time is sent on as a string; only emptiness is checked, with no check of format or
        // range.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(time)) {
            Logger.e("deviceId or time is null ");
            if (publishCallback != null) {
                publishCallback.onFailed();
            }
        } else {
            ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                    .deviceId(deviceId)
                    .topic("set_screensaver_timer")
                    .text(time)
                    .build();
            ChannelCenter.getInstance().publish(channelPublishBean, publishCallback);
        }
    }
}
