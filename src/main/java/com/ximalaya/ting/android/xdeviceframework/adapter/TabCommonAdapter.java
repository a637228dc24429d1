/*
 * Pager adapter that builds each tab from a FragmentHolder entry naming a fragment class, a title
 * and optional arguments. getItem creates the fragment by reflection, applies the arguments and
 * stores the instance back in the entry as a soft reference. getFragmentAtPosition and getFragment
 * read that reference, so they give null before the pager has asked for that page. The list given
 * to the constructor is kept as is, so changes to it show in getCount and the titles.
 */
package com.ximalaya.ting.android.xdeviceframework.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class TabCommonAdapter extends FragmentStatePagerAdapter {

    public static class FragmentHolder {
        public FragmentHolder(Class<? extends Fragment> fragment, String title) {
            super();
            this.fragment = fragment;
            this.title = title;
        }

        public FragmentHolder(Class<? extends Fragment> fragment, String title, Bundle args) {
            super();
            this.fragment = fragment;
            this.title = title;
            this.args = args;
        }

        public Class<? extends Fragment> fragment;

        public String title;

        public Bundle args;

        /**
         * Written by getItem; it is soft, so the entry does not keep a destroyed page alive.
         */
        public SoftReference<Fragment> realFragment;
    }

    public TabCommonAdapter(FragmentManager fm, List<FragmentHolder> fragList) {
        super(fm);
        this.fragList = fragList;
    }

    private List<FragmentHolder> fragList = new ArrayList<FragmentHolder>();

    @Override
    public Fragment getItem(int i) {
        FragmentHolder f = fragList.get(i);
        if (f.fragment != null) {
            // Needs an accessible no-argument constructor; on any exception, or a null class, a
            // blank Fragment is returned instead.
            try {
                Fragment fragment = (Fragment) f.fragment.newInstance();
                if (f.args != null) {
                    fragment.setArguments(f.args);
                }
                f.realFragment = new SoftReference<Fragment>(fragment);
                return fragment;
            } catch (Exception e) {
            }

        }
        Fragment empty = new Fragment();
        return empty;
    }

    @Override
    public int getCount() {
        return fragList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FragmentHolder holder = fragList.get(position);
        // A null title shows as an empty label.
        if (holder.title != null) {
            return holder.title;
        } else {
            return "";
        }
    }

    public Fragment getFragmentAtPosition(int position) {
        FragmentHolder holder = fragList.get(position);
        if ((holder != null) && (holder.realFragment != null)) {
            return holder.realFragment.get();
        }
        return null;
    }

    public Fragment getFragment(Class<? extends Fragment> fregmentClass) {
        if (!fragList.isEmpty()) {

            for (FragmentHolder file : fragList) {
                // Matched by class name; this returns the first matching entry whose reference is
                // set, which can yield null after collection.
                if (file.fragment.getName().equals(fregmentClass.getName())) {
                    if (file.realFragment != null) {
                        return file.realFragment.get();
                    }
                }
            }
        }
        return null;
    }

    public Class getFragmentClassAtPositon(int position) {
        // Positions at or beyond the list size give null.
        if (fragList != null && fragList.size() > position) {
            FragmentHolder holder = fragList.get(position);
            return holder == null ? null : holder.fragment;
        }
        return null;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Exceptions from the base class are printed and swallowed so they do not reach the
        // caller.
        try {
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
