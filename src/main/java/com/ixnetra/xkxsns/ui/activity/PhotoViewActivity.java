/*
 * Pages through the URLs in the photoList extra using PhotoPagerAdapter2 in HTTP_URL mode. It
 * starts at the index extra, or at 0 when that extra is absent.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.ui.adapter.PhotoPagerAdapter2;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动"photoList"中的图片，从第"index"张开始，单击关闭
 */
public class PhotoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ArrayList<String> photoList = getIntent().getStringArrayListExtra("photoList");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PhotoPagerAdapter2(this, photoList, PhotoPagerAdapter2.ImageSource.HTTP_URL));
        // Called after setAdapter, because the pager needs its pages to move to one. ViewPager
        // clamps an index that is out of range.
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
