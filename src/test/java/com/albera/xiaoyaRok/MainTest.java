/*
 * Drives the main screen that AppStart.main opens. It clicks each bottom tab and checks the pager
 * item and the tab's selection. It opens the drawer from the menu button and watches the drawer's
 * state through a listener. It then clicks each side-menu row, expects that row's fragment on top,
 * and goes back before the next row.
 */
package com.albera.xiaoyaRok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.albera.xiaoyaRok.activity.XYMainActivity;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.ContactUsFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment;
import com.albera.xiaoyaRok.module.sideMenu.feedBack.FeedBackFragment;
import com.albera.xiaoyaRok.module.sideMenu.help.HelpFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** On the main screen the tabs switch, the drawer opens from the menu button, and each row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends AppTest {

    @Test
    public void tabsDrawerAndRows() throws Exception {
        XYMainActivity main = AppStart.main();
        NoScrollViewPager pager = main.findViewById(R.id.noScrollViewPager);
        // Tabs in click order; the expected pager item is (i + 1) % 4, so tab_content gives 1,
        // tab_skill 2, tab_home 3 and tab_card wraps back to 0.
        int[] tabs = {R.id.tab_content, R.id.tab_skill, R.id.tab_home, R.id.tab_card};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 4, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // A one-element array, so the anonymous listener can write the latest drawer state that
        // the assertion below reads.
        int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        main.findViewById(R.id.iv_menu_btn).performClick();
        // the slide itself runs as the view draws, which Robolectric does not do
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);

        // Pages in side-list row order: clicking row i must put pages[i] on top.
        Class<?>[] pages = {DeviceExplainFragment.class, DeviceManagerFragment.class, ClockListFragment.class,
                HelpFragment.class, FeedBackFragment.class, ContactUsFragment.class};
        ListView rows = main.findViewById(R.id.side_list);
        for (int i = 0; i < pages.length; i++) {
            // Each row view is built fresh from the adapter, with no convert view, and clicked
            // directly.
            rows.getAdapter().getView(i, null, rows).performClick();
            AppStart.idle(100);
            assertEquals(pages[i], AppStart.topPage(main).getClass());
            // Back pops the page, so the next row is clicked from the main screen again.
            main.onBackPressed();
            AppStart.idle(100);
        }
    }
}
