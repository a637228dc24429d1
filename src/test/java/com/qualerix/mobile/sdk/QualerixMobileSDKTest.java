/*
 * Drives the public QualerixMobileSDK facade from the key check to a device ping against StandIns.
 * setUp binds MqttService for Robolectric, initializes BaseLibrary, removes every stored user and
 * registers this instance on the default EventBus. tearDown undoes the registration, destroys the
 * service and stops StandIns. Each step of the test builds on the last: init fills account and
 * device, the sign-in asks for ChannelService, the device list gives the speaker, and the channel
 * carries the ping whose pong comes back as an event.
 */
package com.qualerix.mobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelConnect;
import com.qualerix.mobile.lib.entity.event.channel.EventDevicePong;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.channel.ChannelService;
import com.qualerix.mobile.lib.xbase.device.callback.IPingDeviceCallback;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.sdk.bean.SDKDevice;
import com.qualerix.mobile.sdk.callback.SDKGetDeviceListCallback;
import com.qualerix.mobile.sdk.callback.SDKInitCompletedCallback;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** End to end: key check, third-party sign-in, device list, channel, ping answered by the speaker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QualerixMobileSDKTest {

    private StandIns standIns;
    private ServiceController<ChannelService> service;
    /**
     * Set by the EventBus subscribers, which run on the posting thread, and read by waitFor on the
     * test thread; volatile makes the writes visible there.
     */
    private volatile boolean connected;
    private volatile String pong;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns().start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        // Signed out: no user kept by an earlier test.
        BaseLibrary.initialize(app, true);
        RKStorageCenter.getInstance().deleteAllUser();
        RKAccountCenter.getInstance().release();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) service.destroy();
        standIns.stop();
    }

    @Subscribe
    public void onChannelConnect(EventChannelConnect event) { connected = true; }

    @Subscribe
    public void onPong(EventDevicePong event) { pong = event.getText(); }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, idling the main looper each time, about 20 s, ending in an
        // assert.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void keyCheckSignInDeviceListChannelAndPing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> result = new AtomicReference<>();
        SDKInitCompletedCallback init = new SDKInitCompletedCallback() {
            @Override public void onInitSuccess() { result.set("ok"); }
            @Override public void onInitFailed(String code, String msg) { result.set(code); }
        };
        // A wrong secret must fail the key check with SDK_VERIFY_FAILED. The same callback then
        // serves the retry with YOUR_APP_SECRET, which must succeed.
        QualerixMobileSDK.init(app, "YOUR_APP_KEY", "not-the-secret", "YOUR_ACCESS_KEY", init);
        waitFor(() -> result.get() != null);
        // getAndSet(null) empties the holder, so the next waitFor waits for a new answer instead
        // of seeing this one.
        assertEquals("SDK_VERIFY_FAILED", result.getAndSet(null));
        QualerixMobileSDK.init(app, "YOUR_APP_KEY", "YOUR_APP_SECRET", "YOUR_ACCESS_KEY", init);
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.getAndSet(null));

        QualerixMobileSDK.account.thirdpartyLogin("100861", "third-party-token", new ILoginResultCallback() {
            @Override public void onLoginSucceed() { result.set("ok"); }
            @Override public void onLoginFailed(String code, String msg) { result.set(code); }
        });
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        // After third-party sign-in, the SDK reports the StandIns account id as the user id, not
        // the third-party id 100861.
        assertEquals(standIns.state.accountId, QualerixMobileSDK.account.getUserId());

        AtomicReference<List<SDKDevice>> devices = new AtomicReference<>();
        QualerixMobileSDK.device.getDeviceList(new SDKGetDeviceListCallback() {
            @Override public void onGetDeviceListSucceed(List<SDKDevice> list) { devices.set(list); }
            @Override public void onGetDeviceListFailed(String code, String msg) { }
        });
        waitFor(() -> devices.get() != null);
        assertEquals(1, devices.get().size());
        SDKDevice speaker = devices.get().get(0);
        assertEquals(standIns.speaker().id, speaker.getDeviceId());

        // Sign-in asked for the channel service; Robolectric starts it as Android would.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ChannelService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(ChannelService.class, start).create().startCommand(0, 1);
        // The ping is sent only after EventChannelConnect has been posted.
        waitFor(() -> connected);

        AtomicReference<Boolean> online = new AtomicReference<>();
        QualerixMobileSDK.device.pingDevice(speaker, new IPingDeviceCallback() {
            // online is true only when the speaker is reported online and the reported id is the
            // one pinged.
            @Override public void onSuccess(String deviceId, boolean isOnline) { online.set(isOnline && deviceId.equals(speaker.getDeviceId())); }
            @Override public void onFailed(String deviceId, String code, String msg) { online.set(false); }
        });
        // Waits for both the callback and the EventDevicePong, which arrive separately.
        waitFor(() -> online.get() != null && pong != null);
        assertTrue(online.get());
        // The pong text must equal the version that StandIns holds for that speaker.
        assertEquals(standIns.state.speaker(speaker.getDeviceId()).get("version").getAsString(), pong);
    }
}
