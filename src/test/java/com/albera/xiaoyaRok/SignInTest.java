/*
 * Signs in from the splash screen with AppStart.signIn and checks which activity comes next. It
 * then launches again to see a kept sign-in go straight to the main screen. A second test removes
 * the speaker's binding first and expects the pairing fragment.
 */
package com.albera.xiaoyaRok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.manager.AccountManager;
import com.albera.xiaoyaRok.module.wifiset.fragment.AddBluFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in, then the main screen for a bound speaker or pairing for none; a signed-in user starts on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTest {

    @Test
    public void boundSpeakerOpensMainAndStaysSignedIn() throws Exception {
        SplashActivity activity = AppStart.launch();
        Intent next = AppStart.signIn(activity);
        assertEquals(XYMainActivity.class.getName(), next.getComponent().getClassName());
        Intent again = shadowOf(AppStart.launch()).getNextStartedActivity();
        assertEquals(XYMainActivity.class.getName(), again.getComponent().getClassName());
        // Signs out, so later tests in the class start as a new user.
        AccountManager.logout(activity);
    }

    @Test
    public void noSpeakerOpensPairing() throws Exception {
        String id = standIns.speaker().id;
        // The device JSON is kept so that the finally block can bind it again; without that, later
        // tests would find no bound speaker.
        com.google.gson.JsonObject saved = standIns.state.device(id);
        standIns.state.unbind(id);
        try {
            SplashActivity activity = AppStart.launch();
            activity.findViewById(R.id.login_button).performClick();
            assertTrue(AppStart.waitFor(() -> activity.getCurrentFragment() instanceof AddBluFragment));
            AccountManager.logout(activity);
        } finally {
            standIns.state.bind(saved);
        }
    }
}
