/*
 * Base of the pages pushed onto the host activity's stack. The start methods all go through the
 * host as IFragmentManageActivity and do nothing when it is not one. A page given an
 * IFragmentFinish reports its class and the values stored by setParams from onDestroy. This is how
 * MainFragment learns the device manager's outcome. The state-view getters return null and onClick
 * does nothing until a subclass overrides them.
 */
package com.albera.xiaoyaRok.fragment.base;

import android.os.Bundle;
import android.view.View;

import com.albera.xiaoyaRok.activity.base.constract.IFragmentManageActivity;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseActivityLikeFragment;

/**
 * Base of the app's pages: a fragment on the host activity's stack (XYBaseActivity's
 * ManageFragment) that can open other pages and hand results back to the page that opened it.
 */
public abstract class XYBaseActivityLikeFragment extends BaseActivityLikeFragment implements View.OnClickListener {

    /**
     * Set through setFragmentFinish; while it is null, nobody is told when this page is destroyed.
     */
    private IFragmentFinish fragmentFinish;

    /** Result handed to fragmentFinish when this page goes away; null while never set. */
    private Object[] params;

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

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public void setFragmentFinish(IFragmentFinish fragmentFinish) {
        this.fragmentFinish = fragmentFinish;
    }

    public void setParams(Object... params) {
        // Called with no values, params becomes an empty array rather than null.
        this.params = params;
    }

    public void startFragmentWithCallback(Class<?> cls, Bundle args, int in, int out, IFragmentFinish callback) {
        // getActivity() is null after detach, and null fails instanceof, so the call is then
        // skipped.
        if (getActivity() instanceof IFragmentManageActivity) {
            ((IFragmentManageActivity) getActivity()).createAndStartFragment(cls, args, in, out, callback);
        }
    }

    public void startFragmentWithAnim(Class<?> cls, int in, int out) {
        // No arguments and no finish callback, only the enter and exit animations.
        startFragmentWithCallback(cls, null, in, out, null);
    }

    public void startFragment(Class<?> cls, Bundle args) {
        startFragmentWithCallback(cls, args, 0, 0, null);
    }

    public void startFragment(BaseActivityLikeFragment fragment) {
        if (getActivity() instanceof IFragmentManageActivity) {
            ((IFragmentManageActivity) getActivity()).startFragment(fragment, 0, 0);
        }
    }

    /** Opens the given page over this one. */
    public void openFragment(XYBaseActivityLikeFragment fragment) {
        startFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy on every destroy of this page, with params as last set.
        if (fragmentFinish != null) {
            fragmentFinish.onFinish(getClass(), params);
        }
    }
}
