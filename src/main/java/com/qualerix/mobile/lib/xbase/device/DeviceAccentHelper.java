/*
 * Saves a device's voice (accent) settings to the app server and mirrors each successful save into
 * the in-memory device cache. Each save method checks its arguments and looks the device up in
 * RKDeviceCenter to get its type id. It then posts a kvMap under namespace basic_info to
 * /v2/device/save_device_info, with a single accent under key "tts" and a list under "ttsList". On
 * success the cached RKDevice is updated before the caller's success callback runs, so the caller
 * already sees the new values. tryListeningTTS instead publishes a fixed text to the device over
 * the channel and reports nothing back.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.Accent;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IChangeTTSValueCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IDeleteCustomAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISaveCustomAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISelectAccentCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.List;

/**
 * Package-private with only static methods, so callers in the same package use it without creating
 * an instance.
 */
class DeviceAccentHelper {

    /**
     * 切换音色
     */
    static void changeTTSValue(final String deviceId, final Accent accent,
                               final IChangeTTSValueCallback callback) {

        // Argument errors are reported right away through the callback, before any request is
        // built. The code is "miss_argument" and the message names the argument, e.g. "miss
        // argument： rokiId". The %1$1s width of 1 adds no padding to these names, so each name
        // appears as is.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onChangeTTSValueFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));

        } else if (accent == null) {
            Logger.e("changeTTSValue deviceId or accent is empty");
            callback.onChangeTTSValueFailed("miss_argument",
                    String.format("miss argument： %1$1s", "accent"));

        } else {
            // The accent is serialized to JSON text first and added as a string parameter under
            // key "tts", the same key selectAccent writes.
            String kvMapParams = KVMapParamsUtils.buildKvMap()
                    .addStringParams("tts", JSONHelper.toJson(accent, Accent.class))
                    .build();

            // An id that passed the empty check but has no device is reported through the failure
            // callback.
            RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (rkDevice == null) {
                Logger.e("changeTTSValue can't find the device by the deviceId: " + deviceId);
                callback.onChangeTTSValueFailed("miss_argument",
                        String.format("miss argument： %1$1s", "rokiId"));
                return;
            }
            // The same endpoint and namespace are used by every save in this class; only the kvMap
            // content differs.
            PostRequest postRequest = (PostRequest) HttpRequest.post()
                    .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                    .param("deviceTypeId", rkDevice.getDevice_type_id())
                    .param("deviceId", deviceId)
                    .param("namespace", "basic_info")
                    .param("kvMap", kvMapParams);

            // The response body is requested as a String and otherwise ignored; success is decided
            // by which HttpCallback method the library calls.
            postRequest
                    .callbackOnUiThread()
                    .build()
                    .enqueue(String.class, new HttpCallback<String>() {
                        @Override
                        public void onSucceed(String response) {
                            Logger.i("changeTTSValue successful ");
                            // 更新缓存
                            updateAccentForCachedDevice(deviceId, accent);

                            // Runs after the cache update above, so a listener that reads
                            // RKDeviceCenter in its success handler gets the new accent.
                            callback.onChangeTTSValueSucceed();
                        }

                        @Override
                        public void onFailed(String code, String errorMsg) {
                            Logger.i("changeTTSValue failed errorMsg=" + errorMsg);

                            // Server and network failures pass the library's code and message
                            // through unchanged, unlike the local "miss_argument" errors.
                            callback.onChangeTTSValueFailed(code, errorMsg);
                        }
                    });
        }
    }

    /**
     * 试听音色
     */
    static void tryListeningTTS(String deviceId) {
        // An empty id is only logged, since this method has no callback to report it to.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("tryListeningTTS deviceId is empty");
            return;
        }

        // Builds a channel message for the device on topic "asr" with a fixed text.
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .topic("asr")
                .text("你好")
                .build();

        // The null callback means the publish outcome never reaches the caller.
        ChannelCenter.getInstance().publish(channelPublishBean, null);
    }

    /**
     * 添加/编辑音色
     */
    static void saveCustomAccents(final String deviceId, final List<Accent> accents,
                                  final ISaveCustomAccentCallback callback) {

        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onSaveCustomAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));

        } else if (CollectionUtils.isEmpty(accents)) {
            // A list that CollectionUtils.isEmpty judges empty fails with argument name "accents",
            // so this method never sends an empty list.
            Logger.w("changeTTSValue deviceId or accent is empty");
            callback.onSaveCustomAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "accents"));

        } else {
            // The anonymous TypeToken subclass captures List<Accent> as a generic type for
            // JSONHelper, which a plain List.class could not express. The whole list is written
            // under "ttsList".
            String kvMapParams = KVMapParamsUtils.buildKvMap()
                    .addStringParams("ttsList", JSONHelper.toJson(accents, new TypeToken<List<Accent>>() {
                    }.getType()))
                    .build();

            RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (rkDevice == null) {
                Logger.e("saveCustomAccents can't find the device by the deviceId: " + deviceId);
                callback.onSaveCustomAccentFailed("miss_argument",
                        String.format("miss argument： %1$1s", "rokiId"));
                return;
            }
            PostRequest postRequest = (PostRequest) HttpRequest.post()
                    .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                    .param("deviceTypeId",  rkDevice.getDevice_type_id())
                    .param("deviceId", deviceId)
                    .param("namespace", "basic_info")
                    .param("kvMap", kvMapParams);

            postRequest
                    .callbackOnUiThread()
                    .build()
                    .enqueue(String.class, new HttpCallback<String>() {
                        @Override
                        public void onSucceed(String response) {
                            Logger.i("saveCustomAccents successful ");
                            // 更新缓存
                            updateAccentsForCachedDevice(deviceId, accents);

                            // Called only after the cached ttsList has been replaced with this
                            // list.
                            callback.onSaveCustomAccentSucceed();
                        }

                        @Override
                        public void onFailed(String code, String errorMsg) {
                            Logger.i("saveCustomAccents failed errorMsg=" + errorMsg);

                            callback.onSaveCustomAccentFailed(code, errorMsg);
                        }
                    });
        }
    }

    /**
     * 选择音色
     */
    static void selectAccent(final String deviceId, final Accent accent,
                             final ISelectAccentCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onSelectAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));

        } else if (accent == null) {
            Logger.e("changeTTSValue accent is empty");
            callback.onSelectAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "accent"));

        } else {
            // Same request as changeTTSValue: the chosen accent is written under "tts" and cached
            // the same way on success. Only the callback interface differs.
            String kvMapParams = KVMapParamsUtils.buildKvMap()
                    .addStringParams("tts", JSONHelper.toJson(accent, Accent.class))
                    .build();

            RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (rkDevice == null) {
                Logger.e("selectAccent can't find the device by the deviceId: " + deviceId);
                callback.onSelectAccentFailed("miss_argument",
                        String.format("miss argument： %1$1s", "rokiId"));
                return;
            }
            PostRequest postRequest = (PostRequest) HttpRequest.post()
                    .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                    .param("deviceTypeId", rkDevice.getDevice_type_id())
                    .param("deviceId", deviceId)
                    .param("namespace", "basic_info")
                    .param("kvMap", kvMapParams);

            postRequest
                    .callbackOnUiThread()
                    .build()
                    .enqueue(String.class, new HttpCallback<String>() {
                        @Override
                        public void onSucceed(String response) {
                            Logger.i("selectAccent successful ");
                            // 更新缓存
                            updateAccentForCachedDevice(deviceId, accent);

                            callback.onCSelectAccentSucceed();
                        }

                        @Override
                        public void onFailed(String code, String errorMsg) {
                            Logger.i("selectAccent failed errorMsg=" + errorMsg);

                            callback.onSelectAccentFailed(code, errorMsg);
                        }
                    });
        }
    }

    /**
     * 更新内存中缓存的{@link RKDevice}的{@link Accent}
     */
    private static void updateAccentsForCachedDevice(String deviceId, List<Accent> accents) {
        // Uses getCachedDevice. A miss only logs a warning, so the server save still counts as
        // successful for the caller.
        RKDevice rkDevice = RKDeviceCenter.getInstance().getCachedDevice(deviceId);
        if (rkDevice == null) {
            Logger.w("updateAccentsForCacheDevice Can't find the device by the deviceId: " + deviceId);
            return;
        }
        Logger.d("basic info has been updated for device: " + deviceId + " nickName=" + rkDevice.getNick());
        // The cached ttsList is replaced with the value JSONHelper.toJsonList builds from the
        // list. deleteCustomAccent reads this same field back through fromJsonList.
        rkDevice.setTtsList(JSONHelper.toJsonList(accents, Accent.class));
    }

    /**
     * 更新内存中缓存的{@link RKDevice}的{@link Accent}
     */
    private static void updateAccentForCachedDevice(String deviceId, Accent accent) {
        // Guards against a null accent even though both callers reject one before sending.
        if (accent == null) {
            Logger.e("updateAccentsForCacheDevice accent empty ");
            return;
        }
        RKDevice rkDevice = RKDeviceCenter.getInstance().getCachedDevice(deviceId);
        if (rkDevice == null) {
            Logger.w("updateAccentsForCacheDevice Can't find the device by the deviceId: " + deviceId);
            return;
        }
        Logger.d("basic info has been updated for device: " + deviceId + " nickName=" + rkDevice.getNick());
        // Only the single tts value is replaced; the cached ttsList is left as it was.
        rkDevice.setTts(JSONHelper.toJson(accent));
    }

    /**
     * 删除自定义音色
     */
    static void deleteCustomAccent(final String deviceId, final Accent accent,
                                   final IDeleteCustomAccentCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("deleteCustomAccent given deviceId is invalid");
            callback.onDeleteCustomAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "rokiId"));

        } else if (accent == null) {
            Logger.e("deleteCustomAccent accent is empty");
            callback.onDeleteCustomAccentFailed("miss_argument",
                    String.format("miss argument： %1$1s", "accent"));

        } else {
            // Unlike the other methods, a missing device or an empty type id only logs and
            // returns, so the callback is not invoked on these paths.
            RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
            if (rkDevice == null) {
                Logger.e("deleteCustomAccent rkDevice is null");
                return;
            }
            String deviceTypeId = rkDevice.getDevice_type_id();
            if (TextUtils.isEmpty(deviceTypeId)) {
                Logger.e("deleteCustomAccent deviceTypeId is null");
                return;
            }

            // The current list is parsed from the device's stored ttsList rather than fetched from
            // the server.
            List<Accent> accents = JSONHelper.fromJsonList(RKDeviceCenter.getInstance().getDevice(deviceId).getTtsList(), Accent.class);
            // The emptiness check runs before the removal, so deleting the only entry still sends
            // an empty list. If the list is empty to begin with, the failure callback names
            // "accents".
            if (!CollectionUtils.isEmpty(accents)) {
                /** 删除自定义音色 */
                accents.remove(accent);

                // accents.remove above uses equals: it drops the first matching element and leaves
                // the list unchanged when none matches. The rest is sent as the new ttsList, e.g.
                // stored [A, B] with B deleted sends [A].
                String kvMapParams = KVMapParamsUtils.buildKvMap()
                        .addStringParams("ttsList", JSONHelper.toJson(accents, new TypeToken<List<Accent>>() {
                        }.getType()))
                        .build();

                PostRequest postRequest = (PostRequest) HttpRequest.post()
                        .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                        .param("deviceTypeId", RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id())
                        .param("deviceId", deviceId)
                        .param("namespace", "basic_info")
                        .param("kvMap", kvMapParams);

                postRequest
                        .callbackOnUiThread()
                        .build()
                        .enqueue(String.class, new HttpCallback<String>() {
                            @Override
                            public void onSucceed(String response) {
                                Logger.i("deleteCustomAccent successful ");
                                // 更新缓存
                                updateAccentsForCachedDevice(deviceId, accents);

                                // The cache has already been given the same reduced list that was
                                // sent.
                                callback.onDeleteCustomAccentSucceed();
                            }

                            @Override
                            public void onFailed(String code, String errorMsg) {
                                Logger.i("deleteCustomAccent failed errorMsg=" + errorMsg);

                                callback.onDeleteCustomAccentFailed(code, errorMsg);
                            }
                        });
            } else {
                Logger.w("deleteCustomAccent accent list is empty");
                callback.onDeleteCustomAccentFailed("miss_argument",
                        String.format("miss argument： %1$1s", "accents"));
            }
        }
    }

}
