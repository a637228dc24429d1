/*
 * Ends the user's session. logout clears the shared login flag, signs out of both accounts, and
 * then restarts at the home screen from the given activity. The restart comes last, after both
 * sign-outs have been started.
 */
package com.albera.xiaoyaRok.manager;

import android.app.Activity;

import com.albera.xiaoyaRok.qualerix.QualerixAccountManager;
import com.albera.xiaoyaRok.util.ActivityUtil;

/**
 * The user's sign-in across the device cloud and the audio-content account.
 */
public class AccountManager {

    /** False once the device cloud reports the login invalid, or after logout. */
    private static boolean loginState;

    public static void setLoginState(boolean state) {
        loginState = state;
    }

    /**
     * Signs out of the device cloud and the audio-content account and starts the launcher (the
     * sign-in screen) in a fresh task.
     */
    public static void logout(Activity activity) {
        setLoginState(false);
        QualerixAccountManager.getInstance().logout();
        XmlySDKManager.getInstance().logout(null);
        ActivityUtil.restartToHome(activity, false);
    }
}
