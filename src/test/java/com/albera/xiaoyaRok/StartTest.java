package com.albera.xiaoyaRok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.fragment.EntryFragment;
import com.albera.xiaoyaRok.module.wifiset.fragment.AddBluFragment;

import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandIns;

/** J1 and J2: the launcher, sign-in, the device list, and where they lead. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static StandIns standIns;

    @BeforeClass
    public static void up() throws Exception {
        standIns = AppStart.standIns();
    }

    @AfterClass
    public static void down() {
        standIns.stop();
    }

    /** The start command: prints what the first screen shows. */
    @Test
    public void newUserSeesSignIn() throws Exception {
        SplashActivity activity = AppStart.launch();
        System.out.println("First screen: " + AppStart.visibleTexts(activity));
        assertTrue(activity.getCurrentFragment() instanceof EntryFragment);
    }

    @Test
    public void signInWithSpeakerOpensMainScreen() throws Exception {
        SplashActivity activity = AppStart.launch();
        activity.findViewById(R.id.login_button).performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XYMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInWithoutSpeakerOpensPairing() throws Exception {
        JsonObject speaker = standIns.state.device(standIns.speaker().id);
        standIns.state.unbind(standIns.speaker().id);
        try {
            SplashActivity activity = AppStart.launch();
            activity.findViewById(R.id.login_button).performClick();
            assertTrue(AppStart.waitFor(() -> activity.getCurrentFragment() instanceof AddBluFragment));
        } finally {
            standIns.state.bind(speaker);
        }
    }
}
