/*
 * Supplies the two tabs of a fragment pager. Titles and fragments share one index: 0 gives
 * MyFocusUserFragment and 1 gives MyFocusLabelsFragment.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.ixnetra.xkxsns.ui.fragment.MyFocusLabelsFragment;
import com.ixnetra.xkxsns.ui.fragment.MyFocusUserFragment;

public class MyFocusPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Holds each created fragment by position, so repeated getItem calls for a tab return the same
     * instance.
     */
    private SparseArray<Fragment> fragments;

    public MyFocusPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[2];
        titles[0] = "我关注的人";
        titles[1] = "我关注的标签";
        fragments = new SparseArray<>();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new MyFocusUserFragment();
                    break;
                case 1:
                    fragment = new MyFocusLabelsFragment();
                    break;
            }
            // Stored after the switch, so the next call for this position skips creation.
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The tab count comes from the titles array, so a new tab needs both a title and a case in
        // getItem.
        return titles.length;
    }
}
