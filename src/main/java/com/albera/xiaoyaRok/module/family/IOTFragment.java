package com.albera.xiaoyaRok.module.family;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.base.XYBaseFragment;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

public class IOTFragment extends XYBaseFragment implements View.OnClickListener {

    private IOTWebVIew webView;
    private String url;
    private LinearLayout iotLayout;
    private boolean pageLoaded;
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
        webView.clearCache(true);
        url = BaseConstant.getHomeUrl();
        iotLayout = (LinearLayout) findViewById(R.id.ll_iot);
        webView.setDisallowInterceptTouchEventView(iotLayout);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_menu_btn).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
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
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    mainFragmentListener.openSideDrawer();
                }
                break;
        }
    }

    public void setMainFragmentListener(MainFragment.MainFragmentListener mainFragmentListener) {
        this.mainFragmentListener = mainFragmentListener;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
}
