/*
 * Walks the side-menu pages and the pages reached from them (device manager, child and night
 * modes, baby profile, contact, help, feedback) through the main activity. It checks both what the
 * screens show and what the app writes into the standIns server state. The helpers all act on the
 * fragment on top of main: on tells whether a page is open with its view, view and text read from
 * that page, tap and back act and then idle the looper, and await asserts a polled condition.
 * Dialogs are always read through ShadowDialog's latest one, so the dialog wanted must be the most
 * recent. readModes replaces main with a freshly started activity.
 */
package com.albera.xiaoyaRok.module.sideMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.SplashActivity;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.albera.xiaoyaRok.module.card.fragment.AppPlayProblemFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.sideMenu.baby.BabyEditNameFragment;
import com.albera.xiaoyaRok.module.sideMenu.baby.SideBarBabyInfoFragment;
import com.albera.xiaoyaRok.module.sideMenu.child.ChildModeFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.ContactUsFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceInfoFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceNameFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceUpdateFragment;
import com.albera.xiaoyaRok.module.sideMenu.feedBack.FeedBackFragment;
import com.albera.xiaoyaRok.module.sideMenu.help.DeviceAwakeFragment;
import com.albera.xiaoyaRok.module.sideMenu.help.HelpFragment;
import com.albera.xiaoyaRok.module.sideMenu.night.NightModeFragment;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.util.FbModeManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.Speaker;

