/*
 * Supplies the two tabs of a user space pager: position 0 is a topic fragment and position 1 an
 * info fragment, each given the same UserSpaceInfo as the parcelable argument "mData". Built
 * fragments are kept by position, so repeated getItem calls for a position return the same
 * instance.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.ixnetra.xkxsns.bean.UserSpaceInfo;
import com.ixnetra.xkxsns.ui.fragment.UserSpaceInfoFragment;
import com.ixnetra.xkxsns.ui.fragment.UserSpaceTopicFragment;

public class UserSpacePagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[2];
    /**
     * Cache of built fragments, keyed by page position.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private UserSpaceInfo userInfo;

    public UserSpacePagerAdapter(FragmentManager fm, UserSpaceInfo userInfo) {
        super(fm);
        titles[1] = "资料";
        titles[0] = "帖子";
        this.userInfo = userInfo;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 build a fragment; any other would reach setArguments with null,
        // and getCount keeps the pager within that range.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new UserSpaceTopicFragment();
                    break;
                case 1:
                    fragment = new UserSpaceInfoFragment();
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("mData", userInfo);
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
