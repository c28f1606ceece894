package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages are inflated from layout resource IDs. The page count always equals the array length,
 * three.
 */
public class LayoutPagerAdapter extends PagerAdapter
        implements View.OnClickListener{
    private Context context;
    private int[] layoutIds;

    public LayoutPagerAdapter(Context context) {
        this.context = context;
        layoutIds = new int[3];
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With a null root, the layout parameters declared on the XML root are not applied.
        return View.inflate(context, layoutIds[position], null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void onClick(View v) {

    }
}
