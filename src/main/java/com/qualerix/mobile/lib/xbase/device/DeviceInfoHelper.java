/*
 * Sends per-device commands and settings changes. Account-side changes go over HTTP to the app
 * service URL: unbinding, renaming and updating a location, each reporting to a caller-supplied
 * callback on the UI thread and updating RKDeviceCenter's cache on success. Device-side actions
 * are published through ChannelCenter: reset, volume query and change, update check, system
 * upgrade and battery query. Their callback, when one is taken, is handed straight to the publish
 * call. Argument problems in the HTTP methods are reported as "miss_argument" with the name of the
 * missing argument. The class keeps no state besides the upgrade intent constant.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.channel.ForwardMessage;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;
import com.qualerix.mobile.lib.entity.bean.device.VolumeBean;
import com.qualerix.mobile.lib.entity.event.device.EventUpdateDeviceNick;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUnbindDeviceCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateLocationCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateNickNameCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Description   获取基本信息帮助类
 */
public class DeviceInfoHelper {

    /**
     * JSON body forwarded to the device to start a system upgrade.
     */
    private static final String INTENT_SYSTEM_UPGRADE = "{\"intent\":\"start_sys_upgrade\"}";


    /**
     * An empty id fails through the callback only if one was given. Otherwise a "reset_settings"
     * message with no text is published, and the callback receives the publish outcome.
     */
    public void resetDevice(String deviceId, IChannelPublishCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("resetDevice deviceId is null ");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .topic("reset_settings")
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, callback);
    }

    /**
     * An empty id and an id unknown to RKDeviceCenter are reported identically, both naming
     * "rokiId" as the missing argument.
     */
    public void unbindDevice(final String deviceId, @NonNull final IUnbindDeviceCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onUnbindDeviceFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }
        if (RKDeviceCenter.getInstance().getDevice(deviceId) == null) {
            Logger.e("unbindDevice can't find the device by the deviceId: " + deviceId);
            callback.onUnbindDeviceFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }
        // The unbind call is a GET carrying the device type id and the device id as query
        // parameters.
        String server = RKEnvManager.app().getAPPServiceUrl();
        // The type id is looked up when the request is built; an id with no known device is
        // reported through the failure callback above.
        HttpRequest.get().url(server + "/v2/device/unbind")
                .param("deviceTypeId", RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id())
                .param("deviceId", deviceId)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object response) {
                        String data = (String) response;
                        Logger.i("unbindDevice device: " + deviceId + " success");
                        // The device leaves the cached list before the caller hears of success, so
                        // the callback already sees the updated cache.
                        RKDeviceCenter.getInstance().removeDeviceFromCachedDeviceList(deviceId);
                        callback.onUnbindDeviceSucceed();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("unbindDevice device: " + deviceId + " failed with errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                        callback.onUnbindDeviceFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 修改设备昵称
     *
     * @param deviceId 设备id
     * @param nickName 新昵称
     */
    public void updateNick(@NonNull final String deviceId,
                           @NonNull final String nickName,
                           @NonNull final IUpdateNickNameCallback callback) {
        // Checks run in order: device id, then nickname, then that the device is known. Only the
        // first failure is reported.
        Logger.i("updateNick is called deviceId=" + deviceId + " nickName=" + nickName);
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onUpdateNickNameFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            Logger.i("updateNick nickName is empty");
            callback.onUpdateNickNameFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "nick"));
            return;
        }
        if (RKDeviceCenter.getInstance().getDevice(deviceId) == null) {
            Logger.e("updateNick can't find the device by the deviceId: " + deviceId);
            callback.onUpdateNickNameFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }
        // The request body carries the type id looked up from the device, the device id and the
        // new nickname as a JSON string.
        String jsonStr = KVMapParamsUtils.buildKvMap()
                .addStringParams("deviceTypeId",
                        RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id())
                .addStringParams("deviceId", deviceId)
                .addStringParams("nick", nickName)
                .build();
        String url = RKEnvManager.app().getAPPServiceUrl() + "/v2.1/device/set_nick";
        ((PostRequest) HttpRequest.post()
                .url(url))
                .jsonStr(jsonStr)
                .callbackOnUiThread().build().enqueue(String.class, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                String data = (String) response;
                Logger.i("updateNick  success ");
                // Cache first, then the EventUpdateDeviceNick broadcast, then the callback; all
                // three see the new nickname.
                updateNickNameForCacheDevice(deviceId, nickName);
                EventBus.getDefault().post(new EventUpdateDeviceNick(deviceId, nickName));
                callback.onUpdateNickNameSucceed(nickName);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.i("updateNick failed errorMsg=" + errorMsg);
                callback.onUpdateNickNameFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Changes the cached device object in place. If the id is not cached, only a warning is
     * logged.
     */
    private static void updateNickNameForCacheDevice(String deviceId, String nickName) {
        RKDevice cachedDevice = RKDeviceCenter.getInstance().getCachedDevice(deviceId);
        if (cachedDevice == null) {
            Logger.w("Can't find the device by the deviceId: " + deviceId);
            return;
        }
        Logger.d("basic info has been updated for device: " + deviceId + " nickName=" + cachedDevice.getNick());
        cachedDevice.setNick(nickName);
    }


    /**
     * 更新设备地址
     *
     * @param deviceId 设备id
     * @param location 新地址
     */
    public void updateLocation(@NonNull final String deviceId,
                               @NonNull final RKDeviceLocation location,
                               @NonNull final IUpdateLocationCallback callback) {
        // Validates the device id, then the location, then that the device is known, reporting
        // "rokiId" or "locationJSON" as the missing argument.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onUpdateLocationFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }

        if (location == null) {
            Logger.i("updateLocationSync deviceId or location is empty");
            callback.onUpdateLocationFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "locationJSON"));
            return;
        }
        if (RKDeviceCenter.getInstance().getDevice(deviceId) == null) {
            Logger.e("updateLocation can't find the device by the deviceId: " + deviceId);
            callback.onUpdateLocationFailed("miss_argument", String.format("miss argument\uff1a %1$1s", "rokiId"));
            return;
        }
        // Address fields are always added, whatever their value. Longitude and latitude below are
        // added only when non-empty.
        KVMapParamsUtils.kvMapBuilder builder = KVMapParamsUtils.buildKvMap()
                .addStringParams("country", location.getCountry())
                .addStringParams("province", location.getProvince())
                .addStringParams("city", location.getCity())
                .addStringParams("route", location.getRoute())
                .addStringParams("street", location.getStreet())
                .addStringParams("postalCode", location.getPostalCode())
                .addStringParams("district", location.getDistrict());
        if (!TextUtils.isEmpty(location.getLongitude())) {
            builder.addStringParams("longitude", location.getLongitude());
        }
        if (!TextUtils.isEmpty(location.getLatitude())) {
            builder.addStringParams("latitude", location.getLatitude());
        }
        // The location map is built to a string first and added as the string value of
        // "locationJson", so it is nested inside the outer JSON rather than merged into it.
        String jsonStr = KVMapParamsUtils.buildKvMap().addStringParams("deviceId", deviceId)
                .addStringParams("deviceTypeId",
                        RKDeviceCenter.getInstance().getDevice(deviceId).getDevice_type_id())
                .addStringParams("locationJson", builder.build())
                .build();
        String url = RKEnvManager.app().getAPPServiceUrl() + "/v2/location/update_location";
        ((PostRequest) HttpRequest.post()
                .url(url))
                .jsonStr(jsonStr)
                .callbackOnUiThread().build().enqueue(String.class, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                String data = (String) response;
                Logger.i("changeTTSValue successful " + data);
                // The callback runs before the cache update, which happens on a ThreadPoolHelper
                // thread. Right after success the cached device may still hold the old location.
                callback.onUpdateLocationSucceed(location);
                ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                    @Override
                    public void run() {
                        updateLocationForCacheDevice(deviceId, location);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.i("updateQualerixLocation failed errorMsg=" + errorMsg);
                callback.onUpdateLocationFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Like the nickname update, this replaces the cached device's location object; a missing id,
     * location or cached device only logs.
     */
    private static void updateLocationForCacheDevice(String deviceId, RKDeviceLocation location) {
        if (TextUtils.isEmpty(deviceId) || location == null) {
            Logger.w("updateLocationForCacheDevice deviceId or location is empty do nothing");
            return;
        }
        RKDevice cachedDevice = RKDeviceCenter.getInstance().getCachedDevice(deviceId);
        if (cachedDevice == null) {
            Logger.w("Can't find the device by the deviceId: " + deviceId);
            return;
        }
        Logger.d("location has been updated for device: " + deviceId);
        cachedDevice.setLocation(location);
    }


    /**
     * Targets the current device and publishes without a callback, so the volume reply is not
     * handled here. With no current device it only logs.
     */
    public void getVolume() {
        if (TextUtils.isEmpty(RKDeviceCenter.getInstance().getCurrentDeviceId())) {
            Logger.e("getVolume deviceId is empty");
            return;
        }
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                .topic("get_volume")
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, null);

    }

    /**
     * The id is checked through getCurrentDeviceId but taken from getCurrentDevice(). The volume
     * is sent as the music level in a JSON VolumeBean.
     */
    public void changeVolume(int volume) {
        if (TextUtils.isEmpty(RKDeviceCenter.getInstance().getCurrentDeviceId())) {
            Logger.w("changeVolumn deviceId is empty");
            return;
        }
        VolumeBean volumeBean = new VolumeBean();
        volumeBean.setMusic(volume);
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(RKDeviceCenter.getInstance().getCurrentDevice().getId())
                .topic("set_volume")
                .text(JSONHelper.toJson(volumeBean))
                .build();

        ChannelCenter.getInstance().publish(channelPublishBean, null);
    }

    /**
     * Publishes "sys_update_available" to ask whether an update exists; the callback receives the
     * publish outcome, or onFailed for an empty id.
     */
    public void getVersionInfo(String deviceId, IChannelPublishCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.i("getVersionInfo deviceId is empty");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .topic("sys_update_available")
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, callback);
    }

    /**
     * The upgrade is a ForwardMessage from the signed-in user to the device, with the same id as
     * app and skill. It is published on the "forward" topic instead of as a ChannelPublishBean.
     */
    public void startSystemUpdate(String deviceId, IChannelPublishCallback callback) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.i("startSystemUpdate deviceId is empty");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        ForwardMessage message = ForwardMessage.builder()
                .from(RKAccountCenter.getInstance().getUserId())
                .to(deviceId)
                .appId("com.qualerix.system.upgrade")
                .content(INTENT_SYSTEM_UPGRADE)
                .skillId("com.qualerix.system.upgrade")
                .build();
        ChannelCenter.getInstance().publish(deviceId, "forward", message, callback);
    }


    /**
     * Requires both a signed-in user id and a device id. Either missing only logs, and the caller
     * gets no result.
     */
    public void getBattery(final String deviceID) {
        if (TextUtils.isEmpty(RKAccountCenter.getInstance().getUserId())) {
            Logger.e("getBattery userId  is null");
            return;
        }
        if (TextUtils.isEmpty(deviceID)) {
            Logger.e("getBattery deviceId is null ");
            return;
        }

        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(deviceID)
                .topic("get_battery")
                .build();
        ChannelCenter.getInstance().publish(channelPublishBean, null);
    }

}
