/*
 * Walks a signed-in user with no bound speaker through Bluetooth pairing on the splash activity,
 * using a BluetoothSpeaker built per test. sendNetwork does the shared setup and steps. It unbinds
 * the current speaker and uses Robolectric shadows to grant permissions, enable the Bluetooth
 * adapter and report a connected Wi-Fi network. It then taps through the pairing pages up to
 * starting the connection. Each test checks where the flow ends, using passTime to move the app's
 * clock through the long pairing waits, and restore() undoes the speaker and binding changes after
 * each test.
 */
package com.albera.xiaoyaRok.module.wifiset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.manager.AccountManager;
import com.albera.xiaoyaRok.module.wifiset.fragment.AddBluFragment;
import com.albera.xiaoyaRok.module.wifiset.fragment.ConnectBluFragment;
import com.albera.xiaoyaRok.module.wifiset.fragment.ConnectFailFragment;
import com.albera.xiaoyaRok.module.wifiset.fragment.ConnectFailHelpFragment;
import com.albera.xiaoyaRok.module.wifiset.fragment.ConnectWifiFragment;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.function.BooleanSupplier;

import standin.BluetoothSpeaker;

/** A user with no speaker pairs one over Bluetooth, and ends on the main screen, or on the fail screen when it never shows up. */
public class PairingJobTest extends AppTest {

    /**
     * Created in sendNetwork and read by restore.
     */
    private BluetoothSpeaker speaker;
    /**
     * The previously bound speaker's device entry, saved before unbinding so restore can bind it
     * again.
     */
    private JsonObject bound;

    /** Runs before AppTest's end: the speaker off, and the stand-in cloud's binding as it was. */
    @After
    public void restore() {
        speaker.off();
        // The paired speaker's binding is dropped first, then the saved entry is bound again.
        standIns.state.unbind(speaker.id);
        standIns.state.bind(bound);
    }

    @Test
    public void pairedSpeakerOpensMain() throws Exception {
        SplashActivity activity = sendNetwork(true);
        // Robolectric records started activities instead of launching them. The test waits for the
        // record, then builds XYMainActivity from that intent itself.
        assertTrue(passTime(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(XYMainActivity.class.getName(), next.getComponent().getClassName());
        // received holds what the speaker was sent. Its s, p and u are checked against the
        // shadowed SSID, the typed password and the account id.
        assertEquals("home-wifi", speaker.received.get("s").getAsString());
        assertEquals("pass-1234", speaker.received.get("p").getAsString());
        assertEquals(standIns.state.accountId, speaker.received.get("u").getAsString());
        // After pairing, the paired speaker must be the current device.
        assertEquals(speaker.id, QualerixDeviceManager.getInstance().getCurrentDevice().getDeviceId());
        XYMainActivity main = Robolectric.buildActivity(XYMainActivity.class, next).setup().get();
        AppStart.idle(200);
        assertTrue(main.getTopFragment() instanceof MainFragment && main.getTopFragment().isAdded());
        // Signs the account out once the checks pass.
        AccountManager.logout(main);
    }

    @Test
    public void speakerNeverSeenEndsOnFailPage() throws Exception {
        SplashActivity activity = sendNetwork(false);
        assertTrue(passTime(() -> shows(activity, ConnectFailFragment.class)));
        assertEquals("home-wifi", speaker.received.get("s").getAsString());
        // back is taken from the fail page before the help page opens. Clicking it afterwards must
        // finish the splash activity.
        View back = AppStart.topPage(activity).getView().findViewById(R.id.iv_back);
        view(activity, R.id.tv_more_help).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(activity) instanceof ConnectFailHelpFragment);
        back.performClick();
        assertTrue(activity.isFinishing());
        AccountManager.logout(activity);
    }

    /** Signs in with no speaker bound, finds and connects the speaker, and sends it the phone's network. */
    private SplashActivity sendNetwork(boolean joins) throws Exception {
        speaker = new BluetoothSpeaker(standIns, "0502031835077A1F", "Xiaobu-77A1F", "A0:B1:C2:D3:77:1F");
        speaker.joins = joins;
        // The bound entry is read before unbind, since restore needs it.
        bound = standIns.state.device(standIns.speaker().id);
        standIns.state.unbind(standIns.speaker().id);
        Application app = RuntimeEnvironment.getApplication();
        // Location and Bluetooth permissions are granted up front, so the pairing pages get no
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // "home-wifi" is the SSID the tests later find in speaker.received.
        shadowOf(wifi).setSSID("home-wifi");
        shadowOf(wifi).setBSSID("a0:b1:c2:d3:e4:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The speaker is switched on before launch, so it is present when the scan runs.
        speaker.on();

        SplashActivity activity = AppStart.launch();
        activity.findViewById(R.id.login_button).performClick();
        // With no speaker bound, signing in must lead to AddBluFragment.
        assertTrue(AppStart.waitFor(() -> activity.getCurrentFragment() instanceof AddBluFragment));
        activity.findViewById(R.id.fl_set_network).performClick();
        assertTrue(passTime(() -> shows(activity, ConnectBluFragment.class)));
        ListView list = view(activity, R.id.lv_device_list);
        // Waits for the scan to list at least one device, then taps the first.
        assertTrue(passTime(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
        // The next button is tapped only once it becomes clickable after the connection.
        assertTrue(passTime(() -> view(activity, R.id.fl_set_network).isClickable()));
        view(activity, R.id.fl_set_network).performClick();
        assertTrue(passTime(() -> shows(activity, ConnectWifiFragment.class)));
        // An explicit type argument is needed here because the call is used as a receiver, where
        // Java has no target type to infer T from.
        PairingJobTest.<EditText>view(activity, R.id.et_wifi_pwd).setText("pass-1234");
        // Returns right after the tap. Each test then checks where the flow ends.
        view(activity, R.id.tv_start_connect).performClick();
        return activity;
    }

    private static boolean shows(SplashActivity activity, Class<?> page) {
        // Both conditions must hold, so callers can use getView() on the top page without it being
        // null.
        return page.isInstance(AppStart.topPage(activity)) && AppStart.topPage(activity).getView() != null;
    }

    private static <T extends View> T view(SplashActivity activity, int id) {
        // T comes from the caller's target type. Asking for the wrong T throws ClassCastException
        // at the call site.
        return AppStart.topPage(activity).getView().findViewById(id);
    }

    /** Lets the app's clock run (a quarter second a step, up to a minute) until done. */
    private static boolean passTime(BooleanSupplier done) throws InterruptedException {
        // 240 steps of 250 ms give 60 s of app time at most. The loop ends early once done holds.
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            SystemClock.sleep(250);
            AppStart.idle(20);
        }
        // done is checked once more, so the result reflects the state after the last step.
        return done.getAsBoolean();
    }
}
