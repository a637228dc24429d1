/*
 * Builds the content channel screen: a two-tab header over a ViewPager whose two pages are the
 * root views of an album view and a category view, plus a notice bar that reports device mode
 * states read from FbModeManager. initUi binds the views and the pager, initListener wires clicks
 * and the sub-views' refresh callbacks, and loadData and onMyResume re-run refreshMode.
 * refreshMode draws the notice from the current states, fetches any state that is still 0, and
 * draws the notice again when that fetch succeeds. All navigation goes through the
 * MainFragmentListener set by the host.
 */
package com.albera.xiaoyaRok.module.content;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.albera.xiaoyaRok.module.content.adapter.ContentViewPagerAdapter;
import com.albera.xiaoyaRok.module.sideMenu.child.ChildModeFragment;
import com.albera.xiaoyaRok.module.sideMenu.night.NightModeFragment;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.albera.xiaoyaRok.util.FbModeManager;
import com.albera.xiaoyaRok.util.StatusBarUtil;

/**
 * @Description: 内容频道主 fragment
 */
public class ContentFragment extends XYBaseFragment implements ViewPager.OnPageChangeListener {
    private TextView noticeLabel;
    private RelativeLayout noticeContainer;
    private RelativeLayout tabLeftBtn;
    private RelativeLayout tabRightBtn;
    private CardView leftFlag;
    private CardView rightFlag;

    private ViewPager viewPager;

    private ContentViewPagerAdapter pagerAdapter;

    /**
     * Both sub-views are created when the fragment object is constructed. Their root views become
     * pager pages 0 and 1 in initUi, and selectTab and onClick use the same page order.
     */
    private ContentSubAlbum subAlbum = new ContentSubAlbum(mContext);
    private ContentSubCategory subCategory = new ContentSubCategory(mContext);

    private RelativeLayout topContainer;//标题包裹

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    private boolean isFirstLoad = true;

    /**
     * 初始化父容器视图。 如果要为该Fragment填充Contentview时使用此方法
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Any mode change reported by the shared FbModeManager redraws the notice. The lambda
        // returns null because the callback type expects a return value.
        FbModeManager.INSTANCE.setModeChangedListener(() -> {
            refreshMode();
            return null;
        });

        findViewById(R.id.iv_history_btn).setOnClickListener(this);

        tabLeftBtn = (RelativeLayout) findViewById(R.id.tab_left_btn);
        tabRightBtn = (RelativeLayout) findViewById(R.id.tab_right_btn);
        leftFlag = (CardView) findViewById(R.id.left_flag);
        rightFlag = (CardView) findViewById(R.id.right_flag);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        topContainer = (RelativeLayout) findViewById(R.id.rl_top);
        noticeContainer = (RelativeLayout) findViewById(R.id.notice_container);
        noticeLabel = (TextView) findViewById(R.id.notice_label);

        // Marks tab 0 before the adapter is set, so the flags already match the pager's first page
        // before any onPageSelected call arrives.
        selectTab(0);
        updateTopMargin();
        initPlaceholder();

        subAlbum.initViews();
        subCategory.setupViews();

        viewPager.addOnPageChangeListener(this);
        // The album view becomes page 0 (left tab) and the category view page 1 (right tab).
        pagerAdapter = new ContentViewPagerAdapter(subAlbum.getRootView(), subCategory.getRootView());
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Pushes the header below the status bar by editing topContainer's existing params in place,
     * so its parent must be a LinearLayout or the cast fails. For example, if dpToPx(10) yields
     * 30, a 72px status bar gives a 102px top margin. requestLayout is what makes the changed
     * margin take effect.
     */
    private void updateTopMargin() {
        int topMargin = StatusBarUtil.getStatusBarHeight(mContext);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topContainer.getLayoutParams();
        params.setMargins(0, (topMargin + DimenUtils.dpToPx(10.0F)), 0, 0);
        topContainer.requestLayout();
    }

    private void initPlaceholder() {

    }

    /**
     * 用于子类重写，去初始化Listener
     */
    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
        findViewById(R.id.search_container).setOnClickListener(this);
        // Either sub-view can ask for a refresh, which re-reads the mode states and redraws the
        // notice.
        subAlbum.setRefreshCallback(() -> {
            refreshMode();
            return null;
        });
        subCategory.setRefreshCallback(() -> {
            refreshMode();
            return null;
        });
        noticeContainer.setOnClickListener(this);
        tabLeftBtn.setOnClickListener(this);
        tabRightBtn.setOnClickListener(this);

