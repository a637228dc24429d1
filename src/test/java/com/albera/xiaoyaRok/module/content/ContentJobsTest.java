package com.albera.xiaoyaRok.module.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.fragment.WebViewFragment;
import com.albera.xiaoyaRok.module.content.rank.ContentRankFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment;
import com.albera.xiaoyaRok.module.sideMenu.night.NightModeFragment;
import com.albera.xiaoyaRok.util.FbModeManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** From the start: the content tab's pages against the stand-in catalogue; and the category-6 rule. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends AppTest {

    private static final String SPEAKER = "0502031835000123";
    private XYMainActivity main;

    /** The main screen on the content tab, its featured page loaded (it starts 800 ms after it opens). */
    private View contentTab() throws InterruptedException {
        main = AppStart.main();
        main.findViewById(R.id.tab_content).performClick();
        // Moving the clock one second passes the 800 ms delay before the featured page loads.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(AppStart.waitFor(() -> main.findViewById(R.id.section_more) != null));
        // ContentFragment is searched for through nested fragment managers, since it need not sit
        // in the activity's own manager.
        return page(main.getSupportFragmentManager(), ContentFragment.class).getView();
    }

    private static Fragment page(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            // Checks the fragment itself, then the children of an added fragment, depth-first; the
            // first match wins, and null means none was found.
            Fragment found = cls.isInstance(f) ? f : f.isAdded() ? page(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A pull down on the featured page, as a finger does it. */
    private static void pull(View ptr) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Sixteen moves from y 150 to 900 in 50 px steps after a down at 100, all with the same
        // event time t.
        for (int y = 150; y <= 900; y += 50) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        AppStart.idle(300);
    }

    private Fragment click(View v) throws InterruptedException {
        v.performClick();
        AppStart.idle(300);
        return AppStart.topPage(main);
    }

    private Fragment back() throws InterruptedException {
        main.onBackPressed();
        AppStart.idle(300);
        return AppStart.topPage(main);
    }

    /** The albums a page's list holds once it has loaded. */
    private static List<String> albums(View page, int id) throws InterruptedException {
        ListView list = page.findViewById(id);
        List<String> titles = new ArrayList<>();
        // Waits until the adapter has a non-null first item; if the wait runs out, titles are read
        // from whatever the list holds.
        AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only Album items count, so other rows in the list are skipped.
            if (list.getAdapter().getItem(i) instanceof Album) {
                titles.add(((Album) list.getAdapter().getItem(i)).getAlbumTitle());
            }
        }
        return titles;
    }

    /** The text of a view of a list's row, as the row is drawn. */
    private static String rowText(View page, int list, int position, int id) {
        ListView l = page.findViewById(list);
        // Binds a fresh row view with no convert view, so the value is what the adapter sets for
        // that position.
        TextView v = l.getAdapter().getView(position, null, l).findViewById(id);
        // A hidden view reads as the empty string.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    private Fragment tapRow(View page, int id, int position) throws InterruptedException {
        ListView list = page.findViewById(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppStart.idle(300);
        return AppStart.topPage(main);
    }

    /** The device manager (a drawer row) reads the speaker's child and night mode again (night mode from the device list). */
    private void readModes(int child) throws InterruptedException {
        // Opens the drawer and clicks row 1, which must put DeviceManagerFragment on top.
        main.findViewById(R.id.iv_menu_btn).performClick();
        ListView rows = main.findViewById(R.id.side_list);
        assertEquals(DeviceManagerFragment.class, click(rows.getAdapter().getView(1, null, rows)).getClass());
        assertTrue(AppStart.waitFor(() -> FbModeManager.INSTANCE.getChildModeState() == child));
        back();
    }

    private static void collect(View root, List<String> texts) {
        // Keeps only TextViews that are themselves VISIBLE; a parent's visibility is not checked.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            collect(((ViewGroup) root).getChildAt(i), texts);
        }
    }

    private static View find(View root, String text) {
        // Exact text match, depth-first, first hit returned; null if none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void contentHomeInNightMode() throws Exception {
        night("open");
        try {
            contentHome();
        } finally {
            night("close");
        }
    }

    private static void night(String action) {
        standIns.state.device(SPEAKER).getAsJsonObject("custom_config").getAsJsonObject("nightMode").addProperty("action", action);
    }

    private void contentHome() throws Exception {
        View content = contentTab();
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.waitFor(() -> AppStart.visibleTexts(main)
                .containsAll(List.of("精选儿歌故事", "宝宝爱听的儿歌", "音乐时光"))));

        ViewPager banners = (ViewPager) ((ViewGroup) content.findViewById(R.id.layout_focus_image)).getChildAt(0);
        assertEquals(2, banners.getAdapter().getCount());
        Fragment web = click(banners.getChildAt(0));
        assertEquals(WebViewFragment.class, web.getClass());
        assertTrue(web.getArguments().getString("url").matches("http://127.0.0.1:\\d+/media/page/banner[12].html"));
        back();

        Fragment more = click(content.findViewById(R.id.section_more));
        assertEquals(HomeContentSectionMoreFragment.class, more.getClass());
        // The section's more page must list these three albums, in this order.
        assertEquals(List.of("宝宝爱听的儿歌", "睡前故事一百篇", "恐龙百科故事"), albums(more.getView(), R.id.list));
        back();

        // the speaker is in night mode: after a refresh the notice says so, and it opens the night-mode page
        readModes(2);
        // readModes(2) waits only on child mode; the night-mode state, read at the same time, must
        // be 2 as well.
        assertEquals(2, FbModeManager.INSTANCE.getNightModeState());
        pull(content.findViewById(R.id.ptr_frame));
        assertTrue(AppStart.visibleTexts(main).toString(), AppStart.visibleTexts(main).contains("设备当前处于 夜间模式"));
        assertEquals(NightModeFragment.class, click(content.findViewById(R.id.notice_container)).getClass());
    }

    @Test
    public void sectionsAfterOneWithoutAlbumsStillShow() throws Exception {
        // Puts a plate with a name and displayNum 3, but no albums, ahead of the served plates;
        // the original array is kept and put back in the finally block.
        JsonObject ops = standIns.state.cloud.getAsJsonObject("ops");
        JsonArray plates = ops.getAsJsonArray("plates");
        JsonArray served = new JsonArray();
        JsonObject bare = new JsonObject();
        bare.addProperty("plateName", "空栏目");
        bare.addProperty("displayNum", 3);
        served.add(bare);
        // addAll copies the plates' elements into the new array, leaving the original array as it
        // was.
        served.addAll(plates);
        ops.add("plates", served);
        try {
            contentTab();
            // Two titles from the original plates must still show after the empty plate.
            assertTrue(AppStart.waitFor(() -> AppStart.visibleTexts(main).containsAll(List.of("精选儿歌故事", "音乐时光"))));
        } finally {
            ops.add("plates", plates);
        }
    }

    @Test
    public void categories() throws Exception {
        View content = contentTab();
        // The right tab button switches the content page to a list that must fill beyond two rows.
        click(content.findViewById(R.id.tab_right_btn));
        ListView list = content.findViewById(R.id.list);
        assertTrue(AppStart.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        View label = null;
        // Builds each row fresh and searches it for the label, stopping at the first row that has
        // it.
        for (int i = 0; label == null && i < list.getAdapter().getCount(); i++) {
            label = find(list.getAdapter().getView(i, null, list), "故事");
        }
        // Climbs to the nearest view with a click listener; that is the label itself if it has
        // one.
        while (!label.hasOnClickListeners()) {
            label = (View) label.getParent();
        }
        Fragment detail = click(label);
        assertEquals(CategoryDetailFragment.class, detail.getClass());
        // The category page must list two albums, and tapping its first row must open the album
        // detail.
        assertEquals(List.of("睡前故事一百篇", "恐龙百科故事"), albums(detail.getView(), R.id.list));
        assertEquals(AlbumDetailFragment.class, tapRow(detail.getView(), R.id.list, 0).getClass());
        // every heading of the categories page lists tags: scenes, children's picks, parents, growing up
        List<String> tags = new ArrayList<>();
        // Texts of visible TextViews from every row, gathered for the tag check below.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), tags);
        }
        assertTrue(tags.toString(), tags.containsAll(List.of("场景必听", "睡前", "少儿优选", "少儿国学", "家长课堂", "胎教", "益智成长", "阅读")));
    }

    @Test
    public void featuredTopics() throws Exception {
        View content = contentTab();
        Fragment featured = click(content.findViewById(R.id.all_featured_btn));
        assertEquals(FeaturedFragment.class, featured.getClass());
        ListView list = featured.getView().findViewById(R.id.list);
        // At least three topics must load before row 0 is tapped; that row must open a web page
        // for topic 11 on the media path.
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getCount() >= 3));
        Fragment web = tapRow(featured.getView(), R.id.list, 0);
        assertEquals(WebViewFragment.class, web.getClass());
        assertTrue(web.getArguments().getString("url").endsWith("/media/page/topic11.html"));
    }

    @Test
    public void guessYouLike() throws Exception {
        View content = contentTab();
        Fragment guess = click(content.findViewById(R.id.guess_you_like_btn));
        assertEquals(GuessYouLikeAlbumsFragment.class, guess.getClass());
        List<String> titles = albums(guess.getView(), R.id.list);
        // the operations server's recommended albums first, in its order, then category 6 by plays
        assertEquals(List.of("恐龙百科故事", "唐诗三百首", "睡前故事一百篇"), titles.subList(0, 3));
        assertEquals("晚安小故事", titles.get(titles.size() - 1)); // the least played of category 6 kept
        // Row 0's price and rating as the row draws them; a hidden field would read as empty and
        // fail the check.
        assertEquals("29.0", rowText(guess.getView(), R.id.list, 0, R.id.tv_price));
        assertEquals("4.7", rowText(guess.getView(), R.id.list, 0, R.id.tv_rating));
        assertEquals(AlbumDetailFragment.class, tapRow(guess.getView(), R.id.list, 0).getClass());
    }

    @Test
    public void subscriptions() throws Exception {
        View content = contentTab();
        Fragment subscribed = click(content.findViewById(R.id.my_subscribe_btn));
        assertEquals(SubscribeFragment.class, subscribed.getClass());
        // Here subscriptions need only contain this album; the category-6 test checks the exact
        // list.
        assertTrue(albums(subscribed.getView(), R.id.list).contains("睡前故事一百篇"));
        assertEquals(AlbumDetailFragment.class, tapRow(subscribed.getView(), R.id.list, 0).getClass());
    }

    @Test
    public void ranks() throws Exception {
        View content = contentTab();
        Fragment ranks = click(content.findViewById(R.id.rank_btn));
        assertEquals(ContentRankFragment.class, ranks.getClass());
        ViewPager pager = ranks.getView().findViewById(R.id.view_pager);
        // Pager child 0 holds the first rank list.
        assertEquals("睡前故事一百篇", albums(pager.getChildAt(0), R.id.list).get(0));
        // The pay tab must switch the pager to item 1, whose list holds the paid albums.
        ranks.getView().findViewById(R.id.tab_pay_title).performClick();
        assertEquals(1, pager.getCurrentItem());
        List<String> paid = albums(pager.getChildAt(1), R.id.list);
        // The paid row is found by title, since the test does not fix its position; -1 fails with
        // the list printed.
        int row = paid.indexOf("恐龙百科故事");
        assertTrue(paid.toString(), row >= 0);
        // a paid row shows its price, unit and score
        assertEquals("29.0", rowText(pager.getChildAt(1), R.id.list, row, R.id.tv_price));
        assertEquals("元", rowText(pager.getChildAt(1), R.id.list, row, R.id.tv_price_tag));
        assertEquals("4.7", rowText(pager.getChildAt(1), R.id.list, row, R.id.tv_rating));
        // the page started with the rank's own animations keeps its album
        View album = tapRow(pager.getChildAt(1), R.id.list, 0).getView();
        // The album page opened from paid row 0 must show that row's album name and load tracks
        // beyond its footer views.
        assertEquals(paid.get(0), ((TextView) album.findViewById(R.id.album_name)).getText().toString());
        ListView tracks = album.findViewById(R.id.track_list_view);
        assertTrue(AppStart.waitFor(() -> tracks.getAdapter() != null && tracks.getAdapter().getCount() > tracks.getFooterViewsCount()));
    }

    /** Unless the speaker is known to be in adult mode, subscriptions and the paid rank keep category 6 only. */
    @Test
    public void category6OnlyUnlessAdultMode() throws Exception {
        View content = contentTab();
        assertTrue(AppStart.waitFor(() -> standIns.state.childMode(SPEAKER) == 0)); // the app's first start switches child mode on
        try {
            readModes(2);
            Fragment subscribed = click(content.findViewById(R.id.my_subscribe_btn));
            assertEquals(List.of("睡前故事一百篇"), albums(subscribed.getView(), R.id.list));
            back();
            Fragment ranks = click(content.findViewById(R.id.rank_btn));
            // Pager child 1 holds the paid rank list.
            List<String> paid = albums(((ViewPager) ranks.getView().findViewById(R.id.view_pager)).getChildAt(1), R.id.list);
            assertEquals(List.of("恐龙百科故事", "三字经儿童版"), paid);
            back();

            standIns.state.childMode(SPEAKER, 1); // switched to adult mode on the speaker
            // The app now reads state 1, and subscriptions must also show an album they left out
            // before.
            readModes(1);
            subscribed = click(content.findViewById(R.id.my_subscribe_btn));
            assertTrue(albums(subscribed.getView(), R.id.list).containsAll(List.of("睡前故事一百篇", "西游记少儿版")));
        } finally {
            // Child mode goes back to 0 even when a check fails, so later tests start from the
            // seeded state.
            standIns.state.childMode(SPEAKER, 0);
        }
    }
}
