/*
 * Singleton that sends JSON messages to devices over MQTT and starts or stops ChannelService, the
 * Android service it launches for the connection. The device-ID overload of publish serializes the
 * content into a ChannelPublishBean and hands it to the bean overload, which runs on the thread
 * pool. The bean overload sends at once only when the status is "complete" and the stored client
 * is connected; otherwise it queues the request and may start the service. The client, status and
 * register result are set from package code through setMqttClient, updateStatus and
 * setChannelRegisterResult, and startToPublishCache later replays the queue. release and
 * clearMQTTClient share one lock.
 */
package com.qualerix.mobile.lib.xbase.channel;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.NetworkUtils;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.base.util.UUIDUtils;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelDeviceBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelMessageBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 消息通道中心，主要是初始化服务
 */
public class ChannelCenter {

    /**
     * Positional arguments are account ID, device type ID and device ID; for "a1", "t2", "d3" the
     * topic becomes "u/a1/deviceType/t2/deviceId/d3/rc".
     */
    private static final String PUBLISH_TOPIC = "u/%1$s/deviceType/%2$s/deviceId/%3$s/rc";
    private MqttAndroidClient mqttClient;
    /**
     * Starts as "idle"; publish sends directly only when this holds exactly "complete", and any
     * other value, including null from updateStatus, routes messages into the cache.
     */
    private AtomicReference<String> mqttStatus = new AtomicReference<>("idle");  // 标记当前MQTT连接的状态
    /**
     * Stays null until startService runs, and release needs it to stop the same service.
     */
    private Intent mqttServiceIntent;
    /**
     * Copy-on-write lets pool threads add entries while startToPublishCache iterates and removes
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ChannelPublishCacheBean> publishCacheList = new CopyOnWriteArrayList<>();
    private ChannelRegisterResult channelRegisterResult;
    /**
     * Static so release and the background teardown in clearMQTTClient never interleave.
     */
    private static final ReentrantLock mReleaseLock = new ReentrantLock();

    private ChannelCenter() {

    }

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile ChannelCenter instance;

    public static ChannelCenter getInstance() {

        if (instance == null) {
            synchronized (ChannelCenter.class) {
                if (instance == null) {
                    instance = new ChannelCenter();
                }
            }
        }

        return instance;
    }

    /**
     * 启动消息通道服务
     */
    public void startService() {

        // Each call builds a new intent and sends another start request; Android delivers it to an
        // already running service rather than creating a second one.
        Logger.d("Start to the MQTT Service.");
        Context context = BaseLibrary.getInstance().getContext();
        mqttServiceIntent = new Intent(context, ChannelService.class);
        context.startService(mqttServiceIntent);
    }

    /**
     * 释放MQTT连接，停止Service
     */
    public void release() {

        // Only stops the service; the MQTT client field is left as it is, and clearing it is the
        // job of clearMQTTClient.
        mReleaseLock.lock();
        try {
            // Returns without doing anything if startService has never run in this process.
            if (mqttServiceIntent == null) {
                Logger.w("Release the MQTT but intent is null");
                return;
            }

            Logger.d("Release the MQTT");
            Context context = BaseLibrary.getInstance().getContext();
            context.stopService(mqttServiceIntent);
        } finally {
            mReleaseLock.unlock();
        }
    }

    /**
     * 发布消息
     *
     * @param deviceId        设备ID
     * @param topic           消息主题 (e.g. "forward"); the device type is filled from the device list
     * @param content         消息内容，会被转换为JSON
     * @param channelCallback 消息结果回调
     */
    public void publish(@NonNull String deviceId,
                        @NonNull String topic,
                        @NonNull Object content,
                        final IChannelPublishCallback channelCallback) {

        // When offline, onFailed runs synchronously on the caller's thread and nothing is queued.
        if (!NetworkUtils.isConnect()) {
            Logger.w("The net work is not connect.");
            if (channelCallback != null) {
                channelCallback.onFailed();
            }
            return;
        }

        // The device type is filled from the device list later, if the device is known.
        if (TextUtils.isEmpty(deviceId)) {
            // A null or empty device ID fails here before any bean is built.
            Logger.e("The deviceId is invalid.");

            if (channelCallback != null) {
                channelCallback.onFailed();
            }
            return;
        }

        // Content is turned into a JSON string now; the device type stays unset so the bean
        // overload can fill it from the device list.
        ChannelPublishBean _publishBean = ChannelPublishBean.builder()
                .deviceId(deviceId)
                .msgText(JSONHelper.toJson(content))
                .topic(topic)
                .build();

        publish(_publishBean, channelCallback);
    }

