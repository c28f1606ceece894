/*
 * Supplies the two tabs of a fragment pager, 0 for MyTopicAllFragment and 1 for
 * MyTopicReplyFragment, creating each fragment once and caching it by position. Item ids mix in
 * the stored login user id, so the pages are tied to the user who was logged in.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.fragment.MyTopicAllFragment;
import com.ixnetra.xkxsns.ui.fragment.MyTopicReplyFragment;

public class MyTopicPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    /**
     * Holds each created fragment by position, so repeated getItem calls for a tab return the same
     * instance.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public MyTopicPagerAdapter(FragmentManager fm) {
        super(fm);
        titles = new String[2];
        titles[0] = "帖子";
        titles[1] = "回帖";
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
                    fragment = new MyTopicAllFragment();
                    break;
                case 1:
                    fragment = new MyTopicReplyFragment();
                    break;
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * The fragment manager keeps fragments by this id, so each member gets their own and a new
     * login shows the new member's lists.
     */
    @Override
    public long getItemId(int position) {
        // Multiplying by 2L widens the int hash code to long before the arithmetic, so it cannot
        // overflow. A user id hashing to 5 gives ids 10 and 11, and two different hash codes never
        // produce the same id.
        return UserPrefs.getString("loginUserId").hashCode() * 2L + position;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the titles array and the cases in getItem.
        return 2;
    }
}
