/*
 * Keeps the online status of bound devices current by combining a server query with MQTT pings.
 * The lazily created singleton registers on EventBus: a channel-connect event checks every cached
 * device, and a login event checks one device. Devices without MQTT status support are pinged at
 * once. The rest go to the account clients endpoint, and any device not reported online, or every
 * device when that request fails, is pinged. Each ping publishes a "version" message and schedules
 * a 3-second timeout in mTaskMap. A pong cancels it and marks the device online; a timeout
 * re-pings up to 20 times before marking the device offline.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelDeviceBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.event.channel.EventAdjustDevice;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelConnect;
import com.qualerix.mobile.lib.entity.event.channel.EventDevicePong;
import com.qualerix.mobile.lib.entity.event.channel.EventLogin;
import com.qualerix.mobile.lib.entity.event.device.EventDevicePingStatus;
import com.qualerix.mobile.lib.entity.event.device.EventErrorCode;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceStatusCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 设备连接帮助类
 */
public class DeviceChannelHelper {

    /**
     * One scheduler thread runs every ping timeout, so timeouts for different devices fire one
     * after another, never in parallel.
     */
    private ScheduledExecutorService mExecuteTaskService;
    /**
     * Maps a device id to its pending timeout task; an entry means a ping is waiting for a pong.
     * Every read and write happens while holding this instance's monitor: in pingDevice,
     * removeTask, or the timeout task's synchronized block.
     */
    private Map<String, FutureTask> mTaskMap;
    private static volatile DeviceChannelHelper instance = null;
    /**
     * Delay in milliseconds between publishing a ping and treating it as unanswered.
     */
    private static final int OFFLINE_TIME = 3000;

    private DeviceChannelHelper() {
        mTaskMap = new HashMap<>();
        mExecuteTaskService = Executors.newSingleThreadScheduledExecutor();
        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed helper visible to
     * threads that skip the synchronized block.
     */
    static DeviceChannelHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceChannelHelper.class) {
                if (instance == null) {
                    instance = new DeviceChannelHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 从服务器使用callback接口获取所有设备在线状态
     */
    public void checkAllDeviceStatus() {
        // Each device that fails isDeviceSupportMqtt is pinged inside that check, so this loop
        // both filters and dispatches pings. Only MQTT-capable devices reach the server query.
        List<RKDevice> deviceList = RKDeviceCenter.getInstance().getCachedDeviceList();
        List<ChannelDeviceBean> channelDeviceBeanList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(deviceList)) {
            Logger.d("checkAllDeviceStatus cachedDeviceList size = " + deviceList.size());
            for (RKDevice device : deviceList) {
                if (device != null && isDeviceSupportMqtt(device)) {
                    channelDeviceBeanList.add(mapRKDeviceToChannelDeviceBean(device));
                }
            }
            getAccountClients(channelDeviceBeanList);
        } else {
            Logger.w("checkAllDeviceStatus cachedDeviceList is empty please check");
        }
    }

    /**
     * 不支持MQTT状态的设备直接发起ping
     */
    private boolean isDeviceSupportMqtt(RKDevice device) {
        // A device whose compat flags lack MQTT status cannot be answered by the server query. It
        // is pinged immediately and its JSON is uploaded under "status/nonsupportMqtt" before it
        // is excluded.
        if (!device.getCompat().isMqttStatus()) {
            pingDevice(device);
            String msg = JSONHelper.toJson(device);
            LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "status/nonsupportMqtt", msg);
            return false;
        }
        return true;
    }

