/*
 * Each test starts the app with AppStart.main(), changes the shared standIns state (a speaker's
 * connection, the cloud JSON, the set of expired tokens) to provoke one event, and then polls with
 * AppStart.waitFor until a manager, a stored preference, a started intent or a dialog text shows
 * the expected result. Version fields written into standIns.state.cloud are changed on the live
 * JsonObject, so the next request the app sends reads them. The letter that starts each test name
 * sets its place in the NAME_ASCENDING order.
 */
package com.albera.xiaoyaRok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.WebViewFragment;
import com.albera.xiaoyaRok.manager.MediaStatusManager;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.albera.xiaoyaRok.module.content.AlbumDetailFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment;
import com.albera.xiaoyaRok.module.skill.SkillDetailFragment;
import com.albera.xiaoyaRok.net.bean.TokenRefreshRequestBody;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.albera.xiaoyaRok.util.XmlyTokenUtil;

import com.google.gson.JsonObject;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import java.util.Arrays;

import standin.Speaker;

/** Push taps, device-cloud events (the speaker's first: it is offline at sign-in), the app version check (at the start and from the device manager), the audio-content token refresh. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the relogin test signs the app out: it runs last
public class PushEventsJobsTest extends AppTest {

    @Test
    public void aSpeakerComingOnlineIsMarkedOnline() throws Exception {
        // The speaker goes offline before the app starts, so the device state the app reads at
        // sign-in is not "online".
        standIns.speaker().disconnect();
        AppStart.main();
        // Only checks that the state differs from "online", so the test does not depend on which
        // offline value the app stores.
        assertNotEquals("online", QualerixDeviceManager.getInstance().getCurrentDevice().getState());
        // A new Speaker built on the same shared state and id stands for the same device coming
        // back; it is put at index 0 of standIns.speakers in place of the disconnected one.
        Speaker back = new Speaker(standIns.state, standIns.speaker().id);
        back.connect(standIns.mqttUrl());
        standIns.speakers.set(0, back);
        // the app's pings, still running, now get their answer
        assertTrue(AppStart.waitFor(() -> "online".equals(QualerixDeviceManager.getInstance().getCurrentDevice().getState())));
    }

    @Test
    public void bPushTapOpensThePageOfItsType() throws Exception {
        AppStart.main();
        Application app = RuntimeEnvironment.getApplication();
        // Each JSON carries a "type" and the fields that type needs: type 2 a page URL served by
        // the local HTTP routes, type 3 an album id, type 4 the skill's id, name, status and
        // sample words.
        String[] pushes = {"{\"type\":1}", "{\"type\":2,\"url\":\"" + standIns.httpUrl() + "/media/page/p.html\"}",
                "{\"type\":3,\"id\":3001}", "{\"type\":4,\"skillId\":\"RC528E2DD8E745E195173D9F8BE48436\",\"skillName\":\"有声内容\",\"status\":1,"
                + "\"sampleWords\":\"我想听儿歌@!@换一首\"}"};
        // Parallel to pushes: pushes[i] must open pages[i], so a new push type needs an entry in
        // both arrays.
        Class<?>[] pages = {DeviceManagerFragment.class, WebViewFragment.class, AlbumDetailFragment.class, SkillDetailFragment.class};
        for (int i = 0; i < pushes.length; i++) {
            JPushInterface.notificationOpened(app, i, pushes[i]);
            // Lets the tap's handler run so that the activity start is recorded before it is read.
            AppStart.idle(50);
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent its own push started.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(XYMainActivity.class.getName(), opened.getComponent().getClassName());
            // A fresh XYMainActivity built from that intent shows that the page is chosen from the
            // intent alone.
            XYMainActivity main = Robolectric.buildActivity(XYMainActivity.class, opened).setup().get();
            Class<?> page = pages[i];
            // The class is copied into a local so the lambda can use it; its simple name is the
            // failure message.
            assertTrue(page.getSimpleName(), AppStart.waitFor(() -> page.isInstance(AppStart.topPage(main))));
        }
    }

    @Test
    public void cMediaEventsReachTheStatusAndThePlayHistory() throws Exception {
        AppStart.main();
        // The speaker reports playing this title; the app must take it both into
        // MediaStatusManager and into the stored play history.
        standIns.speaker().hear("宝宝爱听的儿歌");
        // The null check keeps the poll from throwing while no status has arrived yet.
        assertTrue(AppStart.waitFor(() -> MediaStatusManager.getInstance().getStatus() != null
                && "state_playing".equals(MediaStatusManager.getInstance().getStatus().getState())));
        // Read once, after the status is seen playing; "[]" is the default when nothing is stored
        // under "playHistory".
        assertTrue(SharedPreferenceManager.getString("xiaoya_sp", "playHistory", "[]").contains("宝宝爱听的儿歌"));
    }

    /** Fault: an entry stored without album title (a track without subtitle) does not stop later saves. */
    @Test
    public void dPlayHistorySavedPastAnEntryWithoutAlbumTitle() throws Exception {
        AppStart.main();
        // The stored entry has id, track title, duration and order but no album-title field, which
        // is the case under test.
        SharedPreferenceManager.putString("xiaoya_sp", "playHistory", "[{\"id\":7,\"track_title\":\"晚安曲\",\"duration\":60,\"order_num\":0}]");
        standIns.speaker().hear("宝宝爱听的儿歌");
        // Passes only if the new title is appended despite the earlier entry.
        assertTrue(AppStart.waitFor(() -> SharedPreferenceManager.getString("xiaoya_sp", "playHistory", "[]").contains("宝宝爱听的儿歌")));
    }

    @Test
    public void eVersionCheckAnswersAsTheServerSays() throws Exception {
        XYMainActivity main = AppStart.main();
        // Row 1 of the drawer's side list opens the device manager; getView builds that row and
        // its click is performed directly.
        ListView rows = main.findViewById(R.id.side_list);
        rows.getAdapter().getView(1, null, rows).performClick();
        // Waits until the page's view exists, since the next lines look up R.id.rl_version in it.
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) instanceof DeviceManagerFragment && AppStart.topPage(main).getView() != null));
        DeviceManagerFragment manager = (DeviceManagerFragment) AppStart.topPage(main);
        manager.getView().findViewById(R.id.rl_version).performClick();
        assertTrue(AppStart.waitFor(() -> AppStart.dialogTexts().contains("当前是最新版本")));

        // With verCode 60 in ops/appVersion, the next check is expected to report a newer version,
        // so the same click now shows the update dialog.
        standIns.state.cloud.getAsJsonObject("ops").getAsJsonObject("appVersion").addProperty("verCode", 60);
        manager.getView().findViewById(R.id.rl_version).performClick();
        assertTrue(AppStart.waitFor(() -> AppStart.dialogTexts().contains("发现新版本")));
        AppStart.latestDialog().findViewById(R.id.ok_btn).performClick();
        // The dialog's ok button must start an ACTION_VIEW intent for the apk path.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/media/app.apk"));
    }

    @Test
    public void fVersionDialogsAtTheStart() throws Exception {
        JsonObject version = standIns.state.cloud.getAsJsonObject("ops").getAsJsonObject("appVersion");
        // verCode 73 before the app starts: the start-up check shows the version name, the notes
        // and the "立即更新" button.
        version.addProperty("verCode", 73);
        XYMainActivity main = AppStart.main();
        assertTrue(AppStart.waitFor(() -> AppStart.dialogTexts().containsAll(Arrays.asList("2.1.4", "修复已知问题", "立即更新"))));
        AppStart.latestDialog().findViewById(R.id.right_now_btn).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/media/app.apk"));

        // Adding forceVerCode and forceVerTips, then starting again, must show the forced tips
        // text.
        version.addProperty("forceVerCode", 70);
        version.addProperty("forceVerTips", "此版本已停用，请更新");
        AppStart.main();
        assertTrue(AppStart.waitFor(() -> AppStart.dialogTexts().contains("此版本已停用，请更新")));
    }

    @Test
    public void gExpiredTokenIsRefreshed() throws Exception {
        AppStart.main();
        String old = XmlyTokenUtil.getCurrentToken().getAccessToken();
        standIns.state.expired.add(old);
        // the app opened again: its content requests answer 206 and the token is refreshed
        AppStart.main();
        // The token changes only after the app's refresh; it must then be non-empty and not
        // expired.
        assertTrue(AppStart.waitFor(() -> !old.equals(XmlyTokenUtil.getCurrentToken().getAccessToken())));
        assertNotEquals("", XmlyTokenUtil.getCurrentToken().getAccessToken());
        assertTrue(!XmlyTokenUtil.isTokenExpired());
    }

    /** Fault: a refresh the server refuses (its answer holds no token) is an error, and the stored token stays. */
    @Test
    public void gRefusedRefreshIsAnError() throws Exception {
        AppStart.main();
        String old = XmlyTokenUtil.getCurrentToken().getAccessToken();
        TokenRefreshRequestBody body = new TokenRefreshRequestBody();
        body.setUid("999"); // not the signed-in user
        body.setAccessToken(old);
        body.setDeviceId("5f0c1e2d3a4b6978");
        body.setSig("sig");
        // A one-element array lets the anonymous callback store which branch ran.
        String[] result = new String[1];
        XmlyTokenUtil.refreshToken(body, new Callback<TokenRefreshResponseBean>() {
            @Override
            public void onSuccess(TokenRefreshResponseBean response) {
                result[0] = "success";
            }

            @Override
            public void onError(String msg) {
                result[0] = "error";
            }
        });
        // Waits for either branch, then requires onError and an unchanged stored token.
        assertTrue(AppStart.waitFor(() -> result[0] != null));
        assertEquals("error", result[0]);
        assertEquals(old, XmlyTokenUtil.getCurrentToken().getAccessToken());
    }

    @Test
    public void zLoginElsewhereBringsTheReloginPrompt() throws Exception {
        AppStart.main();
        // The speaker's login is replaced, which the app must treat as a sign-in elsewhere.
        standIns.speaker().replaceLogin();
        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent in place while polling; getNextStartedActivity
        // below then takes it.
        assertTrue(AppStart.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && SplashActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())));
        Intent relogin = shadowOf(app).getNextStartedActivity();
        // The relogin intent must carry needLogOutKey as true.
        assertTrue(relogin.getBooleanExtra("needLogOutKey", false));
        // Starting SplashActivity with that intent must show the "重新登录" dialog.
        Robolectric.buildActivity(SplashActivity.class, relogin).setup();
        assertTrue(AppStart.waitFor(() -> AppStart.dialogTexts().contains("重新登录")));
    }
}
