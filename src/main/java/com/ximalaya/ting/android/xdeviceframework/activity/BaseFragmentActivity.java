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

import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * Activity base of the framework: shows getContainerLayoutId() and holds the activity's own
 * (root) fragment, the last one put with replaceFragment other than the ManageFragment stack
 * host. ManageFragment pauses/hides the root while its stack has entries.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    protected Fragment mFragment;
    /** Permissions of checkPermission still to be answered; the head is the one being asked. */
    private final Queue<Map.Entry<String, Integer>> mPendingPermissions = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContainerLayoutId());
    }

    public abstract int getContainerLayoutId();

    /** Puts the fragment into the container; a fragment other than the stack host becomes the root. */
    public void replaceFragment(int containerId, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(containerId, fragment);
        ft.commitAllowingStateLoss();
        if (!(fragment instanceof ManageFragment)) {
            mFragment = fragment;
        }
    }

    /** Subclasses holding a fragment stack remove the fragment from it. */
    public void removeFragmentFromManageFragment(Fragment fragment) {
    }

    /** The first fragment was pushed over the root: pause the root. */
    public void onPauseMy() {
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
            if (view != null) view.setVisibility(hide ? View.GONE : View.VISIBLE);
        } else {
            FragmentUtil.hideOrShowFragment(mFragment, hide);
        }
    }

    /**
     * Requests the permissions of the map (name to request code) that are not held yet, one after
     * the other: the system shows one request at a time and answers a second one with an empty
     * result.
     */
    public void checkPermission(Map<String, Integer> permissionMap) {
        if (permissionMap == null) return;
        boolean idle = mPendingPermissions.isEmpty();
        for (Map.Entry<String, Integer> e : permissionMap.entrySet()) {
            if (!PermissionUtil.hasPermissions(this, e.getKey())) {
                mPendingPermissions.add(e);
            }
        }
        if (idle) requestNextPermission();
    }

    private void requestNextPermission() {
        Map.Entry<String, Integer> e = mPendingPermissions.peek();
        if (e != null) ActivityCompat.requestPermissions(this, new String[]{e.getKey()}, e.getValue());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Map.Entry<String, Integer> e = mPendingPermissions.peek();
        if (e != null && e.getValue() == requestCode) {
            mPendingPermissions.poll();
            requestNextPermission();
        }
    }
}