    /**
     * 登陆后，根据deviceId获取设备信息，调用getAccountClients(List) 查询设备状态
     *
     * @param deviceId 设备id
     */
    private void checkDeviceStatus(String deviceId) {
        // Reached from onLogin with the id carried by the event. A device with no type id is
        // skipped without a ping.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.w("The deviceId is empty.");
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null || TextUtils.isEmpty(device.getDevice_type_id()) || !isDeviceSupportMqtt(device)) {
            return;
        }
        List<ChannelDeviceBean> channelDeviceBeanList = new ArrayList<>();
        channelDeviceBeanList.add(mapRKDeviceToChannelDeviceBean(device));
        getAccountClients(channelDeviceBeanList);
    }

    /**
     * 获取账号名下客户端信息
     *
     * @param devices 需要查询的设备
     */
    private void getAccountClients(final List<ChannelDeviceBean> devices) {
        // Starts as every requested id. Ids the server reports online are removed, so whatever is
        // left afterwards is pinged.
        final List<String> deviceIds = new ArrayList<>();
        for (ChannelDeviceBean bean : devices) {
            if (bean != null && !TextUtils.isEmpty(bean.getDeviceId())) {
                deviceIds.add(bean.getDeviceId());
            }
        }
        requestDeviceStatusFromServer(devices, new IGetDeviceStatusCallback() {
            @Override
            public void onGetDeviceStatusSucceed(List<ClientInfo> clients) {
                for (ClientInfo client : clients) {
                    if (client == null || TextUtils.isEmpty(client.getDeviceId())) {
                        continue;
                    }
                    // Offline clients are logged but keep their id in deviceIds, so they are
                    // pinged too. Example: request A, B, C; the server returns A online and B
                    // offline and omits C; A is marked online, B and C are pinged.
                    if (client.isOnline()) {
                        deviceIds.remove(client.getDeviceId());
                        RKDeviceCenter.getInstance().updateOnlineStatusForDevice(client.getDeviceId(), "online");
                    }
                    String msg = JSONHelper.toJson(client);
                    LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "status", msg);
                }
                // 针对未返回在线状态的deviceId， 进行ping
                if (CollectionUtils.isNotEmpty(deviceIds)) {
                    for (String deviceId : deviceIds) {
                        pingDevice(deviceId);
                    }
                }
            }

            @Override
            public void onGetDeviceStatusFailed(String code, String msg) {
                Logger.d("getAccountClient info failed, errorCode = " + code
                        + ", errorMsg = " + msg);
                // On failure every requested device is pinged, not just the ids collected above.
                getStatusFailedDeviceStartToPing(devices);
                String errorMessage = "{" + "errorCode:" + code + " ;errorMsg:" + msg + "}";
                LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "status/mqtt", errorMessage);
            }
        });
    }


    /**
     * 使用callback接口，从服务器上获取onlineStatus
     */
    public void requestDeviceStatusFromServer(List<ChannelDeviceBean> devices, final IGetDeviceStatusCallback callback) {
        // Without a channel registration result the callback is never invoked. No device gets
        // pinged from this call; the channel service is started instead.
        if (ChannelCenter.getInstance().getChannelRegisterResult() == null) {
            Logger.d("mqtt userName of token is inValid");
            ChannelCenter.getInstance().startService();
            return;
        }
        // The Authorization header is the account token prefixed with "accountToken ". The body
        // asks for offline clients as well, so the response can cover every requested device.
        String token = "accountToken " + RKAccountCenter.getInstance().getUserToken();

        ((PostRequest) ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAccountClientsUrl()))
                .header("Authorization", token))
                .body("devices", devices)
                .body("isContainOffline", Boolean.TRUE)
                .ContentType("json")
                .callbackOnUiThread()
                .build()
                .enqueue(ClientInfoResponse.class, new HttpCallback() {
            @Override
            public void onSucceed(Object response) {
                ClientInfoResponse clientInfoResponse = (ClientInfoResponse) response;
                Logger.d("clientInfoResponse" + clientInfoResponse);
                // A null response or an empty client list is reported as failure code "-1", which
                // makes getAccountClients fall back to pinging every requested device.
                if (clientInfoResponse == null || CollectionUtils.isEmpty(clientInfoResponse.getClients())) {
                    Logger.d("clientInfoResponse is null");
                    callback.onGetDeviceStatusFailed("-1", "clientInfoResponse or clients is null, start to ping");
                    return;
                }
                callback.onGetDeviceStatusSucceed(clientInfoResponse.getClients());
            }

            @Override
            public void onFailed(String code, String message) {
                Logger.d("requestDeviceStatusFromServer failed, errorCode = " + code
                        + ", errorMsg = " + message);
                callback.onGetDeviceStatusFailed(code, message);
            }
        });
    }

    /**
     * 获取状态失败的设备开始ping
     *
     * @param devices 获取状态失败的设备
     */
    private void getStatusFailedDeviceStartToPing(List<ChannelDeviceBean> devices) {
        // A null or empty list does nothing; beans with no device id are skipped.
        if (!CollectionUtils.isEmpty(devices)) {
            for (ChannelDeviceBean bean : devices) {
                if (bean != null && !TextUtils.isEmpty(bean.getDeviceId())) {
                    pingDevice(bean.getDeviceId());
                }
            }
        }
    }

    /************************************************-ping设备参数信息-*********************************************/

    public void pingDevice(String deviceId) {
        // Resolves the id through RKDeviceCenter and starts a fresh ping sequence at retry count
        // 0. An unknown id only logs.
        if (TextUtils.isEmpty(deviceId)) {
            Logger.w("The deviceId is empty.");
            return;
        }
        final RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.w("Can't find the qualerix device from deviceId: " + deviceId);
            return;
        }
        pingDevice(0, device);
    }

    /**
     * Starts a ping sequence at count 0 for a device already in hand, without looking it up again.
     */
    private void pingDevice(RKDevice device) {
        pingDevice(0, device);
    }

    /**
     * mqtt 发布ping设备参数信息
     *
     * @param count  ping该设备的次数
     * @param device ping的设备
     */
    private synchronized void pingDevice(int count, RKDevice device) {
        // Failed preconditions are reported to EventBus subscribers as EventErrorCode posts
        // instead of through a return value.
        if (device == null || TextUtils.isEmpty(device.getId())) {
            Logger.e("RCShakingHands sendACK deviceId is null");
            EventBus.getDefault().post(new EventErrorCode("", "ping_device_ID_EMPTY", "get device status fail,deviceId is empty"));
            return;
        }

        if (TextUtils.isEmpty(RKAccountCenter.getInstance().getUserId())) {
            Logger.e("RCShakingHands userId is empty ");
            EventBus.getDefault().post(new EventErrorCode(device.getId(), "ping_device_USER_ID_EMPTY", "get device status fail,userId is empty"));
            return;
        }

        final String currentDeviceId = device.getId();
        // At most one ping is in flight per device. A second request while a timeout is pending is
        // rejected with "ping_device_SAME_TASK_RUNNING". The timeout task removes its own entry
        // before retrying, so its retry passes this check.
        if (mTaskMap.containsKey(device.getId())) {
            Logger.w("RCShakingHands offlineTaskMap have same runnable running");
            EventBus.getDefault().post(new EventErrorCode(device.getId(), "ping_device_SAME_TASK_RUNNING", "get device status fail,same task is running"));
            return;
        }

        String deviceTypeId = device.getDevice_type_id();
        // Only a device in state "offline" moves to "ping" and announces it. A device in any other
        // state is pinged without a state change.
        if ("offline".equals(device.getState())) {
            device.setState("ping");
            Logger.d("device = " + currentDeviceId + " start to ping");
            EventBus.getDefault().post(new EventDevicePingStatus(currentDeviceId));
        }
        // The ping is a "version" topic with text "1". The device's pong arrives as an
        // EventDevicePong handled in onDevicePong.
        ChannelPublishBean channelPublishBean = ChannelPublishBean.builder()
                .deviceId(currentDeviceId)
                .deviceTypeId(deviceTypeId)
                .topic("version")
                .text("1")
                .build();
        Logger.d("-------ping------- deviceId =" + currentDeviceId);
        // The publish result is not observed (null callback); only the timeout task decides
        // whether the ping went unanswered.
        ChannelCenter.getInstance().publish(channelPublishBean, null);
        // Scheduled while still holding the monitor, so the map entry exists before a pong could
        // try to remove it.
        startOffLineTask(count, device);
    }

    /*-****************************-ping设备,校正设备信息的返回结果(由EventBus通信)-****************************-*/

    /**
     * mqtt连接成功
     *
     * @param channelConnect 连接事件
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChannelConnect(EventChannelConnect channelConnect) {
        // Any connect event rechecks the whole cached device list, both through the server and
        // through pings.
        if (channelConnect != null) {
            checkAllDeviceStatus();
        }
    }

    /**
     * 针对当前有效设备ping接收到的pong返回的处理
     *
     * @param data pong信号参数信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDevicePong(EventDevicePong data) {
        if (data == null) {
            Logger.w("The data is empty.");
            return;
        }
        // The pong's sender id is used as the device id for both cancelling the timeout and
        // updating status.
        String selectedDeviceId = data.getFrom();
        Logger.d(selectedDeviceId + "-----------PONG------------ version=" + data.getText());
        // Cancelling first stops a timeout that has not yet run from retrying or marking the
        // device offline. If there is no entry, nothing happens.
        removeTask(selectedDeviceId);
        // 开始更新设备状态
        RKDeviceCenter.getInstance().updateOnlineStatusForDevice(selectedDeviceId, "online");
    }

    /**
     * 设备状态校正信息，返回设备状态
     *
     * @param eventAdjust 校正参数信息
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAdjustDeviceStatus(EventAdjustDevice eventAdjust) {
        if (eventAdjust == null || TextUtils.isEmpty(eventAdjust.getDeviceId())) {
            Logger.w("The event is invalid.");
            return;
        }
        Logger.d(eventAdjust.getDeviceId() + "----------- Adjust------------");
        RKDevice device = RKDeviceCenter.getInstance().getDevice(eventAdjust.getDeviceId());
        // Only a device that is not already online is updated. A pending ping timeout for it is
        // left in place.
        if (device != null && !device.isOnline()) {
            RKDeviceCenter.getInstance().updateOnlineStatusForDevice(eventAdjust.getDeviceId(), "online");
        }
    }

    /*-****************************-登录成功,后进行在线校正-****************************-*/

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogin(EventLogin event) {
        // The login event's form value is treated as the id of the device to check.
        if (event == null || TextUtils.isEmpty(event.getForm())) {
            Logger.w("The data is empty.");
            return;
        }
        Logger.d("Receive the login event, so start to ping devices.");
        checkDeviceStatus(event.getForm());
    }

    /*-****************************-超时后 开始进行离线检查-****************************-*/

    /**
     * 删除离线定时任务自己
     *
     * @param deviceId 当前用户deviceId
     */
    private synchronized void removeTask(String deviceId) {
        Logger.i("RCConnection removeTask is called deviceId: " + deviceId);
        // Removing the entry is what makes an already running timeout give up, because its
        // identity check no longer matches. cancel(true) stops one that has not started yet.
        FutureTask task = mTaskMap.remove(deviceId);
        if (task != null) {
            task.cancel(true);
        }
    }


    /**
     * 开始执行超时检查任务
     *
     * @param count  ping该设备的次数
     * @param device ping的设备
     */
    private void startOffLineTask(int count, RKDevice device) {
        // Called only from the synchronized pingDevice, so the map update here happens under the
        // monitor.
        Logger.i("RCShakingHands startOffLineTask is called deviceId: " + device.getId());
        PingTimeoutTask pingTimeoutTask = new PingTimeoutTask(count, device);
        FutureTask task = new FutureTask<>(pingTimeoutTask);
        // Must be set before scheduling: the timeout compares this field with the map entry, and a
        // null here would make it return without retrying or marking offline.
        pingTimeoutTask.task = task;
        mTaskMap.put(device.getId(), task);
        mExecuteTaskService.schedule(task, OFFLINE_TIME, TimeUnit.MILLISECONDS);

    }

    /*-***************************对象间的转换处理*****************************-*/

    private ChannelDeviceBean mapRKDeviceToChannelDeviceBean(RKDevice device) {
        // The user id is read from the account center at mapping time, not stored on the device.
        return ChannelDeviceBean.builder()
                .userId(RKAccountCenter.getInstance().getUserId())
                .deviceTypeId(device.getDevice_type_id())
                .deviceId(device.getId())
                .build();
    }

    /**
     * 设备ping超时3s定时任务类
     */
    private class PingTimeoutTask implements Callable {
        /**
         * Number of retries already made for this device; 0 for the first ping.
         */
        private int count;
        private RKDevice device;
        private FutureTask task;

        PingTimeoutTask(int count, RKDevice device) {
            this.count = count;
            this.device = device;
        }

        @Override
        public String call() throws Exception {
            // Runs on the scheduler thread 3000 ms after the ping was published.
            final String deviceId = device.getId();
            Logger.w("3s not have topic pong: " + deviceId + " ;count: " + count);
            synchronized (DeviceChannelHelper.this) {
                // A task whose entry was removed or replaced has already been answered or superseded.
                if (mTaskMap.get(deviceId) != task) {
                    return null;
                }
                Logger.d("removeTask is called deviceId: " + deviceId);
                // Removed before re-pinging so pingDevice's same-task check lets the retry
                // through.
                mTaskMap.remove(deviceId);
                // Pings are sent at counts 0 through 20, so 21 pings in all. Example: after the
                // timeout with count 20, the device is marked offline, about 63 seconds after the
                // first ping if no pong arrives.
                if (count < 20) {
                    Logger.d("The ping device: " + deviceId + " is failed, so retry to ping.");
                    // The incremented count is carried into the new timeout task created by
                    // pingDevice. The monitor is re-entered, which Java allows for the same
                    // thread.
                    pingDevice(++count, device);
                } else {
                    RKDeviceCenter.getInstance().updateOnlineStatusForDevice(deviceId, "offline");
                    String msg = JSONHelper.toJson(device);
                    LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "status/pingOffline", msg);
                }
            }
            return null;
        }
    }

}
