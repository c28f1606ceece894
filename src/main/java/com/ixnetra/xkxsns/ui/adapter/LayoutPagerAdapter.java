/*
 * Feeds a ViewPager with pages inflated from the layout IDs fixed in the constructor. Each page
 * view is added to the container and also returned as its own key, which is what isViewFromObject
 * and destroyItem rely on.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.LoginActivity;

/**
 * Pages are inflated from layout resource IDs. The page count always equals the array length,
 * three. The last page's start button opens the login for request 327.
 */
public class LayoutPagerAdapter extends PagerAdapter
        implements View.OnClickListener{
    private Context context;
    private int[] layoutIds;

    public LayoutPagerAdapter(Context context) {
        this.context = context;
        layoutIds = new int[]{R.layout.guide_page_1, R.layout.guide_page_2, R.layout.guide_page_3};
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and then added to the container below, since the pager expects
        // instantiateItem to attach the page itself.
        View page = View.inflate(context, layoutIds[position], null);
        View start = page.findViewById(R.id.btn_start);
        // Only a layout that contains btn_start gets a listener; on other pages the lookup returns
        // null.
        if (start != null) {
            start.setOnClickListener(this);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /**
     * The cast means this adapter must be built with an Activity context, and the login result
     * comes back to that Activity.
     */
    @Override
    public void onClick(View v) {
        ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), 327);
    }
}
