package com.albera.xiaoyaRok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;

import com.ximalaya.ting.android.xdeviceframework.fragment.ManageFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/**
 * The app's start as Android runs it, here under Robolectric: the stand-ins up, XYApplication from
 * the manifest, then the launcher; and what a screen shows (the texts of its visible views).
 */
public final class AppStart {

    private AppStart() {
    }

    /** The stand-ins must be up before XYApplication starts the SDK (call it from @BeforeClass). */
    public static StandIns standIns() throws Exception {
        return new StandIns().start();
    }

    /**
     * Robolectric starts the application anew for each test in one JVM, while the app's singletons
     * stay: the event handler leaves EventBus, as it would with its process.
     */
    public static void end() {
        EventBus.getDefault().unregister(QualerixEventHandler.getInstance());
    }

    public static SplashActivity launch() throws InterruptedException {
        SplashActivity activity = org.robolectric.Robolectric.setupActivity(SplashActivity.class);
        idle(200);
        return activity;
    }

    /** J2 from the sign-in page: the login button, the device cloud, then the activity the app starts. */
    public static Intent signIn(SplashActivity activity) throws InterruptedException {
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A signed-in user with the stand-in speaker on the main screen (signing in first if no one is). */
    public static XYMainActivity main() throws InterruptedException {
        SplashActivity splash = launch();
        Intent intent = shadowOf(splash).peekNextStartedActivity() != null
                ? shadowOf(splash).getNextStartedActivity() : signIn(splash);
        XYMainActivity main = org.robolectric.Robolectric.buildActivity(XYMainActivity.class, intent).setup().get();
        idle(200);
        return main;
    }

    /** The page on top of the activity's page stack (its ManageFragment), or null. */
    public static Fragment topPage(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                return ((ManageFragment) f).getCurrentFragment();
            }
        }
        return null;
    }

    /** The dialog shown last, or null. */
    public static android.app.Dialog latestDialog() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The texts of the dialog shown last, if it is showing. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        android.app.Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Runs the main looper until done (or about 20 s), letting background answers arrive. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    public static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
