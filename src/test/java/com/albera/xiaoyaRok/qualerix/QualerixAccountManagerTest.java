/*
 * Checks that QualerixAccountManager.init sets QualerixMobileSDK's static account, device and
 * skill managers after the call returns, while the main looper is pumped, rather than during the
 * call.
 */
package com.albera.xiaoyaRok.qualerix;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.ximalaya.ting.android.xdeviceframework.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/**
 * The app starts the device-cloud SDK: its key check passes and the SDK's managers are made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class QualerixAccountManagerTest {

    private StandIns standIns;

    @Before
    public void setUp() throws Exception {
        standIns = new StandIns().start();
        // The fields are static and are nulled first, so the assertions below can pass only if
        // this init sets them.
        QualerixMobileSDK.account = null;
        QualerixMobileSDK.device = null;
        QualerixMobileSDK.skill = null;
    }

    @After
    public void tearDown() {
        standIns.stop();
    }

    @Test
    public void initPassesKeyCheckAndCreatesManagers() throws Exception {
        QualerixAccountManager.getInstance().init();
        assertNull(QualerixMobileSDK.device);
        // Up to 200 rounds of idling the main looper and sleeping 50 ms, about 10 s. Only device
        // is polled; account and skill are checked once it is set.
        for (int i = 0; i < 200 && QualerixMobileSDK.device == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(QualerixMobileSDK.account);
        assertNotNull(QualerixMobileSDK.device);
        assertNotNull(QualerixMobileSDK.skill);
        assertTrue(QualerixMobileSDK.skill.alarm() != null);
    }
}
