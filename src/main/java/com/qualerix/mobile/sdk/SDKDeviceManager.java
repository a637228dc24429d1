/*
 * Exposes device operations to SDK callers by forwarding to RKDeviceCenter, ChannelCenter and HTTP
 * requests, converting RKDevice objects to SDKDevice and, for some calls, reporting the call to
 * SDKUTCenter. Pinging is asynchronous: pingDevice stores the callback under the device id,
 * schedules a 20-second timeout and sends the ping. The EventBus subscribers complete it when a
 * pong, status or error event for that id arrives. The callback map and the timer map are shared
 * by these paths, and whichever path handles a device first removes both of its entries. Service
 * info is read and written with GET and POST requests to the app service URL.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.GetRequest;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelDeviceBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDeviceLocation;
import com.qualerix.mobile.lib.entity.bean.device.VolumeBean;
import com.qualerix.mobile.lib.entity.event.channel.EventDevicePong;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventErrorCode;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.ClientInfo;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceListCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceNightMode;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceStatusCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IPingDeviceCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUnbindDeviceCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateLocationCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateNickNameCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.qualerix.mobile.sdk.callback.SDKGetDeviceListCallback;
import com.qualerix.mobile.sdk.callback.SDKGetDeviceStatusCallback;
import com.qualerix.mobile.sdk.callback.SDKServiceInfoCallback;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * SDK - DeviceManager
 */
public final class SDKDeviceManager {

    /**
     * Static, so one value is shared by every SDKDeviceManager instance; in this class only
     * setInitDeviceNickPrefix writes it.
     */
    public static String initDeviceNickPrefix = "";

    /**
     * Seconds a ping waits for a pong, status or error event before the task from startTimeoutTask
     * fails its callback with ERROR_TIMEOUT.
     */
    private static final int TIMEOUT = 20;

    /**
     * Pending ping callbacks keyed by device id, with one slot per device. Pinging the same id
     * again replaces the earlier callback, which then receives no result. Entries leave the map on
     * success, on error or on timeout.
     */
    private Map<String, IPingDeviceCallback> pingCallbackMap = new HashMap<>();
    /**
     * Scheduled timeout tasks, keyed by the same device ids as pingCallbackMap. A reply cancels
     * and removes the entry, and the timeout task removes its own entry when it fires.
     */
    private Map<String, Future> futureMap = new HashMap<>();

    private SDKDeviceBluetoothHelper bluetoothHelper;

