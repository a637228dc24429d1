/*
 * Drives the content tab's search page, listening-history page and album-detail page through the
 * main activity under Robolectric, and checks what they show against data served by the standIns
 * fixtures. Each test starts the app with AppStart.main and reaches a page through open, which
 * taps the content tab and then a button. Lists fill in asynchronously, so every check polls with
 * AppStart.waitFor. Rows are read back through rows, and taps go through play or album, which also
 * wait for the speaker's state or for the next page. Every test sets the shared field main before
 * any helper reads it.
 */
package com.albera.xiaoyaRok.module.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albera.xiaoyaRok.AppStart;
import com.albera.xiaoyaRok.AppTest;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search, listening history, album detail: from the content tab, played on the stand-in speaker. */
@RunWith(RobolectricTestRunner.class)
public class SearchAlbumJobsTest extends AppTest {

    /**
     * The activity under test. Each test reassigns it, and open, album and play dereference it, so
     * it must be set before any of them runs.
     */
    private XYMainActivity main;

    /** An empty search prompts for words; hot words in the server's order (most searched first), a search, its history, suggestions. */
    @Test
    public void search() throws Exception {
        main = AppStart.main();
        // Submitting the search action on an empty field must show the prompt before any word is
        // typed.
        View page = open(R.id.search_container, SearchFragment.class);
        ((EditText) page.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppStart.visibleTexts(main).contains("请输入搜索内容"));
        ViewGroup chips = page.findViewById(R.id.items_container);
        List<TextView> words = new ArrayList<>();
        // texts clears and refills words on every poll, so once the wait succeeds, words holds the
        // five chips' TextViews. The hot words arrive after the page is shown.
        assertTrue(AppStart.waitFor(() -> texts(chips, words).size() == 5));
        assertEquals(Arrays.asList("儿歌", "睡前故事", "三字经", "西游记", "轻音乐"), names(words));
        // Index 1 is the second chip, "睡前故事", so the result list must then contain its album.
        words.get(1).performClick();
        assertTrue(AppStart.waitFor(() -> rows(page, R.id.lv_search_result, R.id.tv_album_name).contains("睡前故事一百篇")));

        // Going back and opening the page again rebuilds it, which is how the search just made
        // reaches both the chips and the history list.
        page.findViewById(R.id.img_back).performClick();
        View again = open(R.id.search_container, SearchFragment.class);
        ViewGroup chips2 = again.findViewById(R.id.items_container);
        assertTrue(AppStart.waitFor(() -> texts(chips2, new ArrayList<>()).size() == 5));
        // The word just searched moves from second place to first, and the other four keep the
        // server's order.
        assertEquals(Arrays.asList("睡前故事", "儿歌", "三字经", "西游记", "轻音乐"), names(texts(chips2, new ArrayList<>())));
        assertEquals(Arrays.asList("睡前故事"), rows(again, R.id.lv_search_history, R.id.tv_history));

        ((EditText) again.findViewById(R.id.et_search)).setText(" 儿歌");
        // The field is set with a leading space, yet the suggestions must still list the album,
        // and the search below must return exactly that one result.
        assertTrue(AppStart.waitFor(() -> rows(again, R.id.lv_searching, R.id.tv_album_name).contains("宝宝爱听的儿歌")));
        again.findViewById(R.id.tv_search).performClick();
        assertTrue(AppStart.waitFor(() -> rows(again, R.id.lv_search_result, R.id.tv_album_name).equals(Arrays.asList("宝宝爱听的儿歌"))));
    }

    /** A typed bracket is highlighted as it is in the suggestions. */
    @Test
    public void searchWithBracket() throws Exception {
        // The server's hot-word array is extended before the app starts, so the page fetches it
        // with the extra entry.
        JsonArray hot = standIns.state.cloud.getAsJsonObject("ops").getAsJsonArray("topSearch");
        hot.add("儿歌(精选)");
        try {
            main = AppStart.main();
            View page = open(R.id.search_container, SearchFragment.class);
            ((EditText) page.findViewById(R.id.et_search)).setText("儿歌(");
            // Suggestions are read through tv_content here, not tv_album_name; a typed "(" must
            // still match the entry that contains it.
            assertTrue(AppStart.waitFor(() -> rows(page, R.id.lv_searching, R.id.tv_content).contains("儿歌(精选)")));
        } finally {
            // The shared JSON is restored in finally, so later tests see only the original entries
            // even when an assertion fails.
            hot.remove(hot.size() - 1);
        }
    }

    /** What the speaker played is listed newest first; a tap plays it on the speaker again. */
    @Test
    public void history() throws Exception {
        main = AppStart.main();
        // one after the other: the channel may hand on two messages in either order
        standIns.speaker().hear("我想听宝宝爱听的儿歌");
        // Waiting until playHistory holds the first title before asking for the second fixes their
        // order, which the newest-first check depends on.
        assertTrue(AppStart.waitFor(() -> SharedPreferenceManager.getString("xiaoya_sp", "playHistory", "").contains("宝宝爱听的儿歌")));
        standIns.speaker().hear("我想听睡前故事一百篇");
        assertTrue(AppStart.waitFor(() -> SharedPreferenceManager.getString("xiaoya_sp", "playHistory", "").contains("睡前故事一百篇")));
        View page = open(R.id.iv_history_btn, HistoryFragment.class);
        // The second request heads the list and the first follows it.
        assertTrue(AppStart.waitFor(() -> rows(page, R.id.list, R.id.tv_title).equals(Arrays.asList("睡前故事一百篇", "宝宝爱听的儿歌"))));
        // Row 1 is the older entry; tapping it must make the speaker play track 300101.
        play(page, R.id.list, 1, 300101);
    }

