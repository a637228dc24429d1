/*
 * Drives the app through its start under Robolectric and reads back what screens and dialogs show.
 * launch opens the splash screen. main carries on through sign-in to the main activity, runs the
 * services that Robolectric only records, and waits until the device channel is connected and no
 * ping is pending. end undoes the state that outlives each test. All waiting idles the main looper
 * in short steps, so results from background threads are delivered on it.
 */
package com.albera.xiaoyaRok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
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

import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelService;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

import org.eclipse.paho.android.service.MqttService;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        // and its channel service ends: left running, its client (same id) and the next test's
        // would take the broker connection from each other
        if (channel != null) {
            // The controller's destroy runs the service's onDestroy; the client field is then
            // polled until it is cleared, which shows the disconnect went through.
            channel.destroy();
            // Cleared so that runServices builds a fresh service in the next test instead of
            // sending commands to this destroyed one.
            channel = null;
            try {
                // The wait's result is ignored, so after about a minute the test goes on even if
                // the client is still set.
                waitFor(() -> field(ChannelCenter.getInstance(), "mqttClient") == null);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Paho ends a connection on its own thread and then unregisters its ping receiver: that
        // must happen while the test's application still stands
        try {
            // Also bounded at about a minute, with the result ignored like the wait above.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("MQTT Disc")));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Set by runServices the first time the channel service starts, reused for later start
     * commands in the same test, and destroyed and cleared by end.
     */
    private static org.robolectric.android.controller.ServiceController<ChannelService> channel;

    /**
     * Reads a private field by reflection. Only fields declared on the object's own class are
     * found, not inherited ones. Any failure becomes an IllegalStateException, so the test fails
     * at once.
     */
    static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SplashActivity launch() throws InterruptedException {
        // a device has an id; Robolectric's has none until it is set
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5f0c1e2d3a4b6978");
        // setupActivity takes the activity through create, start, resume and visible, and the idle
        // afterwards lets the splash screen's posted work run.
        SplashActivity activity = org.robolectric.Robolectric.setupActivity(SplashActivity.class);
        idle(200);
        return activity;
    }

    /** Sign-in from the sign-in page: the login button, the device cloud, then the activity the app starts. */
    public static Intent signIn(SplashActivity activity) throws InterruptedException {
        // Robolectric only records the next activity once the sign-in answer arrives, so the
        // looper runs until one is queued.
        activity.findViewById(R.id.login_button).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The get call removes the intent from the queue, while the peek above left it there.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A signed-in user with the stand-in speaker on the main screen (signing in first if no one is). */
    public static XYMainActivity main() throws InterruptedException {
        SplashActivity splash = launch();
        // If the splash screen already started the next activity, as with a stored sign-in, its
        // intent is used; only otherwise is the sign-in page clicked through.
        Intent intent = shadowOf(splash).peekNextStartedActivity() != null
                ? shadowOf(splash).getNextStartedActivity() : signIn(splash);
        // Robolectric does not start the recorded activity itself, so it is built from the
        // recorded intent.
        XYMainActivity main = org.robolectric.Robolectric.buildActivity(XYMainActivity.class, intent).setup().get();
        // Runs after setup, so that services started while the main activity was being created are
        // picked up too.
        runServices();
        waitFor(AppStart::channelUp);
        // the speaker pinged after the device list loads answers first (a second ping would be refused)
        waitFor(AppStart::pingsAnswered);
        idle(200);
        return main;
    }

    /**
     * Android runs the services the app starts, Robolectric only records them: the device channel's
     * service is run, with Paho's MqttService bound as Android would bind it.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The binding is registered before any channel service is created, so a bind to
        // MqttService gets a live binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                Robolectric.setupService(MqttService.class).onBind(new Intent()));
        // Drains every start that Robolectric recorded; intents for other services are dropped
        // without being run.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // Only the channel service is run. Its first start creates it with start id 1, and
            // every later start in the same test sends a start command with id 2 to the running
            // instance.
            if (ChannelService.class.getName().equals(i.getComponent().getClassName())) {
                // a service already running gets the start command again, as on Android
                channel = channel != null ? channel.withIntent(i).startCommand(0, 2)
                        : Robolectric.buildService(ChannelService.class, i).create().startCommand(0, 1);
            }
        }
    }

    /** No ping to the speaker is out (the SDK refuses a second while one is). */
    public static boolean pingsAnswered() {
        // Cast to Map because the field is read by reflection; an empty map means no answer is
        // awaited.
        return ((java.util.Map<?, ?>) field(RKDeviceCenter.channel(), "mTaskMap")).isEmpty();
    }

    /** The device channel is connected (its status is package-private). */
    static boolean channelUp() {
        try {
            // Looked up on each call because the method is not accessible; any status other than
            // "complete", including null, counts as not connected.
            java.lang.reflect.Method status = ChannelCenter.class.getDeclaredMethod("getMQTTStatus");
            status.setAccessible(true);
            return "complete".equals(status.invoke(ChannelCenter.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page on top of the activity's page stack (its ManageFragment), or null. */
    public static Fragment topPage(FragmentActivity activity) {
        // Searches the activity's top-level fragments for the stack host and returns that host's
        // current page; the root fragment itself is never returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManageFragment) {
                return ((ManageFragment) f).getCurrentFragment();
            }
        }
        return null;
    }

    /** The dialog shown last, or null. */
    public static android.app.Dialog latestDialog() {
        // Robolectric's record of the dialog shown last, which may since have been dismissed, so
        // dialogTexts checks isShowing.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    /** The texts of the dialog shown last, if it is showing. */
    public static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        android.app.Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Starts from the dialog's decor view, so titles and button labels are collected along
            // with the message.
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Runs the main looper until done (or about a minute), letting background answers arrive. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 1200 rounds of a 50 ms sleep plus looper idling make roughly a minute; false means the
        // condition never held, and callers may ignore it.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            idle(50);
        }
        return done.getAsBoolean();
    }

    public static void idle(long millis) throws InterruptedException {
        // Idles both before and after the sleep: the first idle delivers what is already posted,
        // the second what background threads posted during the sleep.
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
        // isShown also checks the ancestors, so a hidden branch is skipped whole and hidden pages
        // add no text.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped; texts come in depth-first order of the view tree.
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
