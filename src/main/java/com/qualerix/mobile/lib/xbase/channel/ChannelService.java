/*
 * Keeps an MQTT message channel open for the signed-in account, running as an Android service that
 * nothing can bind to. A start command runs connectMqtt on a pool thread, which checks the account
 * and the shared status string held by ChannelCenter, sets "connecting", and registers the channel
 * over HTTP. A successful registration leads to connectMqttClient, which builds and connects the
 * client. connectComplete then subscribes to two topics, and a successful subscribe sets
 * "complete". Every failure goes through reconnect, which sets "wait" and runs connectMqtt again
 * after 5 seconds, while updateChannelStatus keeps a 30-second watchdog armed for as long as the
 * status is "connecting".
 */
package com.qualerix.mobile.lib.xbase.channel;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.http.HostOverride;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.NetworkUtils;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelMessageBean;
import com.qualerix.mobile.lib.entity.event.EventUserLoginInvalid;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelConnect;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelDisconnect;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * MQTT 消息通道服务
 */

public class ChannelService extends Service {

    /**
     * Per-account command topic, filled in connectMqttClient; for example, account id "42" gives
     * "u/42/rc".
     */
    private static final String TOPIC_RC_FORMAT = "u/%s/rc";
    /**
     * Per-account and per-username error topic; for example, account "42" and username "u1" give
     * "u/42/u1/error".
     */
    private static final String TOPIC_ERROR_FORMAT = "u/%1$s/%2$s/error";
    /**
     * Compared with the error code string from a failed registration; a match triggers a token
     * refresh instead of a plain retry.
     */
    private static final String FORBIDDEN_CODE = "403";
    /**
     * Static, so connectMqtt calls from every instance and thread are serialized; it guards only
     * the status check and the start of registration, not the async HTTP and MQTT steps that
     * follow.
     */
    private static final ReentrantLock CONNECT_LOCK = new ReentrantLock();

    /**
     * Recently seen message ids used to drop duplicates; read and changed only inside the
     * synchronized isRepeatMessage.
     */
    private ArrayList<String> messageIds = new ArrayList<>();

    /**
     * Both topics stay empty until connectMqttClient sets them, which happens before connect, so
     * connectComplete and messageArrived see the current values.
     */
    private String rcTopic = "";
    private String errorTopic = "";