    /**
     * 发布消息
     *
     * @param publishBean     消息发布内容体
     * @param channelCallback 消息结果
     */
    public void publish(ChannelPublishBean publishBean,
                        final IChannelPublishCallback channelCallback) {

        // Checked again because this overload is public and is also reached from
        // startToPublishCache.
        if (!NetworkUtils.isConnect()) {
            Logger.w("The net work is not connect.");
            if (channelCallback != null) {
                channelCallback.onFailed();
            }
            return;
        }

        // 在线程中进行消息的发布
        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
            @Override
            public void run() {

                // From here on the work runs on a pool thread, so every onFailed in this method is
                // invoked off the caller's thread.
                if (publishBean == null || publishBean.isInvalid()) {
                    Logger.e("The MQTT publish data is invalid.");
                    if (channelCallback != null) {
                        channelCallback.onFailed();
                    }
                    return;
                }

                // The user ID is the first topic segment and also the sender and receiver account
                // in the envelope.
                String accountId = RKAccountCenter.getInstance().getUserId();
                if (TextUtils.isEmpty(accountId)) {
                    Logger.w("The accountId is invalid.");
                    if (channelCallback != null) {
                        channelCallback.onFailed();
                    }
                    return;
                }

                // Reading the field once into a local means a concurrent clearMQTTClient that
                // nulls the field cannot break the check-then-publish sequence below.
                final MqttAndroidClient client = mqttClient;
                if ("complete".equals(getMQTTStatus()) && client != null && client.isConnected()) {
                    String publishJson = JSONHelper.toJson(publishBean);
                    // Uploaded before the device type is filled, so this log entry can lack
                    // deviceTypeId.
                    LogCenter.Companion.getInstance().upload(LogTopic.CHANNEL_MESSAGE, "send", publishJson);
                    Logger.d("Start to publish MQTT message.");

                    // set DeviceTypeId.
                    if (TextUtils.isEmpty(publishBean.getDeviceTypeId())) {
                        RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(publishBean.getDeviceId());
                        if (rkDevice != null) {
                            publishBean.setDeviceTypeId(rkDevice.getDevice_type_id());
                        }
                    }

                    String topic = String.format(PUBLISH_TOPIC, accountId, publishBean.getDeviceTypeId(), publishBean.getDeviceId());

                    Logger.d("The publish topic: " + topic);

                    // Every send gets fresh msgId and traceId values, so a message replayed from
                    // the cache carries new IDs; "from" holds only the account, "to" adds device
                    // ID and type.
                    String mqttStr = JSONHelper.toJson(ChannelMessageBean.builder()
                            .msgId(UUIDUtils.generateUUID())
                            .traceId(UUIDUtils.generateUUID())
                            .msgType("300")
                            .msgText(publishBean.getMsgText())
                            .msgTopic(publishBean.getMsgTopic())
                            .from(ChannelDeviceBean.builder()
                                    .accountId(accountId)
                                    .build())
                            .to(ChannelDeviceBean.builder()
                                    .accountId(accountId)
                                    .deviceId(publishBean.getDeviceId())
                                    .deviceTypeId(publishBean.getDeviceTypeId())
                                    .build())
                            .build());

                    Logger.d("The data is ready to publish. mqttStr: " + mqttStr);

                    MqttMessage mqttMessage = new MqttMessage();
                    // QoS 1 is MQTT at-least-once delivery, so a device may receive the same
                    // payload twice; getBytes uses the platform default charset.
                    mqttMessage.setId(SystemUtils.randomInt());
                    mqttMessage.setQos(1);
                    mqttMessage.setPayload(mqttStr.getBytes());

                    try {
                        // The call returns immediately and the listener reports the outcome later
                        // on the client's callback thread.
                        client.publish(topic, mqttMessage, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                Logger.d("The MQTT publish is success.");

                                // Success is posted to the UI thread, but onFailure calls onFailed
                                // directly, so callers cannot rely on one thread for both results.
                                if (channelCallback != null) {
                                    // 处理结果回调到主线程
                                    ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            channelCallback.onSucceed();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                Logger.d("The MQTT publish is failure.");

                                if (channelCallback != null) {
                                    channelCallback.onFailed();
                                }
                            }
                        });
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }

                } else {
                    // The callback travels with the queued entry and gets no result until the
                    // entry is replayed and sent.
                    Logger.w("The MQTT is not connected. so add message to the message queue.");

                    if (publishCacheList == null) {
                        publishCacheList = new CopyOnWriteArrayList<>();
                    }

                    publishCacheList.add(ChannelPublishCacheBean.builder()
                            .publishBean(publishBean)
                            .callback(channelCallback)
                            .build());

                    // Without a valid user and network the entry just waits until
                    // startToPublishCache is called from elsewhere.
                    if (RKAccountCenter.getInstance().isUserValid() && NetworkUtils.isConnect()) {
                        startService();
                    }
                }
            }
        });
    }

    /**
     * 发布消息队列中的消息
     */
    void startToPublishCache() {
        // Iteration walks a snapshot, so entries queued during the loop wait for the next call;
        // each replay goes back through publish and is queued again if the connection is still not
        // ready.
        if (publishCacheList != null && publishCacheList.size() >= 1) {
            for (ChannelPublishCacheBean messageBean : publishCacheList) {
                // Only the entry being sent is removed, so entries added meanwhile stay queued.
                publishCacheList.remove(messageBean);
                // Entries without a bean are dropped, since they were removed from the list just
                // above.
                if (messageBean != null && messageBean.getPublishBean() != null) {
                    publish(messageBean.getPublishBean(), messageBean.getCallback());
                }
            }
        }
    }

    /**
     * 得到当前MQTT的连接状态
     */
    @Nullable
    String getMQTTStatus() {

        // The field is initialized inline, so this only restores "idle" if it was ever nulled.
        if (mqttStatus == null) {
            Logger.d("The mqtt status is null, so create it.");
            mqttStatus = new AtomicReference<>("idle");
        }

        String _mqttStatus = mqttStatus.get();
        Logger.d("Get the MQTT status: " + _mqttStatus);
        return _mqttStatus;
    }

    /**
     * 更新MQTT的连接状态
     */
    void updateStatus(@Nullable String status) {

        if (mqttStatus == null) {
            Logger.d("The mqtt status is null, so create it.");
            mqttStatus = new AtomicReference<>("idle");
        }
        // getAndSet returns the previous value only for the log line, and a null status is stored
        // as given.
        String old = mqttStatus.getAndSet(status);
        Logger.d("Update the MQTT status: " + old + " to " + status);
    }

    /**
     * 得到当前的Mqtt Client
     */
    MqttAndroidClient getMqttClient() {
        return mqttClient;
    }

    /**
     * Stored without locking and exposed publicly through getChannelRegisterResult.
     */
    void setChannelRegisterResult(ChannelRegisterResult registerResult) {
        this.channelRegisterResult = registerResult;
    }

    public ChannelRegisterResult getChannelRegisterResult() {
        return channelRegisterResult;
    }

    /**
     * 更新Mqtt实例
     *
     * @param mqttClient mqtt实例
     */
    void setMqttClient(MqttAndroidClient mqttClient) {
        // No lock here; publish copies the field into a local before using it.
        this.mqttClient = mqttClient;
    }

    /**
     * 清理缓存的MQTT Client
     */
    void clearMQTTClient() {
        Logger.d("Start to clear the MQTT Client.");
        // Teardown runs on a pool thread, so this method returns before the client is disconnected
        // and nulled.
        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
            @Override
            public void run() {
                mReleaseLock.lock();
                try {
                    Logger.d("Start to release the MQTT.");
                    if (mqttClient == null) {
                        Logger.w("The mqtt client is empty.");
                        return;
                    }

                    try {
                        // The callback is removed before disconnecting so the client stops
                        // delivering events to it.
                        mqttClient.setCallback(null);
                        if (mqttClient.isConnected()) {
                            Logger.d("The MQTT is connected. so to disconnect.");
                            mqttClient.disconnect();
                        }
                    } catch (MqttException e) {
                        e.printStackTrace();
                    } finally {
                        // In finally so the field is cleared even when disconnect throws, leaving
                        // the next connection to set a new client.
                        mqttClient = null;
                    }
                } finally {
                    mReleaseLock.unlock();
                }
            }
        });
    }
}