    /**
     * Registration with the default EventBus is what lets onDevicePong, onPingDeviceSuccessEvent
     * and onPingDeviceErrorEvent receive events; without it a ping could only end by timeout. The
     * isRegistered check skips registering an instance that is already on the bus.
     */
    SDKDeviceManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.bluetoothHelper = new SDKDeviceBluetoothHelper();
    }

    /**
     * Device Bluetooth helper api
     *
     * @return bluetooth api helper
     */
    public SDKDeviceBluetoothHelper bluetooth() {
        // Recreates the helper if the field is null; otherwise every call returns the instance
        // made in the constructor.
        if (null == this.bluetoothHelper) {
            this.bluetoothHelper = new SDKDeviceBluetoothHelper();
        }
        return this.bluetoothHelper;
    }

    /**
     * Get device list
     *
     * @param callback getDevice callback
     */
    public void getDeviceList(@NonNull final SDKGetDeviceListCallback callback) {
        RKDeviceCenter.getInstance().getDeviceList(new IGetDeviceListCallback() {
            @Override
            public void onGetDeviceListSucceed(List<RKDevice> list) {
                // A null or empty list from the device center is passed on as null, not as an
                // empty list, so callers must handle null. Otherwise each RKDevice is converted in
                // its original order.
                if (CollectionUtils.isEmpty(list)) {
                    callback.onGetDeviceListSucceed(null);
                } else {
                    List<SDKDevice> deviceList = new ArrayList<>();
                    for (RKDevice device : list) {
                        deviceList.add(SDKDevice.rkDeviceMappingToSDKDevice(device));
                    }
                    callback.onGetDeviceListSucceed(deviceList);
                }
            }

            @Override
            public void onGetDeviceListFailed(String errorCode, String errorMsg) {
                callback.onGetDeviceListFailed(errorCode, errorMsg);
            }
        });
        // Runs as soon as the request is issued, before either callback has been called and
        // whatever the request's outcome.
        SDKUTCenter.deviceList();
    }

    /**
     * Get device location
     *
     * @param deviceId deviceId
     * @return location
     */
    public RKDeviceLocation getLocation(@NonNull String deviceId) {
        // UT
        SDKUTCenter.deviceLocation(deviceId);

        // Returns null when the deviceId is not known to the device center.
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        return null == device ? null : device.getLocation();
    }

    /**
     * Update device location
     *
     * @param deviceId   deviceId
     * @param location   device location
     * @param updateCallback update call back
     */
    public void updateLocation(@NonNull String deviceId, @NonNull RKDeviceLocation location, @NonNull IUpdateLocationCallback updateCallback) {
        // Forwarded unchanged; unlike updateNick, this method makes no SDKUTCenter call.
        RKDeviceCenter.deviceInfo().updateLocation(deviceId, location, updateCallback);
    }

    /**
     * Update nick name
     *
     * @param deviceId deviceId
     * @param nickName new nickName
     */
    public void updateNick(@NonNull String deviceId, @NonNull String nickName, @NonNull IUpdateNickNameCallback updateCallback) {
        RKDeviceCenter.deviceInfo().updateNick(deviceId, nickName, updateCallback);
        // UT
        SDKUTCenter.deviceUpdateNick(deviceId);
    }

    /**
     * Set the default init device nickName prefix.
     *
     * @param nickPrefix nick name prefix
     */
    public void setInitDeviceNickPrefix(@NonNull String nickPrefix) {
        Logger.d("SDKDeviceManager setDefaultDeviceNickPrefix nickPrefix = " + nickPrefix);
        // The value is logged first, then the static field is replaced for every instance.
        SDKDeviceManager.initDeviceNickPrefix = nickPrefix;
    }

    /**
     * Get current version info for Device
     */
    public void getVersionInfo(@NonNull String deviceId, IChannelPublishCallback publishCallback) {
        // UT
        SDKUTCenter.deviceVersion(deviceId);

        RKDeviceCenter.deviceInfo().getVersionInfo(deviceId, publishCallback);
    }

    /**
     * Start the system update
     */
    public void startSystemUpdate(@NonNull String deviceId, IChannelPublishCallback publishCallback) {
        // UT
        SDKUTCenter.deviceUpdate(deviceId);

        RKDeviceCenter.deviceInfo().startSystemUpdate(deviceId, publishCallback);
    }

    /**
     * Unbind the device
     */
    public void unbindDevice(@NonNull String deviceId, @NonNull IUnbindDeviceCallback unbindCallback) {
        // UT
        SDKUTCenter.deviceUnbind(deviceId);

        RKDeviceCenter.deviceInfo().unbindDevice(deviceId, unbindCallback);
    }

    /**
     * Set the current device to native
     */
    public void setCurrentDevice(@NonNull SDKDevice sdkDevice) {
        RKDeviceCenter.getInstance().setCurrentDevice(SDKDevice.sdkDeviceMappingToRKDevice(sdkDevice));
    }

    /**
     * Get the current device from native
     *
     * @return current device
     */
    public SDKDevice getCurrentDevice() {
        return SDKDevice.rkDeviceMappingToSDKDevice(RKDeviceCenter.getInstance().getCurrentDevice());
    }

    /**
     * Get device by deviceId from native
     *
     * @param deviceId device id
     * @return device info
     */
    public SDKDevice getDevice(@NonNull String deviceId) {
        // As the note in getLocation says, the device center returns null for an unknown id, and
        // that null goes to the mapper as it is.
        return SDKDevice.rkDeviceMappingToSDKDevice(RKDeviceCenter.getInstance().getDevice(deviceId));
    }

    /**
     * Reset device
     *
     * @param deviceId   deviceId
     * @param resetBack reset callback
     */
    public void resetDevice(@NonNull String deviceId, IChannelPublishCallback resetBack) {
        // UT
        SDKUTCenter.deviceReset(deviceId);

        RKDeviceCenter.deviceInfo().resetDevice(deviceId, resetBack);
    }

    /**
     * The result arrives later through IPingDeviceCallback. onSuccess gets the online flag from a
     * pong or status event; onFailed is called on an error event or after TIMEOUT seconds. A null
     * device fails at once with an empty device id and code -1.
     */
    public void pingDevice(final SDKDevice sdkDevice, IPingDeviceCallback pingCallback) {
        if (null == sdkDevice) {
            pingCallback.onFailed("", "-1", "SDKDevice is null");
            return;
        }
        // The callback and timer are registered before the ping is sent, so a reply that arrives
        // quickly already finds them. Calling this again for the same id restarts the 20-second
        // timer.
        pingCallbackMap.put(sdkDevice.getDeviceId(), pingCallback);
        startTimeoutTask(sdkDevice.getDeviceId());
        RKDeviceCenter.channel().pingDevice(sdkDevice.getDeviceId());
    }

    /**
     * Publishes a get_volume action with no publish callback, so this method reports nothing back.
     * An empty id is only logged, and nothing is sent.
     */
    public void getVolume(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getVolume deviceId is empty");
            return;
        }
        ChannelPublishBean publishBean = ChannelPublishBean.builder()
                .deviceId(deviceId).action("get_volume")
                .build();
        ChannelCenter.getInstance().publish(publishBean, null);
    }

    public void changeVolume(String deviceId, int voice) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("getVolume deviceId is empty");
            return;
        }
        // Only the music field of VolumeBean is set. Its JSON form becomes the data of the
        // set_volume action, and voice is passed through unchecked.
        VolumeBean volumeBean = new VolumeBean();
        volumeBean.setMusic(voice);
        ChannelPublishBean publishBean = ChannelPublishBean.builder()
                .deviceId(deviceId).action("set_volume").data(JSONHelper.toJson(volumeBean))
                .build();
        ChannelCenter.getInstance().publish(publishBean, null);
    }

    private void startTimeoutTask(final String deviceId) {
        // remove both detaches and returns any earlier task for this id, which is then cancelled;
        // on a first ping it returns null. Example: ping device A at 0 s and again at 10 s.
        // Without the cancel, the first timer would fail the second ping at 20 s instead of 30 s.
        ThreadPoolHelper.getInstance().shutDownScheduledTask(futureMap.remove(deviceId));
        Future future = ThreadPoolHelper.getInstance().startScheduleTask(new Runnable() {
            @Override
            public void run() {
                IPingDeviceCallback callback = pingCallbackMap.remove(deviceId);
                if (null != callback) {
                    // The callback is removed from pingCallbackMap on timeout, so a later pong or
                    // error for the same device does not invoke it again.
                    futureMap.remove(deviceId);
                    callback.onFailed(deviceId, "ERROR_TIMEOUT", "The ping device is timeout.");
                }
            }
        }, TIMEOUT, TimeUnit.SECONDS);
        // Stored so that changeDeviceStatus or onPingDeviceErrorEvent can cancel the task when a
        // reply comes first.
        futureMap.put(deviceId, future);
    }

    /**
     * A pong always counts as online: the sender id from getFrom is completed with status true.
     * Callbacks triggered from these subscribers run on an EventBus background thread, not on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDevicePong(EventDevicePong event) {
        if (null == event) {
            Logger.w("The data is empty.");
            return;
        }
        changeDeviceStatus(event.getFrom(), true);
    }

    /**
     * Completes a pending ping with the online flag carried by the status event, which may be
     * false.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPingDeviceSuccessEvent(EventDeviceStatus event) {
        if (null == event) {
            Logger.w("The data is empty.");
            return;
        }
        changeDeviceStatus(event.getDeviceId(), event.isOnline());
    }

    /**
     * Shared by both success subscribers: it cancels the device's timer, then calls onSuccess and
     * drops the callback. Example: ping device A and a pong from A arrives after 3 seconds. The
     * 20-second task is cancelled, onSuccess(A, true) runs, and both map entries for A are gone.
     * Events for ids with no pending ping change nothing.
     */
    private void changeDeviceStatus(String deviceId, boolean status) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.w("The deviceId is empty.");
            return;
        }

        if (null != futureMap && futureMap.size() > 0) {
            ThreadPoolHelper.getInstance().shutDownScheduledTask(futureMap.get(deviceId));
            futureMap.remove(deviceId);
        }

        IPingDeviceCallback callback = pingCallbackMap.get(deviceId);
        if (null != callback) {
            callback.onSuccess(deviceId, status);
            pingCallbackMap.remove(deviceId);
        }
    }

    /**
     * Fails a pending ping with the error code and message from the event. As in
     * changeDeviceStatus, the timer is cancelled first and the callback is removed after it runs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onPingDeviceErrorEvent(EventErrorCode event) {
        String deviceId = event.getDeviceId();
        ThreadPoolHelper.getInstance().shutDownScheduledTask(futureMap.get(deviceId));
        futureMap.remove(deviceId);

        IPingDeviceCallback callback = pingCallbackMap.get(deviceId);
        if (null != callback) {
            callback.onFailed(deviceId, event.getErrorCode(), event.getErrorMsg());
            pingCallbackMap.remove(deviceId);
        }
    }

    public void getNightMode(String deviceId, @NonNull IGetDeviceNightMode callback) {
        RKDeviceCenter.custom().getNightMode(deviceId, callback);
        SDKUTCenter.getNightMode(deviceId);
    }

    public void updateNightMode(String deviceId, NightModeBean nightModeBean, IUpdateCustomInfoCallback callback) {
        // nightModeBean is read after the update is issued, to get the start and end times sent to
        // SDKUTCenter.
        RKDeviceCenter.custom().updateNightMode(deviceId, nightModeBean, callback);

        // UT
        SDKUTCenter.updateNightMode(deviceId, nightModeBean.getStartTime(), nightModeBean.getEndTime());
    }

    /**
     * 请求服务端的设备信息
     *
     * @param deviceId 设备ID
     * @param key      设备对应的key
     */
    public void getServiceInfo(@NonNull String deviceId, @NonNull String namespace, @NonNull String key, SDKServiceInfoCallback callback) {
        // Checks run in this order: deviceId, known device, namespace, key. The first failure
        // reports ERROR_PARAM_INVALID and returns without sending a request; the callback is
        // optional throughout. The device must already be known to the device center, because its
        // device type id is a request parameter.
        if (TextUtils.isEmpty(deviceId)) {
            if (null != callback) {
                callback.onFailed("ERROR_PARAM_INVALID", "The deviceId is invalid.");
            }
            return;
        }

        RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (null == rkDevice) {
            if (null != callback) {
                callback.onFailed("ERROR_PARAM_INVALID", "The deviceId is invalid.");
            }
            return;
        }

        if (TextUtils.isEmpty(namespace)) {
            if (null != callback) {
                callback.onFailed("ERROR_PARAM_INVALID", "The namespace is invalid.");
            }
            return;
        }
        if (TextUtils.isEmpty(key)) {
            if (null != callback) {
                callback.onFailed("ERROR_PARAM_INVALID", "The key is invalid.");
            }
            return;
        }

        GetRequest getRequest = HttpRequest.get();
        // key is not sent to the server. The request asks for the device's data in the namespace,
        // and key is used only afterwards to pick one value from the response.
        getRequest.url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/device_all_info")
                .param("deviceTypeId", rkDevice.getDevice_type_id())
                .param("deviceId", deviceId)
                .param("namespace", namespace)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        handleResponse(response);
                    }

                    // Called only from onSucceed. An empty body is reported as
                    // ERROR_RESPONSE_INVALID instead of looking up the key.
                    public void handleResponse(String response) {
                        Logger.d("getCustomConfig success, response = " + response);

                        if (TextUtils.isEmpty(response)) {
                            Logger.e("The response is invalid.");
                            if (null != callback) {
                                callback.onFailed("ERROR_RESPONSE_INVALID", "The response data is invalid.");
                            }
                            return;
                        }

                        // JSONHelper.getString extracts the value under key from the response
                        // text, and whatever it returns is passed to onSuccess unchanged.
                        String value = JSONHelper.getString(response, key);
                        if (null != callback) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                        if (null != callback) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 存储用户自定义的设备信息
     *
     * @param deviceId    设备ID
     * @param namespace   设备信息所属命名空间
     * @param infoJson    存储的json
     * @param infoCallback 回调
     */
    public void storeServiceInfo(@NonNull String deviceId, @NonNull String namespace, @NonNull String infoJson, SDKServiceInfoCallback infoCallback) {
        // Same checks in the same order as getServiceInfo, with infoJson in place of key.
        if (TextUtils.isEmpty(deviceId)) {
            if (null != infoCallback) {
                infoCallback.onFailed("ERROR_PARAM_INVALID", "The deviceId is invalid.");
            }
            return;
        }

        RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (null == rkDevice) {
            if (null != infoCallback) {
                infoCallback.onFailed("ERROR_PARAM_INVALID", "The deviceId is invalid.");
            }
            return;
        }

        if (TextUtils.isEmpty(namespace)) {
            if (null != infoCallback) {
                infoCallback.onFailed("ERROR_PARAM_INVALID", "The namespace is invalid.");
            }
            return;
        }

        if (TextUtils.isEmpty(infoJson)) {
            if (null != infoCallback) {
                infoCallback.onFailed("ERROR_PARAM_INVALID", "The infoJson is invalid.");
            }
            return;
        }

        PostRequest postRequest = HttpRequest.post();
        // infoJson is sent unchanged as the "kvMap" parameter, under the caller's namespace.
        postRequest.url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/save_device_info")
                .param("deviceTypeId", rkDevice.getDevice_type_id())
                .param("deviceId", deviceId)
                .param("namespace", namespace)
                .param("kvMap", infoJson)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String response) {
                        handleResponse(response);
                    }

                    // Unlike getServiceInfo, the raw response goes to onSuccess with no empty
                    // check and no parsing.
                    public void handleResponse(String response) {
                        Logger.d("Response =" + response);
                        if (null != infoCallback) {
                            infoCallback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                        if (null != infoCallback) {
                            infoCallback.onFailed(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * 请求服务端设备最新状态
     */
    public void requestDeviceStatus(List<SDKDevice> sdkDeviceList, final SDKGetDeviceStatusCallback callback) {
        // An empty or null list fails at once with ERROR_PARAM_INVALID. callback must be non-null,
        // because it is called without a check.
        if (CollectionUtils.isEmpty(sdkDeviceList)) {
            callback.onGetDeviceStatusFailed("ERROR_PARAM_INVALID", "the deviceList is invalid");
            return;
        }
        List<ChannelDeviceBean> channelDeviceBeanList = new ArrayList<>();
        for (SDKDevice sdkDevice : sdkDeviceList) {
            // Devices missing a type id or a device id are skipped silently. If every entry is
            // skipped, the empty list is still sent to the server.
            if (TextUtils.isEmpty(sdkDevice.getDevice_type_id()) || TextUtils.isEmpty(sdkDevice.getDeviceId())) {
                continue;
            }
            // Each entry carries the user id from RKAccountCenter, which is read once per device.
            ChannelDeviceBean deviceBean = ChannelDeviceBean.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceTypeId(sdkDevice.getDevice_type_id())
                    .deviceId(sdkDevice.getDeviceId())
                    .build();
            channelDeviceBeanList.add(deviceBean);
        }

        // Both results are forwarded unchanged; no conversion of ClientInfo takes place here.
        RKDeviceCenter.channel().requestDeviceStatusFromServer(channelDeviceBeanList, new IGetDeviceStatusCallback() {
            @Override
            public void onGetDeviceStatusSucceed(List<ClientInfo> clientInfoList) {
                callback.onGetDeviceStatusSucceed(clientInfoList);
            }

            @Override
            public void onGetDeviceStatusFailed(String errorCode, String errorMsg) {
                callback.onGetDeviceStatusFailed(errorCode, errorMsg);
            }
        });
    }

}
