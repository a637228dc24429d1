/*
 * Builds the main screen's root: a non-swiping pager over four tab fragments created once in
 * initUi, a bottom bar whose buttons switch them, and a side drawer. The tabs do not open pages
 * themselves. They call back through listener, which pushes pages onto the host's stack, opens the
 * drawer or hides the bottom bar. Side rows are matched by their text resource. The device manager
 * is opened with this page as its finish callback, so the cards reload when the speaker changes.
 */
package com.albera.xiaoyaRok.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.SideBarAdapter;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.module.card.fragment.CardFragment;
import com.albera.xiaoyaRok.module.card.fragment.DeviceExplainFragment;
import com.albera.xiaoyaRok.module.content.ContentFragment;
import com.albera.xiaoyaRok.module.family.IOTFragment;
import com.albera.xiaoyaRok.module.sideMenu.contactUs.ContactUsFragment;
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment;
import com.albera.xiaoyaRok.module.sideMenu.feedBack.FeedBackFragment;
import com.albera.xiaoyaRok.module.sideMenu.help.HelpFragment;
import com.albera.xiaoyaRok.module.skill.SkillFragment;
import com.albera.xiaoyaRok.module.skill.clock.ClockListFragment;
import com.albera.xiaoyaRok.view.NoScrollViewPager;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Root page of the main screen: the four tabs (cards, content, skills, home web page) switched by
 * the bottom bar, and the side drawer whose rows open the pages their names say.
 */
public class MainFragment extends XYBaseActivityLikeFragment implements IFragmentFinish,
        SideBarAdapter.SideItemClickListener {

    /**
     * Bottom bar buttons in the same order as tabs, so index i is both a button and a pager page.
     */
    private static final int[] TAB_IDS = {R.id.tab_card, R.id.tab_content, R.id.tab_skill, R.id.tab_home};

    private DrawerLayout drawerLayout;
    private NoScrollViewPager pager;
    private View bottomBar;
    private CardFragment cardFragment;
    /**
     * Created once in initUi; the pager adapter hands out these same instances.
     */
    private BaseFragment[] tabs;

    /**
     * What the tabs and their list items ask of the main screen.
     */
    public interface MainFragmentListener {
        void openPageClass(Class<?> cls, Bundle args);

        void openPage(XYBaseActivityLikeFragment fragment);

        void startFragment(XYBaseActivityLikeFragment fragment);

        void openSideDrawer();

        void setBottomBarVisibility(int visibility);
    }

    /**
     * openPageClass, openPage and startFragment all push onto the host's page stack through this
     * page, with animation ids 0 and no finish callback.
     */
    private final MainFragmentListener listener = new MainFragmentListener() {
        @Override
        public void openPageClass(Class<?> cls, Bundle args) {
            MainFragment.this.startFragment(cls, args);
        }

        @Override
        public void openPage(XYBaseActivityLikeFragment fragment) {
            MainFragment.this.startFragment(fragment);
        }

        @Override
        public void startFragment(XYBaseActivityLikeFragment fragment) {
            MainFragment.this.startFragment(fragment);
        }

        @Override
        public void openSideDrawer() {
            drawerLayout.openDrawer(GravityCompat.START);
        }

        @Override
        public void setBottomBarVisibility(int visibility) {
            bottomBar.setVisibility(visibility);
        }
    };

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_main;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        drawerLayout = findViewById(R.id.drawer_layout);
        bottomBar = findViewById(R.id.bottom_bar);
        ListView sideList = findViewById(R.id.side_list);
        sideList.setAdapter(new SideBarAdapter(getActivity(), new ArrayList(), R.layout.sidebar_item, this));
        cardFragment = new CardFragment();
        cardFragment.setListener(listener);
        ContentFragment contentFragment = new ContentFragment();
        SkillFragment skillFragment = new SkillFragment();
        skillFragment.setMainFragmentListener(listener);
        IOTFragment iotFragment = new IOTFragment();
        iotFragment.setMainFragmentListener(listener);
        tabs = new BaseFragment[]{cardFragment, contentFragment, skillFragment, iotFragment};
        pager = findViewById(R.id.noScrollViewPager);
        // A limit equal to the tab count keeps all four tab fragments alive, so switching tabs
        // never rebuilds one.
        pager.setOffscreenPageLimit(tabs.length);
        // ContentFragment takes its listener only once its pages exist.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
                // Only direct children of this page are reported, since recursive is false; the
                // identity check picks out the content tab among them.
                if (f == contentFragment) {
                    contentFragment.setMainFragmentListener(listener);
                }
            }
        }, false);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter asks for an item only when no fragment for that position is
                // attached, so the prebuilt instance is used.
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        // Starts on the card tab without a scroll animation, which also marks its button selected.
        selectTab(0);
    }

    @Override
    protected void initListener() {
        // This page is the click listener; onClick maps the view id back to a tab.
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Tapping the tab already shown does nothing. For example, with the card tab current,
            // tapping tab_skill gives i = 2: the pager moves to page 2 and that tab is resumed by
            // hand.
            if (TAB_IDS[i] == v.getId() && i != pager.getCurrentItem()) {
                selectTab(i);
                // the framework resumes only the tab that was current at the start
                tabs[i].onMyResume();
            }
        }
    }

    private void selectTab(int index) {
        // false turns off the smooth scroll; afterwards exactly one bar button is marked selected.
        pager.setCurrentItem(index, false);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public void onSideItemClick(int textResId) {
        // The drawer is closed first, so a row with no matching resource only closes it.
        drawerLayout.closeDrawers();
        if (textResId == R.string.side_bar_entry_understand_xy) {
            startFragment(DeviceExplainFragment.class, null);
        } else if (textResId == R.string.side_bar_entry_my_sound_box) {
            // Within this page only this row registers a finish callback, so onFinish hears from
            // the device manager.
            startFragmentWithCallback(DeviceManagerFragment.class, null, 0, 0, this);
        } else if (textResId == R.string.side_bar_entry_my_alarm) {
            startFragment(ClockListFragment.class, null);
        } else if (textResId == R.string.side_bar_entry_feedback) {
            startFragment(HelpFragment.class, null);
        } else if (textResId == R.string.side_bar_entry_suggestion) {
            startFragment(FeedBackFragment.class, null);
        } else if (textResId == R.string.side_bar_entry_contact_us) {
            startFragment(ContactUsFragment.class, null);
        }
    }

    /**
     * The device manager closes with true when the current speaker changed: the cards are reloaded.
     */
    @Override
    public void onFinish(Class<?> cls, Object... obj) {
        // Only a Boolean true as the first value counts; no values, false or any other object
        // leave the cards as they are. The values are those the closing page stored through
        // setParams.
        if (obj != null && obj.length > 0 && Boolean.TRUE.equals(obj[0])) {
            cardFragment.refreshData();
        }
    }
}
