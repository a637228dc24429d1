/*
 * Base for fragments shown inside a page rather than on the page stack. The empty onClick lets
 * subclasses pass this as a click listener, and all three state views stay null until overridden.
 */
package com.albera.xiaoyaRok.fragment.base;

import android.view.View;

import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;

/**
 * Base of the fragments placed in a page (tabs, album track list): no state views unless a
 * subclass supplies them, and clicks routed to onClick.
 */
public abstract class XYBaseFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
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
}