    /** Album detail from a search result and from a suggestion (its id only): header, tracks, a tap plays. */
    @Test
    public void albumDetail() throws Exception {
        main = AppStart.main();
        View search = open(R.id.search_container, SearchFragment.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("睡前");
        // The search runs only after the typed text has produced its suggestion, so the suggestion
        // list is filled for the second album opening below.
        assertTrue(AppStart.waitFor(() -> rows(search, R.id.lv_searching, R.id.tv_album_name).contains("睡前故事一百篇")));
        search.findViewById(R.id.tv_search).performClick();
        assertTrue(AppStart.waitFor(() -> rows(search, R.id.lv_search_result, R.id.tv_album_name).contains("睡前故事一百篇")));

        // result_parent is the clickable container in a result row.
        View page = album(search, R.id.lv_search_result, R.id.result_parent);
        assertEquals("睡前故事一百篇", ((TextView) page.findViewById(R.id.album_name)).getText().toString());
        assertEquals("故事大王", ((TextView) page.findViewById(R.id.author_name)).getText().toString());
        // Row 1 is the album's second track, expected to play as id 300202.
        play(page, R.id.track_list_view, 1, 300202);
        // the stand-in adds the play list just after the track
        assertTrue(AppStart.waitFor(() -> standIns.state.playing.has("items")));
        // The play list sent with the track holds all four tracks of the album, the same four rows
        // album waits for.
        assertEquals(4, standIns.state.playing.getAsJsonArray("items").size());
        // Back returns to the search page, whose suggestion list still holds the earlier rows, so
        // the album is opened a second time from a suggestion (cl_parent).
        main.onBackPressed();
        // Row 3 is the last of the four tracks, id 300204.
        play(album(search, R.id.lv_searching, R.id.cl_parent), R.id.track_list_view, 3, 300204);
    }

    /** Taps the first row of a search list; the album page opens and lists the album's tracks. */
    private View album(View search, int list, int row) throws InterruptedException {
        ListView l = search.findViewById(list);
        // A fresh view is built for position 0 and its clickable child is tapped, with no layout
        // pass needed.
        l.getAdapter().getView(0, null, l).findViewById(row).performClick();
        // Both conditions are needed: the fragment can be on top before its view has been created.
        assertTrue(AppStart.waitFor(() -> AppStart.topPage(main) instanceof AlbumDetailFragment && AppStart.topPage(main).getView() != null));
        View page = AppStart.topPage(main).getView();
        // The tracks load separately from the header; four rows is the album's expected size.
        assertTrue(AppStart.waitFor(() -> rows(page, R.id.track_list_view, R.id.track_title).size() == 4));
        return page;
    }

    /** Taps a row of the page's list; the stand-in speaker then plays the track. */
    private void play(View page, int list, int i, long track) throws InterruptedException {
        ListView l = page.findViewById(list);
        // Passing i as both position and id runs the list's item listener as a tap on row i would.
        l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
        // playing stays null until the speaker receives a play command, so it is checked before
        // track.id is read.
        assertTrue(AppStart.waitFor(() -> standIns.state.playing != null && standIns.state.playing.getAsJsonObject("track").get("id").getAsLong() == track));
    }

    private View open(int button, Class<? extends Fragment> type) throws InterruptedException {
        // The content tab is tapped first so that the target button is on screen.
        main.findViewById(R.id.tab_content).performClick();
        main.findViewById(button).performClick();
        assertTrue(AppStart.waitFor(() -> type.isInstance(AppStart.topPage(main)) && AppStart.topPage(main).getView() != null));
        return AppStart.topPage(main).getView();
    }

    private static List<TextView> texts(View v, List<TextView> out) {
        // Clearing first lets a caller pass the same list on every poll; out is returned for
        // chaining.
        out.clear();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        // Depth-first, with each node added before its children, so TextViews come in layout
        // order, nested ones included.
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> names(List<TextView> views) {
        List<String> r = new ArrayList<>();
        for (TextView t : views) r.add(t.getText().toString());
        return r;
    }

    /** The text of each data row of a list (its footers left out). */
    private static List<String> rows(View page, int list, int text) {
        ListView l = page.findViewById(list);
        List<String> r = new ArrayList<>();
        // Only positions below count minus footers are data rows. A row without the text view adds
        // "", so the length still equals the number of rows.
        for (int i = 0; i < l.getAdapter().getCount() - l.getFooterViewsCount(); i++) {
            TextView t = l.getAdapter().getView(i, null, l).findViewById(text);
            r.add(t == null ? "" : t.getText().toString());
        }
        return r;
    }
}
