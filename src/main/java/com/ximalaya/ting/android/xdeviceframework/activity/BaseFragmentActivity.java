/*
 * Hosts a content layout and remembers one root fragment so a fragment stack host can pause,
 * resume, hide or show it. replaceFragment swaps the container's content and stores any fragment
 * that is not a ManageFragment in mFragment. The pause, resume, show and hide calls then act only
 * on that stored fragment. checkPermission sends one system request for each permission that is
 * still missing.
 */
package com.ximalaya.ting.android.xdeviceframework.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ximalaya.ting.android.xdeviceframework.fragment.ManageFragment;
import com.ximalaya.ting.android.xdeviceframework.util.FragmentUtil;
import com.ximalaya.ting.android.xdeviceframework.util.PermissionUtil;

import java.util.Map;

/**
 * Activity base of the framework: shows getContainerLayoutId() and holds the activity's own
 * (root) fragment, the last one put with replaceFragment other than the ManageFragment stack
 * host. ManageFragment pauses/hides the root while its stack has entries.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    /**
     * Null until replaceFragment is given a fragment that is not a ManageFragment; every pause,
     * resume, show and hide call below does nothing while it is null.
     */
    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before replaceFragment is called, since the container id passed
        // there must exist in it.
        setContentView(getContainerLayoutId());
    }

    public abstract int getContainerLayoutId();

    /** Puts the fragment into the container; a fragment other than the stack host becomes the root. */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        // Allowing state loss lets the replace run after onSaveInstanceState without throwing, but
        // the change can then be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
        // Putting the stack host in the container leaves the stored root untouched, so the root
        // stays the target of the pause and hide calls.
        if (!(fragment instanceof ManageFragment)) {
            mFragment = fragment;
        }
    }

    /** Subclasses holding a fragment stack remove the fragment from it. */
    public void removeFragmentFromManageFragment(Fragment fragment) {
    }

    /** The first fragment was pushed over the root: pause the root. */
    public void onPauseMy() {
        // pauseOrResumeFragment calls the fragment's onPause directly, so the FragmentManager's
        // own lifecycle state does not change.
        if (mFragment != null) FragmentUtil.pauseOrResumeFragment(mFragment, true);
    }

    /** The stack became empty: the root is in front again. */
    public void onResumeMy() {
        if (mFragment != null) FragmentUtil.pauseOrResumeFragment(mFragment, false);
    }

    public void showFragment(boolean isUseView) {
        showOrHide(isUseView, false);
    }

    public void hideFragment(boolean isUseView) {
        showOrHide(isUseView, true);
    }

    private void showOrHide(boolean isUseView, boolean hide) {
        if (mFragment == null) return;
        if (isUseView) {
            View view = mFragment.getView();
            // GONE only removes the view from layout; the fragment stays shown in the
            // FragmentManager, unlike in the transaction branch.
            if (view != null) view.setVisibility(hide ? View.GONE : View.VISIBLE);
        } else {
            // Commits a hide or show transaction, which is skipped when the fragment has no
            // manager.
            FragmentUtil.hideOrShowFragment(mFragment, hide);
        }
    }

    /** Requests the permissions of the map (name to request code) that are not held yet. */
    public void checkPermission(Map<String, Integer> permissionMap) {
        if (permissionMap == null) return;
        for (Map.Entry<String, Integer> e : permissionMap.entrySet()) {
            if (!PermissionUtil.hasPermissions(this, e.getKey())) {
                // Each missing permission is requested on its own, with the map's value as its
                // request code; for example, with {CAMERA: 1, RECORD_AUDIO: 2} and both missing,
                // two requests go out with codes 1 and 2.
                ActivityCompat.requestPermissions(this, new String[]{e.getKey()}, e.getValue());
            }
        }
    }
}
