/*
 * Launches the splash activity as a new user, prints the texts that AppStart.visibleTexts finds on
 * it, and expects the current fragment to be EntryFragment.
 */
package com.albera.xiaoyaRok;

import static org.junit.Assert.assertTrue;

import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.fragment.EntryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher shows a new user the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    /** The start command: prints what the first screen shows. */
    @Test
    public void newUserSeesSignIn() throws Exception {
        SplashActivity activity = AppStart.launch();
        // Printed for reading in the run log; the assertion below does the checking.
        System.out.println("First screen: " + AppStart.visibleTexts(activity));
        assertTrue(activity.getCurrentFragment() instanceof EntryFragment);
    }
}