/** The side-menu pages from the start, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest extends AppTest {

    private XYMainActivity main;

    private Fragment top() {
        // May return null once no page is left; feedback waits for exactly that.
        return AppStart.topPage(main);
    }

    /** The page on top is of the class and its views are there. */
    private boolean on(Class<?> page) {
        return page.isInstance(top()) && top().getView() != null;
    }

    private <T extends View> T view(int id) {
        // Throws if there is no top page or its view is gone, so callers wait on on first.
        return top().getView().findViewById(id);
    }

    private void tap(int id) throws InterruptedException {
        view(id).performClick();
        // Idling after the click lets work posted by it run before the next check.
        AppStart.idle(100);
    }

    private void await(BooleanSupplier cond) throws InterruptedException {
        assertTrue(AppStart.waitFor(cond));
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Opens the drawer row (0..5) from the main page and waits for its page. */
    private void row(int i, Class<?> page) throws InterruptedException {
        ListView rows = main.findViewById(R.id.side_list);
        // The drawer list belongs to the activity, not to the top page. A fresh row view is built
        // for index i and clicked.
        rows.getAdapter().getView(i, null, rows).performClick();
        await(() -> on(page));
    }

    private void back() throws InterruptedException {
        main.onBackPressed();
        // Idling lets the pop and the revealed page's reload run.
        AppStart.idle(200);
    }

    private View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private JsonObject nightMode() {
        // The night-mode settings live inside the speaker's device record, under custom_config, so
        // editing this object changes what the server returns to the app.
        return standIns.state.device(standIns.speaker().id).getAsJsonObject("custom_config").getAsJsonObject("nightMode");
    }

    /**
     * The device manager reads the speaker's child and night modes as it draws its list; the main
     * screen, opened again, shows them in the content tab's notice.
     */
    private void readModes(int child, int night) throws InterruptedException {
        // Drawer row 1 is the device manager.
        row(1, DeviceManagerFragment.class);
        // As traced in the tests, server child mode 1 and night action "close" read as 1, while
        // child mode 0 and action "open" read as 2.
        await(() -> FbModeManager.INSTANCE.getChildModeState() == child && FbModeManager.INSTANCE.getNightModeState() == night);
        back();
        // A new activity is started so that the content tab's notice is rebuilt from the states
        // just read.
        main = AppStart.main();
        main.findViewById(R.id.tab_content).performClick();
    }

    @Test
    public void childAndNightMode() throws Exception {
        main = AppStart.main();
        // Startup requests settle before the server state is changed underneath them.
        AppStart.idle(500);
        standIns.state.childMode(standIns.speaker().id, 1);
        nightMode().addProperty("action", "close");
        // With child mode 1 and night mode closed, both states must read 1.
        readModes(1, 1);
        await(() -> "设备当前处于 成人模式".equals(((TextView) main.findViewById(R.id.notice_label)).getText().toString()));
        main.findViewById(R.id.notice_container).performClick();
        await(() -> on(ChildModeFragment.class) && view(R.id.content_container).isShown());
        Switch child = view(R.id.switcher);
        // State 1 shows the switch unchecked; tapping it must set the server's child mode to 0.
        assertFalse(child.isChecked());
        child.performClick();
        await(() -> standIns.state.childMode(standIns.speaker().id) == 0);
        back();

        JsonObject night = nightMode();
        night.addProperty("action", "open");
        night.addProperty("startTime", "21:30");
        night.addProperty("endTime", "06:45");
        // Child mode is now 0 and night mode is open, so both states read 2.
        readModes(2, 2);
        await(() -> ((TextView) main.findViewById(R.id.notice_label)).getText().toString().contains("夜间模式"));
        main.findViewById(R.id.notice_container).performClick();
        await(() -> on(NightModeFragment.class) && ((Switch) view(R.id.mode_switcher)).isChecked());
        AppStart.idle(500);
        assertEquals("21:30", text(R.id.begin_time_label));
        assertEquals("06:45", text(R.id.end_time_label));
        // opening the page leaves the speaker's times as they are
        assertEquals("21:30", nightMode().get("startTime").getAsString());
        assertEquals("06:45", nightMode().get("endTime").getAsString());
        // Besides drawing it, the page keeps the begin time locally under nightModeBegin.
        assertEquals("21:30", SharedPreferenceManager.getString("xiaoya_sp", "nightModeBegin", ""));
        view(R.id.mode_switcher).performClick();
        // Switching off must write action "close" and log a nightState of "0".
        await(() -> "close".equals(nightMode().get("action").getAsString())
                && standIns.state.nightLog.stream().anyMatch(l -> "0".equals(l.get("nightState").getAsString())));
        // The night state then reads 1, the value that action "close" gave in readModes.
        assertEquals(1, FbModeManager.INSTANCE.getNightModeState());
    }

    @Test
    public void babyProfileAndNickname() throws Exception {
        main = AppStart.main();
        MainFragment home = (MainFragment) main.getTopFragment();
        // the drawer has no row for it; it opens as the main page opens its pages
        home.startFragment(SideBarBabyInfoFragment.class, null);
        await(() -> on(SideBarBabyInfoFragment.class));
        AppStart.idle(300);
        tap(R.id.rl_gender);
        ((ViewGroup) dialogView(R.id.items_container)).getChildAt(2).performClick();
        await(() -> standIns.state.babies.values().stream().anyMatch(b -> b.has("gender") && "2".equals(b.get("gender").getAsString())));
        assertEquals("女宝", text(R.id.tv_gender));
        back();

        // a profile kept without a birthday
        home.startFragment(SideBarBabyInfoFragment.class, null);
        // Reopening the page reads the gender back from the server.
        await(() -> on(SideBarBabyInfoFragment.class) && "女宝".equals(text(R.id.tv_gender)));
        // 未填写 is what the page shows when no birthday is stored.
        assertEquals("未填写", text(R.id.tv_birthday));
        tap(R.id.rl_nick_name);
        await(() -> on(BabyEditNameFragment.class));
        // The edit page shows 保存 on its title-bar function button.
        assertTrue(view(R.id.tv_function).isShown() && "保存".equals(text(R.id.tv_function)));
        ((EditText) view(R.id.baby_name_input)).setText("小宝");
        tap(R.id.tv_function);
        // Saving returns to the profile, shows the new nickname and writes it to a baby record on
        // the server.
        await(() -> on(SideBarBabyInfoFragment.class) && "小宝".equals(text(R.id.tv_nick_name)));
        assertTrue(standIns.state.babies.values().stream().anyMatch(b -> "小宝".equals(b.get("nickname").getAsString())));
    }

    /** Fault: a nickname replaced whole by one as long is taken, not counted on top of the old one. */
    @Test
    public void nicknameReplacedWhole() throws Exception {
        main = AppStart.main();
        ((MainFragment) main.getTopFragment()).startFragment(SideBarBabyInfoFragment.class, null);
        await(() -> on(SideBarBabyInfoFragment.class));
        AppStart.idle(300);
        tap(R.id.rl_nick_name);
        await(() -> on(BabyEditNameFragment.class));
        EditText name = view(R.id.baby_name_input);
        name.setText("小宝宝宝");
        // One edit replaces the whole text with text of the same length, four characters for four;
        // the field must then hold only the new text.
        name.getText().replace(0, name.length(), "大宝宝宝");
        assertEquals("大宝宝宝", name.getText().toString());
    }

    @Test
    public void contactUs() throws Exception {
        main = AppStart.main();
        // Drawer row 5 is the contact page.
        row(5, ContactUsFragment.class);
        // The contact details come from the server reply, so the phone line is awaited first.
        await(() -> "400-000-0000".equals(text(R.id.tel_sub_title)));
        assertEquals("@小布音箱", text(R.id.weibo_sub_title));
        assertEquals("xiaobu-service", text(R.id.wechat_sub_title));
        assertEquals("版本号：2.1.4b1", text(R.id.tv_version));
        // Tapping the WeChat row copies the WeChat id to the clipboard.
        tap(R.id.view_wechat);
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xiaobu-service", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The QR image loads asynchronously; the dialog is opened only once the image has a
        // drawable.
        await(() -> view(R.id.iv_qcode).isShown() && ((android.widget.ImageView) view(R.id.iv_qcode)).getDrawable() != null);
        tap(R.id.iv_qcode);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr.isShowing());
        // Saving asks for a permission, and the test answers it by calling
        // onRequestPermissionsResult with the last request code.
        qr.findViewById(R.id.btn_save).performClick();
        // a cancelled request (an empty result) is a refusal: nothing is saved
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        AppStart.idle(100);
        // A refusal shows the toast and leaves the dialog open.
        assertEquals("无法保存，需要相册权限", ShadowToast.getTextOfLatestToast());
        assertTrue(qr.isShowing());
        qr.findViewById(R.id.btn_save).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The second tap asks again, with READ_EXTERNAL_STORAGE as the first permission.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // The shadow app is granted the permissions so that later checks pass, and then both
        // results are reported as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppStart.idle(100);
        assertFalse(qr.isShowing());
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Once granted, the dialog closes and exactly one file appears in the public Pictures
        // directory.
        assertTrue(saved != null && saved.length == 1);
    }

    /** The operations server's contact-info reply, parsed from its "data" object. */
    @Test
    public void contactInfoReply() throws Exception {
        main = AppStart.main();
        // A one-element array lets the anonymous callback hand back its result. onError does
        // nothing, so a failed request shows up only as the await below timing out.
        FbContactInfo[] got = new FbContactInfo[1];
        FbHomeNetworkManager.INSTANCE.getContactInfo(new Callback<FbContactInfo>() {
            @Override
            public void onSuccess(FbContactInfo info) {
                got[0] = info;
            }

            @Override
            public void onError(String msg) {
            }
        });
        await(() -> got[0] != null);
        assertEquals("400-000-0000", got[0].getTel());
        assertEquals("xiaobu-service", got[0].getWeixin());
        // The QR code URL points at the standIns HTTP server.
        assertEquals(standIns.httpUrl() + "/media/qrcode.png", got[0].getQrcode());
    }

    @Test
    public void deviceManager() throws Exception {
        // A second speaker is paired, and the first speaker's child mode is set to 0 before the
        // app starts.
        Speaker study = standIns.pair("0502031835000777", "小布-书房");
        standIns.state.childMode(standIns.speaker().id, 0);
        main = AppStart.main();
        row(1, DeviceManagerFragment.class);
        ViewGroup list = view(R.id.ll_device_list);
        // Three rows: the two speakers plus the last row, which starts pairing further below.
        await(() -> list.getChildCount() == 3 && "浙江省 杭州市 西湖区".equals(text(R.id.tv_device_location)));
        // The first speaker's child mode of 0 reads as state 2.
        await(() -> FbModeManager.INSTANCE.getChildModeState() == 2);
        assertEquals("小布-客厅", text(R.id.tv_device_name));
        assertEquals("home-wifi", text(R.id.tv_wifi_name));

        // select the second speaker
        list.getChildAt(1).performClick();
        await(() -> "小布-书房".equals(text(R.id.tv_device_name)) && list.getChildAt(1).isSelected());
        // each speaker has its own child mode: off on this one, still on on the first
        await(() -> FbModeManager.INSTANCE.getChildModeState() == 1);
        // Selecting the second speaker leaves the server's child mode for the first one unchanged.
        assertEquals(0, standIns.state.childMode(standIns.speaker().id));

        tap(R.id.rl_device_name);
        await(() -> on(DeviceNameFragment.class));
        ((EditText) view(R.id.et_device_name)).setText("小布-卧室");
        tap(R.id.tv_function);
        await(() -> on(DeviceManagerFragment.class) && "小布-卧室".equals(text(R.id.tv_device_name)));
        // The rename is written as nick on the second speaker's server record.
        assertEquals("小布-卧室", standIns.state.device("0502031835000777").get("nick").getAsString());

        tap(R.id.rl_device_location);
        // For each name, every shown level's rows are scanned and the matching one is clicked;
        // idling first lets the next level fill. A name found on no level clicks nothing, and the
        // await below then fails.
        for (String place : new String[]{"广东", "深圳市", "南山区"}) {
            AppStart.idle(100);
            ViewGroup pager = (ViewGroup) dialogView(R.id.noScrollViewPager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView level = pager.getChildAt(i).findViewById(R.id.recycler_view);
                for (int j = 0; level.isShown() && j < level.getChildCount(); j++) {
                    if (place.equals(((TextView) level.getChildAt(j).findViewById(R.id.tv_content)).getText().toString())) {
                        level.getChildAt(j).performClick();
                    }
                }
            }
        }
        // The label joins province, city and district with spaces.
        await(() -> "广东 深圳市 南山区".equals(text(R.id.tv_device_location)));
        assertEquals("广东", standIns.state.device("0502031835000777").getAsJsonObject("location").get("province").getAsString());

        tap(R.id.rl_device_info);
        // The info page shows the system version and the device id.
        await(() -> on(DeviceInfoFragment.class) && "2.3.1".equals(text(R.id.tv_device_system_version)));
        assertEquals("0502031835000777", text(R.id.tv_device_id));
        back();
        // shown again, the manager reloads its list and pings the speaker; the SDK refuses a second
        // ping while one is out, so the user's next tap comes after the answer
        AppStart.idle(1500);
        // Waits until every ping sent so far has been answered.
        await(AppStart::pingsAnswered);

        tap(R.id.rl_device_update);
        await(() -> on(DeviceUpdateFragment.class) && "立即升级".equals(text(R.id.btn_update)));
        tap(R.id.btn_update);
        // Upgrading sets the speaker's version in the server state.
        await(() -> "2.4.0".equals(standIns.state.speaker("0502031835000777").get("version").getAsString()));
        // offline: the manager, shown again, keeps pinging; the page's own ping is refused and it
        // shows its offline panel, whose 刷新 checks again once the speaker is back
        study.disconnect();
        back();
        // The wait confirms that a ping went out and is still unanswered.
        await(() -> !AppStart.pingsAnswered());
        tap(R.id.rl_device_update);
        await(() -> on(DeviceUpdateFragment.class) && view(R.id.layout_device_offline).isShown());
        Speaker again = new Speaker(standIns.state, "0502031835000777");
        again.connect(standIns.mqttUrl());
        // A new Speaker with the same id connects to the MQTT broker and takes the old one's place
        // in standIns.speakers, so later lookups reach the connected one.
        standIns.speakers.set(standIns.speakers.indexOf(study), again);
        await(AppStart::pingsAnswered);
        tap(R.id.btn_refresh);
        // After 刷新, the content shows and the offline panel is hidden.
        await(() -> view(R.id.rl_content).isShown() && !view(R.id.layout_device_offline).isShown());
        back();

        tap(R.id.rl_switch_network);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Switching the network starts SplashActivity with addBluType true.
        assertTrue(next.getExtras().getBoolean("addBluType"));
        list.getChildAt(list.getChildCount() - 1).performClick();
        next = shadowOf(main).getNextStartedActivity();
        // The last list row starts it with homeViewKey 2 and addBluType false.
        assertEquals(2, next.getExtras().getInt("homeViewKey"));
        assertFalse(next.getExtras().getBoolean("addBluType"));

        // unbind the second speaker: the first becomes current
        tap(R.id.rl_device_unbind);
        // The confirmation dialog's OK button carries out the unbind.
        dialogView(R.id.ok_btn).performClick();
        await(() -> standIns.state.device("0502031835000777") == null && list.getChildCount() == 2);
        await(() -> "小布-客厅".equals(text(R.id.tv_device_name)));

        // factory reset of a third one
        standIns.pair("0502031835000888", "小布-厨房");
        back();
        // Leaving and reopening the manager lets it list the newly paired speaker.
        row(1, DeviceManagerFragment.class);
        ViewGroup list2 = view(R.id.ll_device_list);
        await(() -> list2.getChildCount() == 3);
        // Index 1 now holds the newly paired speaker.
        list2.getChildAt(1).performClick();
        await(() -> "小布-厨房".equals(text(R.id.tv_device_name)));
        AppStart.idle(1500); // the reload's ping answered (reset pings too)
        await(AppStart::pingsAnswered);
        tap(R.id.rl_device_recovery);
        dialogView(R.id.ok_btn).performClick();
        // A factory reset removes the device record and leaves two rows.
        await(() -> standIns.state.device("0502031835000888") == null && list2.getChildCount() == 2);
    }

    @Test
    public void feedback() throws Exception {
        main = AppStart.main();
        row(4, FeedBackFragment.class);
        // The submit button stays disabled until an issue is chosen and the text fields are
        // filled.
        assertFalse(view(R.id.btn_feed_back).isEnabled());
        // v_bg_stroke3 is the issue choice stored as 功能异常.
        tap(R.id.v_bg_stroke3);
        ((EditText) view(R.id.et_description)).setText("音箱有时候听不清我说话, 儿歌+故事&童谣");
        ((EditText) view(R.id.et_contact)).setText("13800000000");
        assertTrue(view(R.id.btn_feed_back).isEnabled());
        tap(R.id.btn_feed_back);
        await(() -> !standIns.state.feedback.isEmpty());
        JsonObject kept = standIns.state.feedback.get(0);
        assertEquals("功能异常", kept.get("issue").getAsString());
        // The description, with its comma, "+" and "&", must reach the server exactly as typed.
        assertEquals("音箱有时候听不清我说话, 儿歌+故事&童谣", kept.get("suggestion").getAsString());
        assertEquals("13800000000", kept.get("contact").getAsString());
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        dialogView(R.id.ok_btn).performClick();
        // After the dialog is confirmed, the page closes and no page is left on top.
        await(() -> top() == null);
    }

    @Test
    public void helpAndDialing() throws Exception {
        main = AppStart.main();
        // Drawer row 3 is help; its phone number comes from the server.
        row(3, HelpFragment.class);
        await(() -> "400-000-0000".equals(text(R.id.tv_phone_num)));
        int[] rows = {R.id.rl_device_explain, R.id.rl_app_play, R.id.rl_device_awaken};
        Class<?>[] pages = {DeviceExplainFragment.class, AppPlayProblemFragment.class, DeviceAwakeFragment.class};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            Class<?> page = pages[i];
            await(() -> on(page));
            // Back is skipped on the last pass, so the awaken page stays open for the tv20 tap.
            if (i < rows.length - 1) back();
        }
        tap(R.id.tv20);
        dialogView(R.id.ok_btn).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming the dialog starts ACTION_DIAL with a tel: URI.
        assertEquals("tel:400-000-0000", dial.getDataString());
        back();
        tap(R.id.tv_phone_num);
        dial = shadowOf(main).getNextStartedActivity();
        // Back on the help page, tapping the number dials with no dialog to confirm.
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
