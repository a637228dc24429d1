/*
 * Keeps a stack of child fragments in one container of this fragment, newest last, held by soft
 * references so any entry may read back as null. The startFragment overloads hand their fragment
 * to pushFragment. pushFragment first drops an earlier entry of the same class and hands the old
 * top to FragmentUtil.pauseOrResumeFragment. It then adds the new fragment with its animations and
 * notifies StackChangeListeners. Back presses go to the top fragment first; when it declines, the
 * entry below is shown and the top removed. With no fragment below, the host
 * BaseFragmentActivity's pause, resume, show and hide methods stand in.
 */
package com.ximalaya.ting.android.xdeviceframework.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.xdeviceframework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.xdeviceframework.util.FragmentUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManageFragment extends BaseFragment {
    /**
     * Bottom-to-top stack of pushed child fragments; the last element is the top. Each entry is a
     * soft reference, so get() can return null for an entry still in the list, and every reader
     * checks for that.
     */
    public List<SoftReference<Fragment>> mStacks = new ArrayList<>();
    /**
     * True after the last back press was consumed by the top fragment itself, false after it made
     * the stack pop.
     */
    private boolean isFragmentInsideBack = false;
    /**
     * Set to true by onBackPressed before the top fragment is asked to handle back; nothing here
     * resets it, so it stays true until setCurFragmentFinish(false) is called.
     */
    private boolean isCurFragmentFinish = false;
    /**
     * Created lazily on first add, so it stays null while no listener has ever been registered.
     */
    private ArrayList<StackChangeListener> mStackChangeListeners;


    /**
     * 清空所有Fragment
     */
    public void clearAllFragmentFromStacks() {
        // Removes every live child in a single transaction and empties the stack; cleared entries
        // are just dropped. No remove callbacks fire, and neither the activity's nor any
        // fragment's pause/resume hook is called.
        if (mStacks.size() > 0) {
            FragmentManager f = getChildFragmentManager();
            FragmentTransaction ft = f.beginTransaction();
            for (SoftReference<Fragment> softReference : mStacks) {
                BaseFragment baseFragment = (BaseFragment) softReference.get();
                if (baseFragment != null) {
                    ft.remove(baseFragment);
                    baseFragment.setIsAdd(false);
                }
            }
            // Allowing state loss lets this run after the host's state was saved, at the cost of
            // the change possibly not being restored later.
            ft.commitAllowingStateLoss();
            mStacks.clear();
        }
    }


    /**
     * Notified after a fragment is added to or removed from the stack; low-memory cleanup and
     * clearAllFragmentFromStacks send no notifications.
     */
    public interface StackChangeListener {
        void onEntryAdd(Fragment e);

        void onEntryRemove(Fragment e);
    }

    public void addStackChangeListener(StackChangeListener stackChangeListener) {
        if (mStackChangeListeners == null) {
            mStackChangeListeners = new ArrayList<>();
        }
        // Duplicates are not checked, so a listener added twice receives every event twice.
        mStackChangeListeners.add(stackChangeListener);
    }

    public void removeStackChangeListener(StackChangeListener stackChangeListener) {
        if (mStackChangeListeners != null) {
            // Removes only the first matching occurrence.
            mStackChangeListeners.remove(stackChangeListener);
        }
    }


    @Override
    protected void initUi(Bundle savedInstanceState) {

    }


    @Override
    protected void initListener() {

    }


    @Override
    protected void loadData() {

    }

    /**
     * Low-Memory  回收Fragment
     */
    public void cleanFragmentsAsLowMemory() {
        // The size is read once, before any removal. Example: with four entries the loop visits
        // the bottom three (i becomes 1, 2, 3, then it stops), removing each cleared or
        // non-high-priority one without animation, so the top entry is always kept.
        int stackSize = mStacks.size();
        if (stackSize > 1) {
            Iterator<SoftReference<Fragment>> iterator = mStacks.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                // i counts every visited entry, whether removed, already cleared or high-priority,
                // so the loop stops before the top entry.
                if (i == stackSize - 1) {
                    break;
                }
                SoftReference<Fragment> next = iterator.next();
                i++;
                Fragment fragment = next.get();
                if (fragment == null) {
                    iterator.remove();
                } else {
                    // high-priority fragments are kept
                    if (!(fragment instanceof BaseFragment && ((BaseFragment) fragment).isHighPriority())) {
                        iterator.remove();
                        // The entry leaves the stack before the transaction; no remove callback is
                        // sent and the surviving fragments get no resume call.
                        removeFragment(fragment, false);
                    }
                }

            }
        }
    }

    /**
     * Note that：Be careful when using！！！
     *
     * @return top sub-fragment,may return null.
     */
    public Fragment getCurrentFragment() {
        // Returns null for an empty stack and also when the top entry's reference has been
        // cleared; the cleared entry is not pruned here.
        if (mStacks.size() > 0) {
            return mStacks.get(mStacks.size() - 1).get();
        }
        return null;
    }

    /**
     * @return the sub-Fragment num which add to the manager
     */
    public int getFragmentCount() {
        // Unlike getStackNum, this tolerates a null list.
        return mStacks == null ? 0 : mStacks.size();
    }


    public void init() {
        // Only recreates the list if it was set to null; an existing stack is kept as is.
        if (mStacks == null) {
            mStacks = new ArrayList<SoftReference<Fragment>>();
        }
    }

    public boolean isFragmentInsideBack() {
        // Reflects only the most recent onBackPressed call that found a live top fragment.
        return isFragmentInsideBack;
    }

    public void setCurFragmentFinish(boolean fragmentFinish) {
        isCurFragmentFinish = fragmentFinish;
    }

    public boolean getCurFragmentFinish() {
        return isCurFragmentFinish;
    }


    /**
     * this method is to trigger the top fragment's onBackPressed
     * return true if the stack holds a fragment
     * else false.
     */
    @Override
    public boolean onBackPressed() {
        // An empty stack returns false so the caller can handle back itself.
        if (mStacks.size() > 0) {
            // Assumes every stacked fragment is a BaseActivityLikeFragment; any other type fails
            // the cast.
            BaseActivityLikeFragment fragment = (BaseActivityLikeFragment) getCurrentFragment();
            if (fragment == null) {
                // A cleared top is dropped and the entry below it shown again.
                mStacks.remove(mStacks.size() - 1);
                showPreFragment(true, false);
                return true;
            }
            // The flag is raised before the fragment's own onBackPressed runs, so that code can
            // read it through getCurCurFragmentFinish.
            setCurFragmentFinish(true);
            // When the top fragment declines, the previous page is shown first and only then is
            // the top removed. showPreFragment indexes from the current top, so with realShow
            // false it must run while the leaving fragment is still stacked to reach the entry
            // below it.
            if (!fragment.onBackPressed()) {
                // This flag becomes realShow: with false, a stack [A, B] makes A visible again,
                // and a one-entry stack has the host activity show itself.
                boolean underThisHasPlayFragment = fragment.getUnderThisHasPlayFragment();
                showPreFragment(underThisHasPlayFragment, false);
                removeTopFragment();
                isFragmentInsideBack = false;
            } else {
                // The fragment handled back on its own, so the stack is left unchanged.
                isFragmentInsideBack = true;
            }
            return true;
        }
        return false;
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
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.fra_manage;
    }

    /**
     * 添加到栈中，压入栈中
     *
     * @param fragment
     * @param enterAnim
     * @param exitAnim
     */
    private void pushFragment(Fragment fragment, int enterAnim, int exitAnim) {
        //首先判断栈中是否存在当前Fragment
        removeFragmentFromStacks(fragment, true);
        // The call above has just removed the lowest entry of the same class, or run onBackPressed
        // if fragment is the very instance on top. A null fragment reaches getClass() there once a
        // live non-top entry is scanned, so callers pass non-null. Then the current top goes to
        // FragmentUtil.pauseOrResumeFragment with true, or, on an empty stack, the host activity
        // gets onPauseMy.
        if (mStacks.size() > 0) {
            SoftReference<Fragment> fragmentSoftReference = mStacks.get(mStacks.size() - 1);
            Fragment topFragment = fragmentSoftReference.get();
            if (topFragment != null) {
                FragmentUtil.pauseOrResumeFragment(topFragment, true);
            }
        } else {
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).onPauseMy();
            }
        }

        // Both early exits below come after the pause step above, which they do not undo.
        if (fragment != null) {
            boolean fix = false;
            if (fragment instanceof BaseFragment) {
                fix = ((BaseFragment) fragment).isAddFix();
                // A BaseFragment whose isAddFix() is true is neither stacked nor added here;
                // otherwise it is marked added before the transaction.
                if (fix) {
                    return;
                } else {
                    ((BaseFragment) fragment).setIsAdd(true);
                }
            }
            mStacks.add(new SoftReference<Fragment>(fragment));
            FragmentManager f = getChildFragmentManager();
            FragmentTransaction ft = f.beginTransaction();
            // Either id 0 gives the default right-slide for all four transitions. Otherwise,
            // either id -1 sets no custom animation, and any other pair is used for enter/exit and
            // pop. Example: (0, 7) slides, (-1, 7) has none, (5, 7) uses 5 and 7.
            if (enterAnim == 0 || exitAnim == 0) {
                ft.setCustomAnimations(R.anim.slide_in_right,
                        R.anim.slide_out_right,
                        R.anim.slide_in_right,
                        R.anim.slide_out_right);
            } else if (enterAnim != -1 && exitAnim != -1) {
                ft.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
                // The ids are stored so removeFragment can replay the same animation.
                Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
                // A Bundle is created when none exists, so an animated push always leaves
                // arguments on the fragment.
                args.putInt("in_anim", enterAnim);
                args.putInt("out_anim", exitAnim);
                fragment.setArguments(args);
            }
            // The fragment is added over the others rather than replacing them, so earlier pages
            // stay in the container; listeners are told right after commit, before the
            // asynchronous transaction has executed.
            ft.add(R.id.base_manage_layout, fragment);
            ft.commitAllowingStateLoss();
            execStackAddCallback(fragment);
        }
    }

    /**
     * Listeners run in registration order; one that adds or removes a listener inside the callback
     * makes the for-each iterator throw ConcurrentModificationException.
     */
    private void execStackRemoveCallback(Fragment e) {
        if (mStackChangeListeners != null) {
            for (StackChangeListener stackChangeListener : mStackChangeListeners) {
                stackChangeListener.onEntryRemove(e);
            }
        }
    }

    /**
     * Same ordering and iteration rule as execStackRemoveCallback.
     */
    private void execStackAddCallback(Fragment e) {
        if (mStackChangeListeners != null) {
            for (StackChangeListener stackChangeListener : mStackChangeListeners) {
                stackChangeListener.onEntryAdd(e);
            }
        }
    }


    /**
     * remove fragment temp
     *
     * @param fragment
     */
    private void removeFragment(Fragment fragment, boolean isUseAnim) {
        // Removes the fragment from the container only; the caller takes its entry out of mStacks
        // and sends any callback. Null is ignored, and any other non-BaseFragment fails the cast
        // below.
        if (fragment != null) {
            FragmentManager f = getChildFragmentManager();
            FragmentTransaction ft = f.beginTransaction();
            if (isUseAnim) {
                // Bundle.getInt yields 0 for a missing key, so a fragment pushed with default or
                // -1 ids replays the default slide; stored ids are reused only when both are
                // non-zero.
                int in_anim = 0;
                int out_anim = 0;
                Bundle args = fragment.getArguments();
                if (args != null) {
                    in_anim = args.getInt("in_anim");
                    out_anim = args.getInt("out_anim");
                }
                if (in_anim != 0 && out_anim != 0) {
                    ft.setCustomAnimations(in_anim, out_anim, in_anim, out_anim);
                } else {
                    ft.setCustomAnimations(R.anim.slide_in_right,
                            R.anim.slide_out_right,
                            R.anim.slide_in_right,
                            R.anim.slide_out_right);

                }
            }
            ft.remove(fragment);
            ((BaseFragment) fragment).setIsAdd(false);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Removes the given fragment (or one of the same class) from the stack,
     * may cause exception
     *
     * @param fragment
     * @param isNeedCompareByClass
     */
    public void removeFragmentFromStacks(Fragment fragment, boolean isNeedCompareByClass) {
        if (mStacks.size() > 0) {
            // Identity with the current top sends the call through onBackPressed, so the top
            // fragment may consume it and stay stacked. A null argument also matches a top whose
            // reference was cleared.
            Fragment topFragment = getCurrentFragment();
            if (fragment == topFragment) {//直接关闭最顶Fragment
                onBackPressed();
            } else {
                // Entries are scanned from the bottom; cleared references met on the way are
                // pruned, and only the first match is removed before the loop stops. Class
                // matching removes without animation, identity matching with the stored or default
                // animation.
                Iterator<SoftReference<Fragment>> iterator = mStacks.iterator();
                while (iterator.hasNext()) {
                    SoftReference<Fragment> next = iterator.next();
                    Fragment fragment1 = next.get();
                    if (fragment1 == null) {
                        iterator.remove();
                    } else {
                        if (isNeedCompareByClass) {
                            if (fragment1.getClass().equals(fragment.getClass())) {
                                iterator.remove();
                                removeFragment(fragment1, false);
                                // Listeners receive the argument, which in class mode can be a
                                // different instance from the one removed.
                                execStackRemoveCallback(fragment);
                                break;
                            }
                        } else {
                            if (fragment1 == fragment) {
                                iterator.remove();
                                removeFragment(fragment1, true);
                                execStackRemoveCallback(fragment);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    public int getStackNum() {
        // Counts cleared entries too, and unlike getFragmentCount assumes the list is not null.
        return mStacks.size();
    }

    /**
     * does nothing if has no Fragment in this manager.
     */
    public void removeTopFragment() {
        // If the top reference has been cleared this returns without touching the stack, even
        // though it is not empty.
        Fragment topFragment = getCurrentFragment();
        if (topFragment != null) {
            mStacks.remove(mStacks.size() - 1);
            removeFragment(topFragment, true);
            execStackRemoveCallback(topFragment);
            // After removal the new top, if live, goes to FragmentUtil.pauseOrResumeFragment with
            // false. With no live fragment left, the host activity gets onResumeMy, matching the
            // onPauseMy call in pushFragment.
            Fragment curTopFragment = getCurrentFragment();
            if (curTopFragment != null) {
                FragmentUtil.pauseOrResumeFragment(curTopFragment, false);
            } else {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).onResumeMy();
                }
            }
        }
    }


    public void startFragment(Fragment fragment, View view) {
        if (fragment != null) {
            // The collection data from view is recorded only when the fragment already carries
            // arguments; a fragment without a Bundle is pushed without it.
            if (fragment.getArguments() != null) {
                //将上级页面的上下文存储下来
                fragment.getArguments().putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(view));
            }
            pushFragment(fragment, 0, 0);
        }
    }

    /**
     * @param fragment  fragment must not null.
     * @param enterAnim if 0 the default slide animation is used.
     * @param exitAnim  same as enterAnim
     */
    public void startFragment(Fragment fragment, View view, int enterAnim, int exitAnim) {
        // Same as the two-argument overload but with caller-chosen animations; pushFragment
        // decides how 0 and -1 are treated.
        if (fragment != null) {
            if (fragment.getArguments() != null) {
                //将上级页面的上下文存储下来
                fragment.getArguments().putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(view));
            }
            pushFragment(fragment, enterAnim, exitAnim);
        }
    }


    public Fragment startFragment(Fragment fragment, Bundle args, View view) {
        if (fragment == null) {
            return null;
        } else {
            // A non-null args replaces the fragment's arguments and receives the collection data;
            // a null args leaves existing arguments untouched and stores no collection data.
            if (args != null) {
                //将上级页面的上下文存储下来
                args.putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(view));
                fragment.setArguments(args);
            }
            startFragment(fragment);
            return fragment;
        }
    }

    /**
     * bundle may be null
     *
     * @param fragment
     * @param args
     * @param view
     * @param enterAnim
     * @param exitAnim
     */
    public Fragment startFragment(Fragment fragment, Bundle args, View view, int enterAnim, int exitAnim) {
        if (fragment == null) {
            return null;
        } else {
            // Same argument rule as the overload without animations; the ids pass through to
            // pushFragment unchanged.
            if (args != null) {
                //将上级页面的上下文存储下来
                args.putString("xdcs_data_bundle", XDCSCollectUtil.getXDCSDataFromView(view));
                fragment.setArguments(args);
            }
            startFragment(fragment, enterAnim, exitAnim);
            return fragment;
        }
    }


    /**
     * bundle may be null
     *
     * @param fragment
     * @param args
     */
    public Fragment startFragment(Fragment fragment, Bundle args) {
        if (fragment == null) {
            return null;
        } else {
            // No collection data is added here, and a null args keeps any existing arguments.
            if (args != null) {
                fragment.setArguments(args);
            }
            startFragment(fragment);
            return fragment;
        }
    }


    /**
     * @param clazz Fragment类
     * @param args  bundle may be null
     */
    public Fragment startFragment(Class<?> clazz, Bundle args) {
        Object fragmentObj = null;
        Fragment fragment = null;
        try {
            // newInstance needs an accessible no-argument constructor. A class that is not a
            // Fragment is logged and null returned. Exceptions are swallowed: the result is null
            // if construction failed, but the created fragment if the push itself threw.
            fragmentObj = clazz.newInstance();
            if (fragmentObj != null && fragmentObj instanceof Fragment) {
                fragment = (Fragment) fragmentObj;
            }
            if (fragment != null && args != null) {
                fragment.setArguments(args);
            }

            if (fragment != null) {
                startFragment(fragment);
            } else {
                Logger.log("fragment生成失败！！！");
            }
        } catch (Exception e) {

        }
        return fragment;
    }

    public void startFragment(Fragment fragment) {
        // No null check here; pushFragment receives whatever is passed.
        pushFragment(fragment, 0, 0);
    }


    /**
     * @param fragment  fragment must not null.
     * @param enterAnim if 0 the default slide animation is used.
     * @param exitAnim  same as enterAnim
     */
    public void startFragment(Fragment fragment, int enterAnim, int exitAnim) {
        pushFragment(fragment, enterAnim, exitAnim);
    }


    /**
     * @param realShow only control the top two fragment
     * @param isUseView this param is to distinguish what kind of view to show
     */
    public void showPreFragment(boolean realShow, boolean isUseView) {
        // Acts on the top when realShow is true and on the entry just below it when false.
        // Example: stack [A, B] with false shows A, with true shows B; [B] with false calls the
        // activity's showFragment instead. isUseView true only sets the view VISIBLE; false calls
        // FragmentUtil.hideOrShowFragment with false.
        if (getCurrentFragment() != null) {
            if (mStacks.size() >= 1) {
                SoftReference<Fragment> fragmentSoftReference = mStacks.get(mStacks.size() - 1);
                if (fragmentSoftReference.get() != null) {//操作栈顶Fragment本身
                    if (realShow) {
                        if (isUseView) {
                            View view = fragmentSoftReference.get().getView();
                            if (view != null) {
                                view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            FragmentUtil.hideOrShowFragment(fragmentSoftReference.get(), false);
                        }
                    } else if (mStacks.size() >= 2) {//向下寻找
                        fragmentSoftReference = mStacks.get(mStacks.size() - 2);
                        if (fragmentSoftReference.get() != null) {
                            if (isUseView) {
                                View view = fragmentSoftReference.get().getView();
                                if (view != null) {
                                    view.setVisibility(View.VISIBLE);
                                }
                            } else {
                                FragmentUtil.hideOrShowFragment(fragmentSoftReference.get(), false);
                            }
                        }
                    } else if (mStacks.size() == 1) {//向下寻找
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).showFragment(isUseView);
                        }
                    }
                }
            }
        } else {
            // An empty stack or cleared top leaves only the activity to show, and only when
            // realShow is true.
            if (realShow) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).showFragment(isUseView);
                }
            }
        }
    }


    /**
     * @param realHide control the top two fragment
     * @param isUseView is the builder of hide view
     */
    public void hidePreFragment(boolean realHide, boolean isUseView) {
        // Mirrors showPreFragment: realHide picks the same entry, the view is set GONE or
        // FragmentUtil.hideOrShowFragment gets true, and the activity's hideFragment stands in
        // when there is no entry below.
        if (getCurrentFragment() != null) {
            if (mStacks.size() >= 1) {
                SoftReference<Fragment> fragmentSoftReference = mStacks.get(mStacks.size() - 1);
                if (fragmentSoftReference.get() != null) {//操作栈顶Fragment本身
                    if (realHide) {
                        if (isUseView) {
                            View view = fragmentSoftReference.get().getView();
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            FragmentUtil.hideOrShowFragment(fragmentSoftReference.get(), true);
                        }
                    } else if (mStacks.size() >= 2) {//操作栈顶的下一个Fragment
                        fragmentSoftReference = mStacks.get(mStacks.size() - 2);
                        if (fragmentSoftReference.get() != null) {
                            if (isUseView) {
                                View view = fragmentSoftReference.get().getView();
                                if (view != null) {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                FragmentUtil.hideOrShowFragment(fragmentSoftReference.get(), true);
                            }
                        }
                    } else if (mStacks.size() == 1) {
                        FragmentActivity activity = getActivity();
                        if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                            ((BaseFragmentActivity) activity).hideFragment(isUseView);
                        }
                    }
                }
            }
        } else {
            // With a cleared top or empty stack nothing happens unless realHide is true.
            if (realHide) {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing() && activity instanceof BaseFragmentActivity) {
                    ((BaseFragmentActivity) activity).hideFragment(isUseView);
                }
            }
        }
    }

}
