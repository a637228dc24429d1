/*
 * Runs ChannelService against the StandIns servers and broker, with a signed-in user stored
 * through RKStorageCenter. setUp initializes BaseLibrary and hands Robolectric the binder of a
 * set-up MqttService. Each test builds its own ChannelService controller, which tearDown destroys
 * before stopping StandIns, and waits with waitFor, which pumps the main looper. The cases are a
 * publish made before any connection, a registration with a stale access token, and a start
 * command that reaches an already destroyed service.
 */
package com.qualerix.mobile.lib.xbase.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The device channel against the stand-in registry, token server and broker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelServiceTest {

    private StandIns standIns;
    private ServiceController<ChannelService> service;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns().start();
        Application app = RuntimeEnvironment.getApplication();
        BaseLibrary.initialize(app, true);
        // Robolectric binds no service by itself: Paho's MqttService is bound as Android would bind it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        RKAccountCenter.getInstance().release();
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        standIns.stop();
    }

    private void signIn(String accessToken, String refreshToken) {
        User user = new User();
        user.setUserId(standIns.state.accountId);
        user.setAccessToken(accessToken);
        user.setRefreshToken(refreshToken);
        RKStorageCenter.getInstance().save(user);
    }

    /**
     * Up to 400 rounds of idling the main looper and sleeping 50 ms, about 20 s. The final assert
     * turns a condition that never came true into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void publishWhileOfflineIsKeptAndSentOnConnect() throws Exception {
        JsonObject token = standIns.state.issueToken();
        signIn(token.get("access_token").getAsString(), token.get("refresh_token").getAsString());
        String deviceId = standIns.speaker().id;
        BlockingQueue<String> seen = new LinkedBlockingQueue<>();
        // A separate client on the broker, with in-memory persistence, sees what the channel
        // publishes to the speaker.
        MqttClient watcher = new MqttClient(standIns.mqttUrl(), "watcher", new MemoryPersistence());
        watcher.connect();
        // The + wildcards match any user and device type, so only the device id and the rc suffix
        // are fixed. Messages arrive on Paho's thread and are queued.
        watcher.subscribe("u/+/deviceType/+/deviceId/" + deviceId + "/rc", 1,
                (topic, message) -> seen.add(new String(message.getPayload(), StandardCharsets.UTF_8)));
        // A one-element array lets the anonymous callback set the flag that waitFor reads.
        boolean[] sent = new boolean[1];
        ChannelCenter.getInstance().publish(ChannelPublishBean.builder().deviceId(deviceId).deviceTypeId("speaker")
                .topic("get_volume").build(), new IChannelPublishCallback() {
            @Override public void onSucceed() { sent[0] = true; }
            @Override public void onFailed() { }
        });

        // Offline: the message waits and the channel service is asked to start.
        assertNull(seen.poll(1, TimeUnit.SECONDS));
        // The intent the publish asked to start is reused below, so the service gets the same
        // start data Android would hand it.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChannelService.class.getName(), start.getComponent().getClassName());

        service = Robolectric.buildService(ChannelService.class, start).create().startCommand(0, 1);
        waitFor(() -> sent[0]);
        // Waits up to 5 s for the message that was kept while offline; its msgTopic and
        // to.deviceId must match the publish.
        JsonObject message = new JsonParser().parse(seen.poll(5, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals("get_volume", message.get("msgTopic").getAsString());
        assertEquals(deviceId, message.getAsJsonObject("to").get("deviceId").getAsString());
        watcher.disconnect();
    }

    @Test
    public void forbiddenRegistrationRefreshesTokenAndRegistersAgain() throws Exception {
        // The access token was never issued by StandIns while the refresh token was, so the first
        // registration is refused and only a refresh lets it succeed.
        signIn("expired-token", standIns.state.issueToken().get("refresh_token").getAsString());

        service = Robolectric.buildService(ChannelService.class).create().startCommand(0, 1);
        waitFor(() -> "complete".equals(ChannelCenter.getInstance().getMQTTStatus()));
        String token = RKAccountCenter.getInstance().getUserToken();
        assertNotEquals("expired-token", token);
        // The token in the registration result equals the new user token, showing that the second
        // registration used the refreshed one.
        assertEquals(token, ChannelCenter.getInstance().getChannelRegisterResult().getToken());
    }

    @Test
    public void startTaskOfADestroyedServiceLeavesTheNextToConnect() throws Exception {
        JsonObject token = standIns.state.issueToken();
        signIn(token.get("access_token").getAsString(), token.get("refresh_token").getAsString());
        ServiceController<ChannelService> gone = Robolectric.buildService(ChannelService.class).create();
        gone.destroy();
        // its start task runs only after the service is gone
        gone.startCommand(0, 1);
        // The sleep gives that late start task a second to run before the next service is built,
        // so the connection below must succeed after it.
        Thread.sleep(1000);

        service = Robolectric.buildService(ChannelService.class).create().startCommand(0, 1);
        waitFor(() -> "complete".equals(ChannelCenter.getInstance().getMQTTStatus()));
    }
}