        subAlbum.onStart();
        subCategory.onStop();
    }

    /**
     * 用于子类重写，去加载数据，填充数据
     */
    @Override
    protected void loadData() {
        refreshMode();
        subAlbum.onStop();
        subCategory.refresh();
    }


    /**
     * The first updateModeNotice shows the cached states at once. Each mode whose state is 0 is
     * then fetched, and only a successful fetch redraws the notice; a failed fetch leaves the
     * first result in place.
     */
    private void refreshMode() {
        updateModeNotice();

        if (FbModeManager.INSTANCE.getChildModeState() == 0) {
            FbModeManager.INSTANCE.getChildModeData((success, mode) -> {
                if (success) {
                    updateModeNotice();
                }
                return null;
            });
        }

        if (FbModeManager.INSTANCE.getNightModeState() == 0) {
            FbModeManager.INSTANCE.getNightModeData((success, mode) -> {
                if (success) {
                    updateModeNotice();
                }
                return null;
            });
        }
    }

    /**
     * Builds the label from the two states. Child state 1 with night state 2 gives "设备当前处于 成人模式
     * 夜间模式" and shows the bar. Child state 2 alone hides it, but night state 2 still shows it
     * because that check runs afterwards. Any other pair of values hides the bar.
     */
    private void updateModeNotice() {
        boolean needShowModeNotice = false;

        StringBuilder noticeText = new StringBuilder("设备当前处于");

        if (FbModeManager.INSTANCE.getChildModeState() == 2) {
            needShowModeNotice = false;
        } else if (FbModeManager.INSTANCE.getChildModeState() == 1) {
            noticeText.append(" 成人模式");
            needShowModeNotice = true;
        }

        if (FbModeManager.INSTANCE.getNightModeState() == 2) {
            needShowModeNotice = true;
            noticeText.append(" 夜间模式");
        }

        noticeLabel.setText(noticeText.toString());

        // A hidden bar also has its label cleared, so onNoticeClicked finds no phrase to match.
        if (!needShowModeNotice) {
            noticeContainer.setVisibility(View.GONE);
            noticeLabel.setText("");
        } else {
            noticeContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes by the exact label text that updateModeNotice built, so the appended phrases and
     * their single-space join must stay in step with these checks. The combined phrase is tested
     * first because it also contains each single phrase and would otherwise be caught by the next
     * branch.
     */
    private void onNoticeClicked() {
        String text = noticeLabel.getText().toString();
        if (text.contains("成人模式 夜间模式")) {
            listener.openSideDrawer();
        } else if (text.contains("成人模式")) {
            listener.openPageClass(ChildModeFragment.class, null);
        } else if (text.contains("夜间模式")) {
            listener.openPageClass(NightModeFragment.class, null);
        }
    }

    /**
     * 加载Fragment界面的container布局
     */
    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_content;
    }

    @Override
    public void onPause() {
        super.onPause();
        subAlbum.onPause();
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        subAlbum.onResume();
        refreshMode();
    }

    @Override
    public void onClick(View v) {
        // Every navigation case calls listener, which stays null until setMainFragmentListener has
        // been called.
        switch (v.getId()) {
            case R.id.iv_menu_btn:
                listener.openSideDrawer();
                break;
            case R.id.iv_history_btn:
                openHistory();
                break;
            case R.id.search_container:
                listener.openPageClass(SearchFragment.class, null);
                break;
            case R.id.notice_container:
                onNoticeClicked();
                break;
            // A tab click sets the flags at once and moves the pager. Swipes reach the same flags
            // through onPageSelected.
            case R.id.tab_left_btn:
                selectTab(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_right_btn:
                selectTab(1);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void selectTab(int position) {
        if (position == 0) {
            leftFlag.setVisibility(View.VISIBLE);
            rightFlag.setVisibility(View.INVISIBLE);
        } else {
            leftFlag.setVisibility(View.INVISIBLE);
            rightFlag.setVisibility(View.VISIBLE);
        }
    }

    private void openHistory() {
        listener.openPageClass(HistoryFragment.class, null);
    }

    private MainFragment.MainFragmentListener listener;

    /**
     * Also passes the listener to both sub-views so their own navigation uses the same host.
     */
    public void setMainFragmentListener(MainFragment.MainFragmentListener listener) {
        this.listener = listener;
        subAlbum.setFragmentListener(listener);
        subCategory.setMainFragmentListener(listener);
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
