/*
 * Loads the device list through RKDeviceCenter from StandIns, then reads the copy RKStorageCenter
 * keeps for the signed-in user. setUp signs in as the StandIns account and releases the device
 * center. signIn stores a user whose id and name are both the given id, with an access token
 * issued by StandIns, then releases the account center. A second case shows that changing the
 * accent of an unknown device fails.
 */
package com.qualerix.mobile.lib.xbase.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.device.Accent;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IChangeTTSValueCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceListCallback;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.StandIns;

/** A loaded device list is cached per user, and read back with every device offline (its stored state may be stale). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListCacheTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns().start();
        BaseLibrary.initialize(RuntimeEnvironment.getApplication(), true);
        signIn(standIns.state.accountId);
        RKDeviceCenter.getInstance().release();
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    private void signIn(String userId) {
        User user = new User();
        user.setUserId(userId);
        user.setUserName(userId);
        user.setAccessToken(standIns.state.issueToken().get("access_token").getAsString());
        RKStorageCenter.getInstance().save(user);
        RKAccountCenter.getInstance().release();
    }

    @Test
    public void loadedListIsCachedAndReadBackOffline() throws Exception {
        AtomicReference<List<RKDevice>> loaded = new AtomicReference<>();
        RKDeviceCenter.getInstance().getDeviceList(new IGetDeviceListCallback() {
            @Override public void onGetDeviceListSucceed(List<RKDevice> list) { loaded.set(list); }
            @Override public void onGetDeviceListFailed(String code, String msg) { }
        });
        // Up to 200 rounds of 50 ms, idling the main looper each time, about 10 s, until the
        // callback sets the list.
        for (int i = 0; i < 200 && loaded.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(standIns.speaker().id, loaded.get().get(0).getId());
        // The loaded entry is online, so the offline state checked below comes from reading the
        // cache, not from the server.
        assertEquals("online", loaded.get().get(0).getState());

        List<RKDevice> cached = RKStorageCenter.device().getCacheDeviceList();
        assertEquals(loaded.get().size(), cached.size());
        assertEquals(standIns.speaker().id, cached.get(0).getId());
        assertEquals(loaded.get().get(0).getNick(), cached.get(0).getNick());
        // Every cached device reads offline, while its size, id and nick match what was loaded.
        for (RKDevice d : cached) assertEquals("offline", d.getState());

        // Another user's cache is kept under another key: none for them yet.
        signIn("another-user");
        // Read after switching users, the cache gives null or an empty list; either is accepted.
        List<RKDevice> others = RKStorageCenter.device().getCacheDeviceList();
        assertTrue(others == null || others.isEmpty());
    }

    @Test
    public void accentOfADeviceNotInTheListFails() throws Exception {
        AtomicReference<String> failed = new AtomicReference<>();
        RKDeviceCenter.getInstance().changeTTSValue("a-speaker-not-in-the-list", new Accent(), new IChangeTTSValueCallback() {
            @Override public void onChangeTTSValueSucceed() { failed.set("succeeded"); }
            @Override public void onChangeTTSValueFailed(String code, String msg) { failed.set(code); }
        });
        // The value is read right after the call with no waiting, so the failure must arrive
        // before changeTTSValue returns. "succeeded" marks a call to the wrong callback.
        assertEquals("miss_argument", failed.get());
    }
}
