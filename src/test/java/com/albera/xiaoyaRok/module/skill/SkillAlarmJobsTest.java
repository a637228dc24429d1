/*
 * Each test starts the app with AppStart.main(), clicks through its views with AppStart.idle and
 * AppStart.waitFor between steps, and checks both the screen and the JSON in standIns.state that
 * the app's requests changed. The helpers at the end do the navigation: skillList opens the skill
 * tab and returns its RecyclerView, open finds a skill by id and taps its row, alarmList opens the
 * drawer's alarm page, and row forces a layout so that a chosen adapter position has a view.
 * cloudSkill and alarms read the cloud's skill list and the speaker's alarms. Two of the fault
 * tests change the cloud or a route and put it back in a finally block.
 */
package com.albera.xiaoyaRok.module.skill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.module.content.adapter.FocusImageAdapter;
import com.albera.xiaoyaRok.player.MusicDownLoadManager;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean.SkillsBean;
import com.albera.xiaoyaRok.module.skill.clock.ClockBellFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockEditFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockFrequencyFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockLabelFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockStarBellFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.qualerix.mobile.sdk.bean.SDKAlarm;
import com.qualerix.mobile.sdk.callback.SDKGetAlarmListCallback;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.HttpStandIn;

/** Skill list → skill detail (enable/disable) and alarms, from the start against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SkillAlarmJobsTest extends AppTest {

    /**
     * The skill tab lists the skills under the operations server's banners, shows the speaker's child mode once
     * made current, and switches the speaker to adult mode and back; a disabled skill's detail page enables it in the
     * cloud and the list follows.
     */
    @Test
    public void skillListDetailEnables() throws Exception {
        // Child mode 0 before the start; the asserts below show 0 as "儿童" and 1 as "成人" on the
        // mode button.
        standIns.state.childMode(standIns.speaker().id, 0);
        XYMainActivity main = AppStart.main();
        RecyclerView list = skillList(main);
        // Adapter position 0 is the banner row; its layout_focus_image holds the ViewPager as
        // child 0.
        ViewPager banners = (ViewPager) ((ViewGroup) row(list, 0).findViewById(R.id.layout_focus_image)).getChildAt(0);
        // Waits until the first banner from the operations server has a picture URL bound.
        assertTrue(AppStart.waitFor(() -> ((FocusImageAdapter) banners.getAdapter()).getBanners().get(0).getPicture_url() != null));
        TextView mode = main.findViewById(R.id.mode_btn);
        assertTrue(AppStart.waitFor(() -> "儿童".equals(mode.getText().toString())));
        mode.performClick();
        assertTrue(AppStart.waitFor(() -> "成人".equals(mode.getText().toString())));
        // Each click must also reach the speaker's child mode in the shared state, not only the
        // button text.
        assertEquals(1, standIns.state.childMode(standIns.speaker().id));
        mode.performClick();
        assertTrue(AppStart.waitFor(() -> "儿童".equals(mode.getText().toString())));
        assertEquals(0, standIns.state.childMode(standIns.speaker().id));
        int i = open(main, list, "R6B4FEE95A274B60B69F43BD92ABED1D");
        TextView sw = AppStart.topPage(main).getView().findViewById(R.id.tv_skill_switch);
        // "启用" is shown for a disabled skill; after the click it must read "禁用" and the cloud
        // status must be 1.
        assertEquals("启用", sw.getText().toString());
        sw.performClick();
        assertTrue(AppStart.waitFor(() -> "禁用".equals(sw.getText().toString())));
        assertEquals(1, cloudSkill("R6B4FEE95A274B60B69F43BD92ABED1D").get("status").getAsInt());
        main.onBackPressed();
        AppStart.idle(100);
        assertTrue(!(AppStart.topPage(main) instanceof SkillDetailFragment));
        // After going back, the list's bean at the same index must carry status 1 without
        // reloading the tab.
        assertEquals(1, ((SkillListAdapter) list.getAdapter()).getSkills().get(i).getStatus());
    }

    /** Fault: a switch the cloud refuses shows the error and leaves the list as it was. */
    @Test
    public void refusedSwitchLeavesList() throws Exception {
        XYMainActivity main = AppStart.main();
        RecyclerView list = skillList(main);
        // The expected toast "close failed" and the status 1 read at the end show that this skill
        // starts enabled, so the tap tries to close it.
        int i = open(main, list, "RCAD4BCEE3F5433DB895BDF8EE7AF7D4");
        JsonArray skills = standIns.state.cloud.getAsJsonArray("skills");
        JsonObject gone = cloudSkill("RCAD4BCEE3F5433DB895BDF8EE7AF7D4");
        // With the skill removed from the cloud's array, the switch request fails.
        skills.remove(gone);
        try {
            AppStart.topPage(main).getView().findViewById(R.id.tv_skill_switch).performClick();
            assertTrue(AppStart.waitFor(() -> "close failed".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            // Re-added in finally so later tests find the skill; add appends it, so its place in
            // the array can change.
            skills.add(gone);
        }
        main.onBackPressed();
        AppStart.idle(100);
        assertEquals(1, ((SkillListAdapter) list.getAdapter()).getSkills().get(i).getStatus());
    }

    /** Fault: the switch's answer arriving after its page has gone is dropped. */
    @Test
    public void switchAnsweredAfterLeaving() throws Exception {
        XYMainActivity main = AppStart.main();
        RecyclerView list = skillList(main);
        open(main, list, "R6B4FEE95A274B60B69F43BD92ABED1D");
        Fragment page = AppStart.topPage(main);
        int before = cloudSkill("R6B4FEE95A274B60B69F43BD92ABED1D").get("status").getAsInt();
        // The request path depends on the current state: status 1 goes to closeSkill, anything
        // else to openSkill.
        String path = "/v1/skill/SkillService/" + (before == 1 ? "closeSkill" : "openSkill");
        // The real route is kept to answer the held request and to be put back afterwards.
        HttpStandIn.Route real = standIns.http.find(path);
        CountDownLatch answer = new CountDownLatch(1);
        // The route blocks on the latch on a server thread, so the app's request stays unanswered
        // while the page is left.
        standIns.http.route(path, r -> {
            answer.await();
            return real.handle(r);
        });
        try {
            page.getView().findViewById(R.id.tv_skill_switch).performClick();
            main.onBackPressed();
            // getHost becomes null once the fragment is detached, so the answer is released only
            // after the page is gone.
            assertTrue(AppStart.waitFor(() -> page.getHost() == null));
        } finally {
            // Released in finally so the blocked server thread ends even if an assertion above
            // fails.
            answer.countDown();
            standIns.http.route(path, real);
        }
        // The request was still handled: the cloud status has changed.
        assertTrue(AppStart.waitFor(() -> cloudSkill("R6B4FEE95A274B60B69F43BD92ABED1D").get("status").getAsInt() != before));
        // Gives the late answer time to reach the app; the detail page must not be on top again.
        AppStart.idle(500);
        assertTrue(!(AppStart.topPage(main) instanceof SkillDetailFragment));
    }

    /**
     * The drawer's alarm row lists the speaker's alarms; "+" adds one with a label, a repeat and a
     * star bell (previewed), which the speaker keeps with this month; its edit page changes its repeat,
     * then deletes it; a row's delete removes the other.
     */
    @Test
    public void alarmsAddEditDelete() throws Exception {
        XYMainActivity main = AppStart.main();
        ClockListFragment page = alarmList(main);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The count is read from the cloud before adding, so the later checks can work in before
        // and before + 1.
        int before = alarms().size();
        page.getView().findViewById(R.id.iv_function).performClick();
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) instanceof ClockEditFragment));
        View edit = AppStart.topPage(main).getView();

        edit.findViewById(R.id.label_content).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(main) instanceof ClockLabelFragment);
        ((EditText) AppStart.topPage(main).getView().findViewById(R.id.et_clock_label)).setText("吃药");
        main.onBackPressed();
        AppStart.idle(100);
        assertEquals("吃药", ((TextView) edit.findViewById(R.id.label_content)).getText().toString());

        edit.findViewById(R.id.frequency_content).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(main) instanceof ClockFrequencyFragment);
        // Row 1 of the repeat list gives "每天", stored as repeatType "DAY".
        row(AppStart.topPage(main).getView().findViewById(R.id.my_recycler_view), 1).performClick();
        AppStart.idle(100);
        assertEquals("每天", ((TextView) edit.findViewById(R.id.frequency_content)).getText().toString());

        edit.findViewById(R.id.bell_content).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(main) instanceof ClockBellFragment);
        AppStart.topPage(main).getView().findViewById(R.id.rl_star_bell).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(main) instanceof ClockStarBellFragment);
        RecyclerView bells = AppStart.topPage(main).getView().findViewById(R.id.my_recycler_view);
        // The star-bell list must hold exactly two bells before rows are taken by position.
        assertTrue(AppStart.waitFor(() -> bells.getAdapter() != null && bells.getAdapter().getItemCount() == 2));
        // The star icon of row 0 previews the bell; the poll waits for the media player manager to
        // exist.
        row(bells, 0).findViewById(R.id.iv_star_bell).performClick();
        assertTrue(AppStart.waitFor(() -> MusicDownLoadManager.getInstance().getMediaPlayerManager() != null));
        row(bells, 1).performClick();
        // The first back leaves the star-bell list, the second the bell page, returning to the
        // edit page.
        main.onBackPressed();
        AppStart.idle(100);
        main.onBackPressed();
        AppStart.idle(100);
        assertEquals("起床号", ((TextView) edit.findViewById(R.id.bell_content)).getText().toString());

        edit.findViewById(R.id.tv_function).performClick();
        assertTrue(AppStart.waitFor(() -> alarms().size() == before + 1));
        // The new alarm is appended, so it sits at index before.
        JsonObject added = alarms().get(before).getAsJsonObject();
        Calendar now = Calendar.getInstance();
        assertEquals("DAY", added.get("repeatType").getAsString());
        // Calendar months start at 0, so one is added to compare with the stored month.
        assertEquals(now.get(Calendar.MONTH) + 1, added.get("month").getAsInt());
        assertEquals("吃药", added.getAsJsonObject("ext").get("alarm_tag").getAsString());
        assertEquals("502", added.getAsJsonObject("ext").get("ringtone_id").getAsString());
        // After saving, the app returns to the list page and the list grows by one.
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) == page && list.getAdapter().getItemCount() == before + 1));

        row(list, before).findViewById(R.id.layout_content).performClick();
        AppStart.idle(100);
        View change = AppStart.topPage(main).getView();
        change.findViewById(R.id.frequency_content).performClick();
        AppStart.idle(100);
        // Row 2 of the repeat list gives repeatType "WEEKDAY".
        row(AppStart.topPage(main).getView().findViewById(R.id.my_recycler_view), 2).performClick();
        AppStart.idle(100);
        change.findViewById(R.id.tv_function).performClick();
        assertTrue(AppStart.waitFor(() -> "WEEKDAY".equals(alarms().get(before).getAsJsonObject().get("repeatType").getAsString())));
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) == page && list.getAdapter().getItemCount() == before + 1));

        row(list, before).findViewById(R.id.layout_content).performClick();
        AppStart.idle(100);
        AppStart.topPage(main).getView().findViewById(R.id.btn_clock_delete).performClick();
        assertTrue(AppStart.waitFor(() -> alarms().size() == before));
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) == page && list.getAdapter().getItemCount() == before));

        // Deletes the alarm at row 0 straight from the list; this needs at least one alarm before
        // the test, since row returns no view for a position the adapter lacks.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        assertTrue(AppStart.waitFor(() -> alarms().size() == before - 1));
    }

    /** Fault: an alarm from the speaker keeps its star bell when the bell list is opened and left. */
    @Test
    public void starBellKeptOnBack() throws Exception {
        // JsonParser accepts the unquoted keys and single-quoted strings used here.
        JsonObject alarm = new JsonParser().parse("{id:90,hour:6,minute:45,repeatType:'DAY',content:'晨练',"
                + "ext:{_ringtone:'/media/bell/502.mp3',ringtone_title:'起床号',ringtone_id:'502'}}").getAsJsonObject();
        // Locked on the state, as alarms() does, since server threads read the same array.
        synchronized (standIns.state) {
            standIns.state.speaker(standIns.speaker().id).getAsJsonArray("alarms").add(alarm);
        }
        XYMainActivity main = AppStart.main();
        ClockListFragment page = alarmList(main);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // The last row is taken as the alarm just added, which holds while the list keeps the
        // cloud's order.
        row(list, alarms().size() - 1).findViewById(R.id.layout_content).performClick();
        AppStart.idle(100);
        TextView bell = AppStart.topPage(main).getView().findViewById(R.id.bell_content);
        assertEquals("起床号", bell.getText().toString());
        bell.performClick();
        AppStart.idle(100);
        AppStart.topPage(main).getView().findViewById(R.id.rl_star_bell).performClick();
        AppStart.idle(100);
        RecyclerView bells = AppStart.topPage(main).getView().findViewById(R.id.my_recycler_view);
        assertTrue(AppStart.waitFor(() -> bells.getAdapter() != null && bells.getAdapter().getItemCount() == 2));
        // Only lays out the second bell's row; no bell is picked before leaving.
        row(bells, 1);
        main.onBackPressed();
        AppStart.idle(100);
        main.onBackPressed();
        AppStart.idle(100);
        // Leaving the bell pages without a choice must keep the alarm's own bell title.
        assertEquals("起床号", bell.getText().toString());
        synchronized (standIns.state) {
            standIns.state.speaker(standIns.speaker().id).getAsJsonArray("alarms").remove(alarm);
        }
    }

    /** Fault: the alarm-list request takes only its own speaker's answer, and answers once (here its time-out). */
    @Test
    public void alarmListAnswersOnce() throws Exception {
        AppStart.main();
        List<String> answers = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Asks for the alarms of an id no speaker answers for, so only the SDK's time-out can
        // answer.
        QualerixMobileSDK.skill.alarm().getList("silent-speaker", new SDKGetAlarmListCallback() {
            @Override
            public void onSucceed(List<SDKAlarm> alarms) {
                answers.add("list");
            }

            @Override
            public void onFailed(String code, String message) {
                answers.add(code);
            }
        });
        // An alarm list from another speaker must not answer this request.
        EventBus.getDefault().post(EventAlarmBean.builder().from(standIns.speaker().id).alarmList(new ArrayList<>()).build());
        // the SDK's 15 s timeout runs on its one scheduler thread, which other timeouts share: up to 40 s on a loaded machine
        assertTrue(AppStart.waitFor(() -> !answers.isEmpty()) || AppStart.waitFor(() -> !answers.isEmpty()));
        // A reply from the asked id after the time-out must not give a second answer.
        EventBus.getDefault().post(EventAlarmBean.builder().from("silent-speaker").alarmList(new ArrayList<>()).build());
        AppStart.idle(100);
        // Exactly one answer, the time-out code.
        assertEquals(Collections.singletonList("ERROR_TIMEOUT"), answers);
    }

    private static RecyclerView skillList(XYMainActivity main) throws InterruptedException {
        main.findViewById(R.id.tab_skill).performClick();
        SkillFragment tab = null;
        // Looks among the child fragments of the top fragment; the last SkillFragment found wins,
        // and none found leaves tab null and the next line throws.
        for (Fragment f : main.getTopFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof SkillFragment) {
                tab = (SkillFragment) f;
            }
        }
        RecyclerView list = tab.getView().findViewById(R.id.my_recycler_view);
        // More than one item means skill rows are bound beyond the banner row at position 0.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 1));
        return list;
    }

    /** Taps the skill's row and returns its index in the list (the detail page is then on top). */
    private static int open(XYMainActivity main, RecyclerView list, String skillId) throws InterruptedException {
        List<SkillsBean> skills = ((SkillListAdapter) list.getAdapter()).getSkills();
        int i = 0;
        // No bound on i: an id missing from the list ends in an exception from get.
        while (!skills.get(i).getSkillId().equals(skillId)) {
            i++;
        }
        // Adapter positions are one ahead of the skills list because position 0 is the banner row.
        row(list, i + 1).performClick();
        AppStart.idle(100);
        assertTrue(AppStart.topPage(main) instanceof SkillDetailFragment);
        return i;
    }

    private static ClockListFragment alarmList(XYMainActivity main) throws InterruptedException {
        ListView rows = main.findViewById(R.id.side_list);
        // Row 2 of the drawer's side list opens the alarm list.
        rows.getAdapter().getView(2, null, rows).performClick();
        AppStart.idle(100);
        ClockListFragment page = (ClockListFragment) AppStart.topPage(main);
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // Ready when the list shows as many rows as the speaker has alarms in the cloud.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() == alarms().size()));
        return page;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView bind view holders
        // without a screen; a position not laid out gives null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject cloudSkill(String id) {
        // Linear search by skillId; null when absent.
        for (JsonElement e : standIns.state.cloud.getAsJsonArray("skills")) {
            if (e.getAsJsonObject().get("skillId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray alarms() {
        synchronized (standIns.state) {
            // A deep copy taken under the state lock, so callers read a snapshot that server
            // threads cannot change under them.
            return standIns.state.speaker(standIns.speaker().id).getAsJsonArray("alarms").deepCopy();
        }
    }
}
