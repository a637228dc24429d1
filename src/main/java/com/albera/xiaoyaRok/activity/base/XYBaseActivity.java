/*
 * Base for activities that show a subclass layout inside a shared shell. When a subclass supplies
 * a container id, the activity also keeps a stack of page fragments in a ManageFragment placed
 * there. The stack methods check mManageFragment first and return early while it is null, so the
 * default container id of -1 turns them off. Back presses go first to the ManageFragment, then to
 * the top fragment, and only then to the platform. Permission results are rebroadcast on the
 * EventBus.
 */
package com.albera.xiaoyaRok.activity.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.base.constract.IFragmentManageActivity;
import com.albera.xiaoyaRok.callback.IFragmentFinish;
import com.albera.xiaoyaRok.fragment.base.XYBaseActivityLikeFragment;
import com.albera.xiaoyaRok.model.eventbus.FbPermissionMessage;
import com.albera.xiaoyaRok.qualerix.QualerixEventHandler;
import com.ximalaya.ting.android.xdeviceframework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseActivityLikeFragment;
import com.ximalaya.ting.android.xdeviceframework.fragment.ManageFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity that hosts a ManageFragment for its fragment stack and is registered with
 * QualerixEventHandler for login-invalid events for as long as it lives.
 */
public abstract class XYBaseActivity extends BaseFragmentActivity implements IFragmentManageActivity, QualerixEventHandler.QualerixEventCallBack {

    /**
     * Null unless a subclass overrides getFragmentContainerId to return a real id; it is created
     * once, in onCreate.
     */
    protected ManageFragment mManageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The subclass layout is inflated into layout_content_fl before initManageFragment runs,
        // so a container view declared in that layout already exists when the ManageFragment is
        // placed in it.
        inflateContentLayout();
        initManageFragment();
        QualerixEventHandler.getInstance().addLoginInvalidCallback(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the handler stops calling back into a
        // destroyed activity.
        QualerixEventHandler.getInstance().removeLoginInvalidCallback(this);
    }

    private void initManageFragment() {
        // -1 is the default from getFragmentContainerId and means the activity keeps no fragment
        // stack.
        if (getFragmentContainerId() != -1) {
            mManageFragment = new ManageFragment();
            replaceFragment(getFragmentContainerId(), mManageFragment);
        }
    }

    private void inflateContentLayout() {
        FrameLayout container = (FrameLayout) findViewById(R.id.layout_content_fl);
        LayoutInflater.from(this).inflate(getLayoutId(),container);
    }

    protected abstract @LayoutRes
    int getLayoutId();

    public BaseActivityLikeFragment startFragmentByClass(Class<?> f, int animin, int animOut) {
        // Starts the page with no arguments and no finish callback; returns null under the same
        // conditions as createAndStartFragment.
        return createAndStartFragment(f, null, animin, animOut, null);
    }

    public void startFragment(BaseActivityLikeFragment f,int animin, int animOut){
        // When isAddFix returns false, this call drops the fragment without showing it.
        if(mManageFragment!=null && mManageFragment.isAddFix()){
            mManageFragment.startFragment(f,animin,animOut);
        }
    }

    public void pushFragment(BaseActivityLikeFragment f){
        startFragment(f, 0, 0);
    }

    /**
     * 移除当前Fragment
     */
    public void removeTopFragment() {
        if (mManageFragment != null) {
            mManageFragment.removeTopFragment();
        }
    }

    public boolean isCurrentFragment(Class<?> cls) {
        if (mManageFragment == null) {

            return false;
        }

        // With no current fragment and an empty stack, the activity's top fragment is the visible
        // page, so its class is compared instead; with no current fragment but a non-empty stack,
        // the answer is false.
        if (mManageFragment.getCurrentFragment() == null) {
            if (mManageFragment.mStacks.isEmpty()) {
                return getTopFragment().getClass().equals(cls);
            }
            return false;
        }


        // Matches the exact runtime class only; a subclass of cls does not match.
        return mManageFragment.getCurrentFragment().getClass().equals(cls);
    }

    /**
     * 移除某个Fragment
     */
    @Override
    public void removeFragmentFromManageFragment(Fragment f) {
        removeFragmentFromStacks(f, false);

    }

    public void removeFragmentFromStacks(Fragment fragment, boolean animation) {
        if (mManageFragment != null) {
            mManageFragment.removeFragmentFromStacks(fragment, false);
        }
    }

    /**
     * 移除所有fragment
     */
    public void clearAllFragments() {
        if (mManageFragment != null) {
            mManageFragment.clearAllFragmentFromStacks();
        }
    }