    /**
     * Volatile because it is read from pool threads and MQTT callbacks; once set, connectMqtt,
     * connectMqttClient and reconnect return early.
     */
    private volatile boolean destroyed = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d("The MQTTService is start.");
        // Each start command makes one connect attempt off the main thread, since connectMqtt may
        // wait on CONNECT_LOCK; repeated starts are filtered by the status check inside
        // connectMqtt.
        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
            @Override
            public void run() {
                connectMqtt();
            }
        });

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.d("The MQTTService is destroy.");
        // Set first so that callbacks still in flight stop scheduling reconnects or new clients.
        destroyed = true;
        // Setting "idle" also cancels the 30-second connect watchdog.
        updateChannelStatus("idle");
        ChannelCenter.getInstance().clearMQTTClient();
        TaskScheduler.getInstance().shutdownReconnect();
        EventBus.getDefault().post(new EventChannelDisconnect());
        super.onDestroy();
    }

    /**
     * MqttCallbackExtended adds connectComplete, which drives the subscribe step once the
     * connection is up.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {

            Logger.d("The MQTT connection completed.");

            // The client is checked again because reconnect may have cleared it between the
            // connect call and this callback.
            if (ChannelCenter.getInstance().getMqttClient() != null && ChannelCenter.getInstance().getMqttClient().isConnected()) {

                Logger.d("\uD83C\uDF62 Step 3/3 --- Start to subscribe the MQTT channel.");

                try {
                    String[] topics = {rcTopic, errorTopic};
                    Logger.d("Start to subscribe the mqtt channel, topics: " + Arrays.toString(topics));
                    if (ChannelCenter.getInstance().getMqttClient() != null && ChannelCenter.getInstance().getMqttClient().isConnected()) {
                        // Both topics are subscribed with QoS 1; subscribeListener then finishes
                        // the sequence or retries.
                        ChannelCenter.getInstance().getMqttClient().subscribe(topics, new int[]{1, 1}, null, subscribeListener);
                    } else {
                        Logger.e("The mqttClient is null or mqtt is not connected.");
                        reconnect();
                    }
                } catch (MqttException e) {
                    e.printStackTrace();
                    reconnect();
                }
            } else {
                reconnect();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {

            // The cause may be null, in which case an empty text is logged.
            String s = "The MQTT connection is lost, cause: " + (cause != null ? cause.toString() : "");
            Logger.e(s);
            reconnect();
            EventBus.getDefault().post(new EventChannelDisconnect());
            LogCenter.Companion.getInstance().upload(LogTopic.MQTT, "connectFailed", s);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {

            Logger.d("The MQTT message topic: " + topic);

            // Null or empty payloads are only logged and never parsed.
            if (message != null && !TextUtils.isEmpty(message.toString())) {
                final String msg = message.toString();

                Logger.d("Message: " + msg);

                // Error-topic messages are handled directly on the callback thread, while all
                // other messages are parsed and dispatched on the pool so the callback is not held
                // up by the dispatch.
                if (topic.equals(errorTopic)) {
                    handleAccountError(msg);
                } else {
                    // 消息分发
                    ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                        @Override
                        public void run() {
                            handleMessage(msg);
                        }
                    });
                }

            } else {
                Logger.w("The MQTT message is empty.");
            }
        }

        private void handleAccountError(String msg) {
            ChannelAccountError accountError = JSONHelper.fromJson(msg, ChannelAccountError.class);
            // Only error code 10002 is acted on: it posts a login-invalid event and releases the
            // library, and other codes or unparsable JSON are ignored.
            if (accountError != null && accountError.getCode() == 10002) {
                Logger.d("The account is replace");
                EventBus.getDefault().post(new EventUserLoginInvalid());
                BaseLibrary.release();
            }
        }

        private void handleMessage(String msg) {
            ChannelMessageBean message = JSONHelper.fromJson(msg, ChannelMessageBean.class);

            if (message == null) {
                Logger.w("The MQTT message is empty.");
            } else {

                // A duplicate is skipped, but the connection check below still runs for it.
                if (!isRepeatMessage(message.getMessageId())) {
                    ChannelMessageDispatcher.dispatch(message);
                }

                // Each parsed message rechecks the shared state; a status other than "complete" or
                // a missing or disconnected client starts a reconnect.
                checkConnectionStatus();
            }
        }

        // Synchronized on the callback object because handleMessage runs concurrently on pool
        // threads.
        private synchronized boolean isRepeatMessage(String messageId) {
            if (messageIds == null) {
                Logger.d("The message id list is null, so create it.");
                messageIds = new ArrayList<>();
            }

            // An empty id is never recorded and returns false, so such messages are always
            // dispatched.
            if (TextUtils.isEmpty(messageId)) {

                Logger.d("The message is empty.");

            } else if (messageIds.contains(messageId)) {
                Logger.d("The message is repeat!");
                return true;
            } else {

                // 防止消息id列表过长,超过400条时清理最早的记录
                if (messageIds.size() > 400) {
                    Iterator<String> iterator = messageIds.iterator();
                    for (int i = 0; iterator.hasNext() && i <= 200; i++) {
                        iterator.next();
                        iterator.remove();
                    }
                }

                messageIds.add(messageId);
            }

            return false;
        }

        // The status becomes "complete" only after subscribeListener succeeds, so a message that
        // arrives earlier also triggers reconnect.
        private void checkConnectionStatus() {
            if (!"complete".equals(ChannelCenter.getInstance().getMQTTStatus())
                    || ChannelCenter.getInstance().getMqttClient() == null || !ChannelCenter.getInstance().getMqttClient().isConnected()) {
                reconnect();
            } else {
                Logger.d("The mqttStatus is correct, so do nothing.");
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Logger.d("The MQTT is delivery completed");
        }
    };

    private IMqttActionListener connectListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Nothing is done here because connectComplete on mqttCallback starts the subscribe
            // step.
            Logger.d("The MQTT connection is success");
            // do nothing
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

            String s = "The MQTT connection is failure. exception: " + (exception != null ? exception.toString() :
                    "");
            Logger.e(s);
            reconnect();
            LogCenter.Companion.getInstance().upload(LogTopic.MQTT, "connectFailed", s);

        }
    };

    private IMqttActionListener subscribeListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {

            Logger.d("\uD83C\uDF89 Step Completed! --- The MQTT connection step is completed.");

            // "complete" also cancels the 30-second watchdog inside updateChannelStatus, and
            // shutdownReconnect drops any pending 5-second retry.
            updateChannelStatus("complete");
            TaskScheduler.getInstance().shutdownReconnect();

            // Outgoing messages cached while the channel was down are published now that it is
            // subscribed.
            ChannelCenter.getInstance().startToPublishCache();

            EventBus.getDefault().post(new EventChannelConnect());

        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

            String s = "The MQTT subscribe is failure. exception: " + (exception != null ? exception.toString() : "");
            Logger.e(s);
            reconnect();
            LogCenter.Companion.getInstance().upload(LogTopic.MQTT, "connectFailed", s);
        }
    };


    // -------------------- Connect MQTT

    private void connectMqtt() {

        // The lock is released before the HTTP result arrives, because registerChannel only
        // enqueues the request.
        CONNECT_LOCK.lock();

        try {
            if (destroyed) {
                return;
            }

            // Get Connect channel Token and Topic
            Logger.d("Start to Connect the MQTT.");

            // With no valid user, the status is set to idle and no retry is scheduled.
            if (!RKAccountCenter.getInstance().isUserValid()) {
                Logger.w("The account is invalid.");

                ChannelCenter.getInstance().updateStatus("idle");

                return;
            }

            // 状态为完成但客户端为空
            if ("complete".equals(ChannelCenter.getInstance().getMQTTStatus()) && ChannelCenter.getInstance
                    ().getMqttClient() == null) {

                Logger.d("The MQTT status to complete but the client is null.");
                ChannelCenter.getInstance().updateStatus("idle");
            }

            // Only "complete" and "connecting" block a new attempt; "idle" and "wait" both fall
            // through.
            if ("complete".equals(ChannelCenter.getInstance().getMQTTStatus()) || "connecting"
                    .equals(ChannelCenter.getInstance().getMQTTStatus())) {

                Logger.w("The MQTT is complete or connecting. so don't have to connect again.");
                return;
            }

            // The old client is cleared before the new attempt, and "connecting" arms the
            // 30-second watchdog.
            ChannelCenter.getInstance().clearMQTTClient();
            updateChannelStatus("connecting");
            registerChannel();

        } finally {
            CONNECT_LOCK.unlock();
        }
    }

    private void registerChannel() {

        Logger.d("\uD83C\uDF62 Step 1/3 --- Start to get the MQTT token.");

        // Device details are serialized into one JSON string and sent as the "extra" body field.
        String extra = JSONHelper.buildJSON()
                .put("mobileId", SystemUtils.getIMEI())
                .put("mobileType", "Android")
                .put("appVersion", AppCenter.Companion.getInfo().getVersion())
                .build();

        Logger.d("The mqtt extra: " + extra);

        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getChannelRegisterUrl()))
                .body("mobileId", "")
                .body("mobileTypeId", "")
                .body("accountId", RKAccountCenter.getInstance().getUserId())
                .body("token", RKAccountCenter.getInstance().getUserToken())
                .body("extra", extra)
                .ContentType("json")
                .build().enqueue(ChannelRegisterResult.class, new HttpCallback() {
            @Override
            public void onSucceed(Object object) {
                handleRegisterResult((ChannelRegisterResult) object);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                Logger.e("The mqtt register is failed. ErrorCode: " + errorCode + " ;errorMsg: " + errorMsg);
                String json = "{errorCode: " + errorCode + " ;errorMsg: " + errorMsg + "}";
                LogCenter.Companion.getInstance().upload(LogTopic.MQTT, "connectFailed", json);

                // A 403 refreshes the token; on success, reconnect retries after 5 seconds, and on
                // failure, a login-invalid event is posted and this callback schedules no retry.
                if (FORBIDDEN_CODE.equals(errorCode)) {
                    Logger.d("Start to refresh token.");
                    RKAccountCenter.getInstance().refreshToken(new IRefreshTokenCallback() {
                        @Override
                        public void onRefreshTokenSucceed() {
                            Logger.d("The refresh token succeed.");
                            reconnect();
                        }

                        @Override
                        public void onRefreshTokenFailed(String errorCode, String errorMsg) {
                            Logger.e("The refresh token Failed. ", "errorCode: ", errorCode, " ;errorMsg: " +
                                    errorMsg);
                            EventBus.getDefault().post(new EventUserLoginInvalid());
                        }
                    });
                } else {
                    reconnect();
                }
            }

            private void handleRegisterResult(ChannelRegisterResult result) {
                // A null or invalid registration result is treated as a failure and retried
                // through reconnect.
                if (result == null || result.isInvalid()) {
                    Logger.e("The mqtt register result is empty, so the register is failed.");
                    reconnect();
                } else {
                    Logger.d("The mqtt register is succeed, result: " + result.toString());
                    // The registration result is stored in ChannelCenter before the client is
                    // created from its username and token.
                    ChannelCenter.getInstance().setChannelRegisterResult(result);
                    connectMqttClient(result);
                }
            }

        });
    }

    private void connectMqttClient(ChannelRegisterResult result) {

        // Checked again because this runs from the HTTP callback after CONNECT_LOCK was released,
        // possibly after onDestroy.
        if (destroyed) {
            return;
        }

        Logger.d("\uD83C\uDF62 Step 2/3 --- Create the MQTTClient and connect the MQTT service.");

        try {
            MqttConnectOptions options = new MqttConnectOptions();
            // 是否清空客户端的连接记录。若为true，则断开后，broker将自动清除该客户端连接信息
            options.setCleanSession(true);
            // 设置Mqtt版本 3.1.1
            options.setMqttVersion(4);
            // 设置超时时间
            options.setConnectionTimeout(10);
            // heartbeat time
            options.setKeepAliveInterval(20);

            // The username and token from registration are the broker credentials, and the
            // username is also the client id below.
            options.setUserName(result.getUsername());
            options.setPassword(result.getToken().toCharArray());

            // The broker URL from the environment passes through HostOverride.mqtt before the
            // client is built.
            ChannelCenter.getInstance().setMqttClient(new MqttAndroidClient(BaseLibrary.getInstance().getContext(),
                    HostOverride.mqtt(RKEnvManager.app().getChannelConnectUrl()),
                    result.getUsername()));

            // The callback is set before connect so that connectComplete fires for this
            // connection.
            ChannelCenter.getInstance().getMqttClient().setCallback(mqttCallback);

            String accountId = RKAccountCenter.getInstance().getUserId();
            String username = result.getUsername();

            // The topics must be set before connect, since connectComplete reads them.
            rcTopic = String.format(TOPIC_RC_FORMAT, accountId);
            errorTopic = String.format(TOPIC_ERROR_FORMAT, accountId, username);

            // The result arrives in connectListener for failures and in connectComplete for
            // success.
            ChannelCenter.getInstance().getMqttClient().connect(options, null, connectListener);

        } catch (MqttException e) {
            e.printStackTrace();
            reconnect();
        }

    }

    /**
     * Funnels every failure into one delayed retry: the "wait" status acts as a guard, so if, for
     * example, connectionLost and a subscribe failure both call here, only the first schedules a
     * retry.
     */
    private void reconnect() {

        Logger.d("Call the reconnect MQTT.");

        if (destroyed) {
            return;
        }

        if ("wait".equals(ChannelCenter.getInstance().getMQTTStatus())) {
            Logger.d("Currently in a wait state. so do nothing.");
            return;
        } else {
            Logger.d("Start to reconnect MQTT");
        }

        updateChannelStatus("wait");

        // The client is dropped right away, so later checks see no client until the retry builds a
        // new one.
        ChannelCenter.getInstance().clearMQTTClient();

        // With no network, the status goes back to "idle" and nothing is scheduled; a later start
        // command has to begin again.
        if (!NetworkUtils.isConnect()) {
            Logger.w("The network is not connect. so do noting.");
            updateChannelStatus("idle");
            return;
        }

        // After 5 seconds, the retry cancels itself, sets "idle" so that connectMqtt's status
        // check passes, then runs the full sequence from registration.
        TaskScheduler.getInstance().scheduleReconnect(new Runnable() {
            @Override
            public void run() {
                TaskScheduler.getInstance().shutdownReconnect();
                updateChannelStatus("idle");
                connectMqtt();
            }
        }, 5, TimeUnit.SECONDS);

    }

    /**
     * Writes the shared status and manages the watchdog: "connecting" arms it, and any other
     * value, including null, cancels it.
     */
    void updateChannelStatus(@Nullable String status) {

        ChannelCenter.getInstance().updateStatus(status);

        if ("connecting".equals(status)) {
            Logger.d("\uD83D\uDC7C Start the channel connect guardian angel.");

            // The earlier watchdog is cancelled first so that at most one timeout is pending.
            TaskScheduler.getInstance().shutdown();

            TaskScheduler.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    //连接30秒后仍未完成,上报日志并重连
                    Logger.d("\uD83D\uDC7C The channel connect is timeout, so reconnect it.");
                    LogCenter.Companion.getInstance().upload(LogTopic.MQTT, "connectFailed", "The channel connect is timeout.");
                    // The watchdog is cancelled before reconnect, which moves the status to "wait"
                    // and schedules the 5-second retry.
                    TaskScheduler.getInstance().shutdown();
                    reconnect();
                }
            }, 30, TimeUnit.SECONDS);

        } else {
            Logger.d("\uD83D\uDC7C Stop the channel connect guardian angel.");
            TaskScheduler.getInstance().shutdown();
        }
    }

}
