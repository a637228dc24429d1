package com.albera.xiaoyaRok.module.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.module.card.fragment.DeviceDetailFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.card.fragment.HotFunctionFragment;
import com.albera.xiaoyaRok.module.card.fragment.PlayControlFragment;
import com.albera.xiaoyaRok.module.content.view.HintDialog;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandIns;

/** The card feed of the first tab, a card from the channel, corrections, card actions. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
    /**
     * The chat key that every extra card is added under.
     */
    private static final String CHAT = "E33FCE60E7294A61B84C43C1A171DFD8";
    private static StandIns si;

    @BeforeClass
    public static void up() throws Exception {
        si = AppStart.standIns();
        // 20 newer chats over the seeded cards, so the history has an older page
        for (int i = 0; i < 20; i++) {
            JsonObject tpl = new JsonObject();
            tpl.addProperty("tts", "答" + i);
            // Card i gets question and answer texts carrying i, and a time i seconds after now, so
            // the 20 cards are ordered by i.
            si.state.addCard(CHAT, "问" + i, tpl, System.currentTimeMillis() + i * 1000L);
        }
    }

    @After
    public void end() {
        pass(1000); // what scrolls comes to rest
        AppStart.end();
    }

    @AfterClass
    public static void down() {
        si.stop();
    }

    @Test
    public void feedOlderPagesAndRefresh() throws Exception {
        RecyclerView list = feed(AppStart.main());
        assertEquals(20 + 1 + 2, list.getAdapter().getItemCount()); // a page, the footer card, the list's two rows
        loadOlder(list);
        Set<Integer> types = new HashSet<>();
        Set<String> holders = new HashSet<>();
        // Skips position 0 and the last position; records each type and the class of the holder
        // bound once that position is scrolled in.
        for (int p = 1; p < list.getAdapter().getItemCount() - 1; p++) {
            types.add(list.getAdapter().getItemViewType(p));
            list.scrollToPosition(p);
            pass(50);
            holders.add(list.findViewHolderForAdapterPosition(p).getClass().getSimpleName());
        }
        // All eleven types from -2 to 8 must appear, handled by nine distinct holder classes.
        for (int t = -2; t <= 8; t++) assertTrue("type " + t, types.contains(t));
        assertEquals(9, holders.size());
        // pulled up at the bottom: the newest page again
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pass(100);
        // Starting at y 300 and moving -40 eight times, the finger ends at -20, an upward drag of
        // 320 px; the count falling back to 23 shows only the newest page again.
        drag(list, 300, -40, 8);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 23));
    }

    @Test
    public void newCardOnChannelReloads() throws Exception {
        XYMainActivity main = AppStart.main();
        feed(main); // the channel is up since the start
        si.speaker().hear("今天星期几");
        // Both the heard question and its answer text must become visible on the main screen.
        assertTrue(waitFor(() -> AppStart.visibleTexts(main).contains("今天星期几")));
        assertTrue(AppStart.visibleTexts(main).contains("这个问题我还在学习哦"));
    }

    @Test
    public void corrections() throws Exception {
        XYMainActivity main = AppStart.main();
        RecyclerView list = feed(main);
        // With 23 items this is position 20, three from the end; its question text is the base of
        // both corrections.
        View card = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 3);
        String asked = ((TextView) card.findViewById(R.id.tv_question)).getText().toString();
        View panel = main.findViewById(R.id.list_edit_container);
        InputMethodManager ime = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (String said : new String[]{asked + "呀", asked + "呢"}) { // created, then updated
            card.findViewById(R.id.tv_error_fix).performClick();
            // Tapping the fix button must open the edit panel with the soft keyboard shown and
            // hide the bottom bar.
            assertTrue(panel.isShown() && shadowOf(ime).isSoftInputVisible());
            assertEquals(View.GONE, main.findViewById(R.id.bottom_bar).getVisibility());
            submit(panel, said);
            assertTrue(waitFor(() -> "收到啦，感谢你的反馈".equals(ShadowToast.getTextOfLatestToast())
                    && si.state.asrRules.toString().contains("\"targetText\":\"" + said + "\"")));
            // Resetting makes the next round wait for a new toast instead of passing on this one.
            ShadowToast.reset();
        }
        card.findViewById(R.id.layout_fix_me_left).performClick();
        assertTrue(panel.isShown());
        submit(panel, "应该说明天晴");
        assertTrue(waitFor(() -> si.state.corrections.toString().contains("应该说明天晴")
                && "收到啦，感谢你的反馈".equals(ShadowToast.getTextOfLatestToast())));
        // The newest correction must carry the speaker's serial number and device type.
        JsonObject kept = si.state.corrections.get(si.state.corrections.size() - 1);
        assertEquals("0502031835000123", kept.get("serial_number").getAsString());
        assertEquals("A1B2C3D4E5F6071829", kept.get("device_type").getAsString());
    }

    @Test
    public void cardActions() throws Exception {
        XYMainActivity main = AppStart.main();
        RecyclerView list = feed(main);
        // The older page brings the welcome card of type -1 and the recommend card of type 6 that
        // the checks below use.
        loadOlder(list);
        // A type 2 card's clock jump and a type 7 card's answer must both open the clock list.
        open(main, row(list, 2).findViewById(R.id.rl_clock_jump), ClockListFragment.class);
        open(main, row(list, 7).findViewById(R.id.rl_answer), ClockListFragment.class);
        int[] tiles = {R.id.hot_function, R.id.play_control, R.id.device_explain, R.id.iv_welcome_bg};
        Class<?>[] pages = {HotFunctionFragment.class, PlayControlFragment.class, DeviceExplainFragment.class, DeviceDetailFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile of the welcome card must open the page at the same index in pages.
            open(main, row(list, -1).findViewById(tiles[i]), pages[i]);
        }
        View recommend = row(list, 6);
        assertTrue(waitFor(() -> texts(recommend).contains("睡前故事一百篇")));
        // Finds the title text; the loop below climbs from it to the first ancestor with a click
        // listener.
        View album = find(recommend, "睡前故事一百篇");
        while (!album.hasOnClickListeners()) album = (View) album.getParent();
        album.performClick();
        // The click must show a HintDialog whose text includes the album title.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HintDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("我想听 睡前故事一百篇"));
    }

    /** The card list of the first tab, once its first page is in. */
    private static RecyclerView feed(XYMainActivity main) throws InterruptedException {
        RecyclerView list = main.findViewById(R.id.home_list_view);
        // More than two items means at least one card besides the list's two rows.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 2));
        pass(1000); // the refresh header settles
        return list;
    }

    /** Scrolled to the top and let go: the older page comes in, above it the welcome and recommend cards. */
    private static void loadOlder(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(0);
        pass(100);
        // A downward drag from y 100, 20 px at a time four times, ending at 180.
        drag(list, 100, 20, 4);
        // Done once position 1, just below the top row, holds a welcome card of type -1.
        assertTrue(waitFor(() -> list.getAdapter().getItemViewType(1) == -1));
        pass(1000);
    }

    /** A slow finger drag from y by dy, steps times, then lifted. */
    private static void drag(View v, float y, float dy, int steps) throws InterruptedException {
        // All events share this down time. Event times run 500 ms apart, and the lift comes 500 ms
        // after the last move, for example at t + 2500 for four steps.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 100, y + i * dy, 0));
            // Lets the main looper handle each move before the next one is sent.
            pass(50);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 500 + 500, MotionEvent.ACTION_UP, 100, y + steps * dy, 0));
        pass(50);
    }

    /**
     * Lets the main thread run as time passes, 16 ms a step: the refresh header's delayed reset and
     * animations; a task that reposts itself until its animation time is over runs 100 times a step.
     */
    private static void pass(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // One round per started 16 ms, so pass(1000) runs 63 rounds and moves the clock 1008 ms,
        // and pass(50) runs 4.
        for (long m = 0; m < millis; m += 16) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // The inner loop ends when the looper is idle or after 100 tasks, whichever comes
            // first.
            for (int i = 0; i < 100 && !main.isIdle(); i++) main.runOneTask();
        }
    }

    /** Like AppStart.waitFor, with time passing (AppStart.idle would spin on such a task). */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1200 rounds of one 16 ms step plus 50 ms of real sleep: about 19 s of clock time
        // and 60 s of real time; the result is returned, not asserted.
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            pass(16);
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }

    /** The first card of the view type, scrolled into view. */
    private static View row(RecyclerView list, int type) throws InterruptedException {
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            if (list.getAdapter().getItemViewType(p) == type) {
                list.scrollToPosition(p);
                pass(50);
                // The first match in adapter order is scrolled to and given 50 ms to bind, so its
                // holder can be found.
                return list.findViewHolderForAdapterPosition(p).itemView;
            }
        }
        throw new AssertionError("no card of type " + type);
    }

    private static void open(XYMainActivity main, View view, Class<?> page) throws InterruptedException {
        view.performClick();
        pass(100);
        // Checks the top page's exact class, then goes back so the feed is on top for the next
        // click.
        assertEquals(page, AppStart.topPage(main).getClass());
        main.onBackPressed();
        pass(100);
    }

    private static void submit(View panel, String text) throws InterruptedException {
        ((EditText) panel.findViewById(R.id.editTvInRequestErrorView)).setText(text);
        // The submit button is found by its label text inside the panel.
        find(panel, "纠正").performClick();
        pass(100);
        // A submitted correction must close the panel.
        assertFalse(panel.isShown());
    }

    private static TextView find(View v, String text) {
        // Depth-first: returns the first TextView whose text equals the given text, or null if
        // none does.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    private static Set<String> texts(View v) {
        Set<String> s = new HashSet<>();
        // Collects every TextView's text in the subtree, visible or not.
        if (v instanceof TextView) s.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return s;
    }
}
