/*
 * Shows a title bar over a tab strip and a pager: onCreate inflates the layout, binds both views,
 * and sets the title and back icon. It then gives the pager an adapter and ties the strip to that
 * pager.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.MyFocusPagerAdapter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 我的关注列表
 */

public class MyFocusActivity extends BaseTitleBarActivity {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabStrip;
    @Bind(R.id.vp_pager)
    ViewPager viewPager;

    private MyFocusPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        // Must follow setContentView, since the views are found in the inflated layout and
        // setupViewPager uses both fields.
        ButterKnife.bind(this);

        titleBar.setTitle("我的关注");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        setupViewPager();
    }

    /**
     * 设置ViewPager
     */
    private void setupViewPager() {
        pagerAdapter = new MyFocusPagerAdapter(getSupportFragmentManager());
        // The adapter goes on first because the tab strip builds its tabs from the pager's
        // adapter.
        viewPager.setAdapter(pagerAdapter);
        // 绑定tab和viewPager
        tabStrip.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }
}