    /**
     * fragment返回指定层级
     */
    public void popFragments(int count) {
        if (mManageFragment != null) {
            // Removes the top count fragments. The loop starts with the second from the top and
            // walks downward, then removeTopFragment drops the top one. For count 3 with 5
            // stacked, the loop removes indexes 3 and 2, the top at index 4 goes last, and indexes
            // 0 and 1 remain. Removing higher indexes first keeps lower ones in place. A count of
            // 0, or one above the stack size, does nothing; an entry whose get() returns null is
            // skipped.
            int totalFragmentCount = mManageFragment.mStacks.size();
            if (count > 0 && totalFragmentCount >= count) {
                for (int i = 2; i <= count; ++i) {
                    Fragment fragment = mManageFragment.mStacks.get(totalFragmentCount - i).get();
                    if (fragment != null) {
                        removeFragmentFromManageFragment(fragment);
                    }
                }
                removeTopFragment();
            }
        }
    }


    public void popToFragment(Class<?> fragmentToClass) {
        if (mManageFragment != null) {
            // Walks from the top down, where i is how many fragments sit above the one being
            // checked; the size is re-read on each turn, and the method returns once i passes the
            // bottom or an entry yields null.
            for (int i = 0; ; i++) {
                int totalFragmentCount = mManageFragment.mStacks.size();
                if (totalFragmentCount <= 0 || totalFragmentCount < i || totalFragmentCount - 1 - i < 0 ||
                        totalFragmentCount - 1 - i >= mManageFragment.mStacks.size()) {
                    return;
                }
                Fragment fragment = mManageFragment.mStacks.get(totalFragmentCount - 1 - i).get();
                if (fragment == null) {
                    return;
                }

                // Classes are compared by simple name, so same-named classes in other packages
                // also match. A match at depth i calls popFragments(i), which removes the i
                // fragments above it so it becomes the top; a match on the top itself gives
                // popFragments(0), which removes nothing.
                if (fragment.getClass().getSimpleName().equals(fragmentToClass.getSimpleName())) {
                    popFragments(i);
                    break;
                }
            }
        }
    }


    @Override
    public BaseActivityLikeFragment createAndStartFragment(Class<?> fragmentCLass, Bundle arguments, int in, int out, IFragmentFinish fragmentFinishCallback) {
        // Returns null without creating anything when there is no ManageFragment or it is not
        // attached yet.
        if (mManageFragment == null || !mManageFragment.isAdded()) {
            return null;
        }
        XYBaseActivityLikeFragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor; a class that is not an
            // XYBaseActivityLikeFragment leaves fragment null, so nothing is started.
            Object o = fragmentCLass.newInstance();
            if (o != null && o instanceof XYBaseActivityLikeFragment) {
                fragment = (XYBaseActivityLikeFragment) o;
            }
            if (fragment != null && arguments != null) {
                fragment.setArguments(arguments);
            }
            if (fragmentFinishCallback != null) {
                fragment.setFragmentFinish(fragmentFinishCallback);
            }
            if (fragment != null) {
                mManageFragment.startFragment(fragment, in, out);
            }
        } catch (Exception e) {
            // Failures are printed rather than thrown; the return value is whatever was built so
            // far, which is null if instantiation failed.
            e.printStackTrace();
        }
        return fragment;

    }


    /**
     * Returns true when the back press was consumed here. If the ManageFragment handles it and its
     * stack is left empty, the top fragment is back in view and gets onResume called directly.
     * Otherwise the top fragment is asked, and a false answer from it lets the activity fall back
     * to default handling.
     */
    public boolean handleBackPressed() {
        boolean result = true;
        if (mManageFragment != null && mManageFragment.onBackPressed()) {
            //fragment栈中存在fragment，交给mManageFragment来处理返回事件
            int totalFragmentCount = mManageFragment.mStacks.size();
            if (totalFragmentCount == 0) {
                getTopFragment().onResume();
            }
        } else {
            if (!getTopFragment().onBackPressed()) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back presses that arrive while the activity is finishing are ignored.
        if (this.isFinishing()) {
            return;
        }

        if (!handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_base_layout;
    }

    protected int getFragmentContainerId() {
        return -1;
    }

    /**
     * Pages receive permission results as an FbPermissionMessage on the EventBus.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FbPermissionMessage message = new FbPermissionMessage();
        message.setRequestCode(requestCode);
        message.setPermissions(permissions);
        message.setGrantResults(grantResults);
        // Posting on the default bus delivers every result to every subscriber, so each subscriber
        // must filter by requestCode.
        EventBus.getDefault().post(message);
    }
}
