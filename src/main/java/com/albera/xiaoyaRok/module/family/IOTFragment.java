/*
 * Tab that shows the home web page in an IOTWebVIew and keeps the tab's title in step with the
 * page. initUi wires the web view to its touch parent and to this fragment as its title and close
 * callback. loadData runs on every resume and whenever a page closes itself. It either reports a
 * network error or reloads the home URL. The menu button first walks back through the page's
 * history and opens the side drawer once none is left.
 */
package com.albera.xiaoyaRok.module.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

public class IOTFragment extends XYBaseFragment implements View.OnClickListener, IOTWebVIew.ActivityCallback {

    private IOTWebVIew webView;
    private String url;
    private LinearLayout iotLayout;
    private TextView titleView;
    private boolean pageLoaded;
    /**
     * Set from outside through setMainFragmentListener; onClick calls it without a null check, so
     * it must be set before the menu button can be pressed.
     */
    private MainFragment.MainFragmentListener mainFragmentListener;


    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected View getNetworkErrorView() {
        return null;
    }

    @Override
    protected View getNoContentView() {
        return null;
    }

    @Override
    protected void initUi(Bundle bundle) {
        webView = (IOTWebVIew) findViewById(R.id.wv);
        // Passing true drops disk files as well as memory, so each load of the home page is
        // fetched afresh.
        webView.clearCache(true);
        url = BaseConstant.getHomeUrl();
        iotLayout = (LinearLayout) findViewById(R.id.ll_iot);
        // The web view asks this layout's parents not to intercept touches while a page element
        // takes a drag.
        webView.setDisallowInterceptTouchEventView(iotLayout);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView.setTitileCallBack(this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // With no connection the base fragment is told of a network error and nothing loads; an
        // empty URL loads nothing either.
        if (!NetUtil.isNetworkConnected()) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR);
        } else if (!TextUtils.isEmpty(url)) {
            pageLoaded = false;
            webView.loadUrl(url);
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_menu_btn:
                // Back walks the page's own history first; only on the first page does the button
                // open the drawer.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mainFragmentListener.openSideDrawer();
                }
                break;
        }
    }

    /** The page's title replaces the tab's; the page runs its callbacks off the main thread. */
    @Override
    public void onTitleChanged(String title) {
        ActivityUtil.runOnMainThread(() -> titleView.setText(title));
    }

    /** A page closing itself in the tab gives way to the home page. */
    @Override
    public void onClose() {
        ActivityUtil.runOnMainThread(this::loadData);
    }

    public void setMainFragmentListener(MainFragment.MainFragmentListener mainFragmentListener) {
        this.mainFragmentListener = mainFragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Since url always holds the home URL, each resume brings the tab back to the home page
        // and leaves any page reached inside it.
        loadData();
    }
}
