package com.albera.xiaoyaRok.application;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualerix.mobile.sdk.QualerixMobileSDK;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** The manifest's XYApplication starts whole: in the main process onCreate runs to its end. */
@RunWith(RobolectricTestRunner.class)
public class XYApplicationTest {

    private static StandIns standIns;

    @BeforeClass
    public static void startStandIns() throws Exception {
        standIns = new StandIns().start();
        // Both statics are cleared before the application is created for the test, so a non-null
        // value seen later was set during this test's startup.
        QualerixMobileSDK.device = null;
        XYApplication.daoSession = null;
    }

    @AfterClass
    public static void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void onCreateRunsWhole() throws Exception {
        assertNotNull(XYApplication.daoSession);
        // Polls up to 200 times, idling the main looper and sleeping 50 ms each time, about 10 s
        // in all, for the device to be set.
        for (int i = 0; i < 200 && QualerixMobileSDK.device == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(QualerixMobileSDK.device);
    }
}
