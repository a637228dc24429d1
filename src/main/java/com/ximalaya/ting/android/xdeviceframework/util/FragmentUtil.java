/*
 * Pauses or resumes a fragment by calling its lifecycle methods directly, and hides or shows it
 * with a transaction on its own manager.
 */
package com.ximalaya.ting.android.xdeviceframework.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Pause/resume and hide/show of a fragment covered or uncovered by the fragment stack. */
public class FragmentUtil {

    public static void pauseOrResumeFragment(Fragment fragment, boolean pause) {
        // A fragment that is not added is left alone, so its onPause and onResume are never called
        // while it is detached.
        if (fragment == null || !fragment.isAdded()) return;
        if (pause) {
            fragment.onPause();
        } else {
            fragment.onResume();
        }
    }

    public static void hideOrShowFragment(Fragment fragment, boolean hide) {
        FragmentManager fm = fragment == null ? null : fragment.getFragmentManager();
        // Without a manager the fragment is not attached, and no transaction is committed.
        if (fm == null) return;
        if (hide) {
            fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
        } else {
            fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
}
