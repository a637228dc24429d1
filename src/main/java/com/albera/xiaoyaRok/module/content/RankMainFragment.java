/*
 * Shows two rank lists as swipeable tabs. Default rank keys can be replaced by fragment arguments,
 * which may also choose the first page shown. createFragments builds one RankFragment per rankKeys
 * entry and pairs it with the rankIds and tabTitles entries at the same index. FragmentAdapter
 * serves those prebuilt fragments to the ViewPager, and the tab strip takes its titles from each
 * fragment's page name.
 */
package com.albera.xiaoyaRok.module.content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.base.WithTitleFragment;
import com.ximalaya.ting.android.xdeviceframework.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class RankMainFragment extends WithTitleFragment {
    /**
     * tabTitles, rankIds and rankKeys are read by the same index. rankKeys' length sets how many
     * pages exist, so the other two arrays must be at least as long.
     */
    private String[] tabTitles = {"免费榜", "付费榜"};
    private String[] rankIds = {"rank_id_free", "rank_id_pay"};
    private int initPage = 0;
    private String[] rankKeys = new String[]{
            "ranking:album:playedEndUsers:30:0",
            "ranking:album:paid:1:0"
    };

    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    private FragmentAdapter pagerAdapter;

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_rank_main;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        super.initUi(savedInstanceState);
        setTitle("排行榜");

        Bundle args = getArguments();

        if (args != null) {
            // getInt returns 0 when the key is absent, so the first tab is shown by default.
            initPage = args.getInt("extra_init_page");

            if (args.containsKey("extra_rank_free")) {
                String key = args.getString("extra_rank_free");
                rankKeys[0] = key;
            }

            if (args.containsKey("extra_rank_pay")) {
                String key = args.getString("extra_rank_pay");
                rankKeys[1] = key;
            }

            // rankKeys has two entries, so this key takes effect only if the array grows to three,
            // which would also require a third title and id.
            if (args.containsKey("extra_rank_new") && rankKeys.length > 2) {
                String key = args.getString("extra_rank_new");
                rankKeys[2] = key;
            }
        }

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab);
        pager = (ViewPager) findViewById(R.id.pager);

        setupTabStrip();
        List<PagerFragment> fragments = createFragments();

        // The child fragment manager is used because the rank pages are nested inside this
        // fragment.
        pagerAdapter = new FragmentAdapter(fragments, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // With two pages, a limit of 3 keeps both pages loaded, so switching tabs does not rebuild
        // them.
        pager.setOffscreenPageLimit(3);
        // Must follow setAdapter, since PagerSlidingTabStrip reads its tabs from the pager's
        // adapter.
        tabStrip.setViewPager(pager);
        // Selecting the page after binding lets the strip's indicator follow the chosen page.
        pager.setCurrentItem(initPage);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {

    }

    private List<PagerFragment> createFragments() {
        List<PagerFragment> list = new ArrayList<>();
        for (int i = 0; i < rankKeys.length; i++) {
            RankFragment fragment = new RankFragment();

            Bundle bundle = new Bundle();
            bundle.putString("extra_rank_type", rankKeys[i]);
            bundle.putString("extra_rank_id", rankIds[i]);
            fragment.setArguments(bundle);

            fragment.setPageName(tabTitles[i]);
            list.add(fragment);
        }
        return list;
    }

    protected void setupTabStrip() {
        // 设置Tab是自动填充满屏幕的
        tabStrip.setDividerColor(0x0);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.main_theme_color));
        tabStrip.setUnderlineHeight(0);
        tabStrip.setDividerPadding(0);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextSize(14);
        // The indicator height and tab padding are given in dp and converted to pixels for the
        // current activity.
        tabStrip.setIndicatorHeight(UiUtil.dp2px(getActivity(), 3));
        tabStrip.setTabPaddingLeftRight(UiUtil.dp2px(getActivity(), 17));
    }

    /**
     * Returns the prebuilt fragment instances by position. FragmentPagerAdapter calls getItem only
     * for positions that have no fragment in the manager yet. Titles come from the page names set
     * in createFragments.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private List<PagerFragment> pages;

        public FragmentAdapter(List<PagerFragment> pages, FragmentManager fm) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pages.get(position).getPageName();
        }
    }
}
