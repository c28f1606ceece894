/*
 * Shows one image, given as a "photoUrl" extra, in a zoomable PhotoView. A tap on the photo
 * finishes the activity.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseActivity;
import com.ixnetra.xkxsns.util.ImageLoader;

/**
 * 查看大图
 */
public class BigPhotoActivity extends BaseActivity {
	@Bind(R.id.photo)
	PhotoView ivPhoto;

    private String photoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
		if (intent != null) {
            photoUrl = intent.getStringExtra("photoUrl");
            // A missing or empty URL skips setting the layout and binding, so ivPhoto stays null
            // and the screen shows no photo view.
            if (!TextUtils.isEmpty(photoUrl)) {
                setContentView(R.layout.activity_big_photo);
                // Binding must come after setContentView, because the photo view is looked up in
                // the inflated layout.
                ButterKnife.bind(this);
                ImageLoader.loadImage(this, photoUrl, ivPhoto);

                //实现触摸图片关闭当前页。
                ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        BigPhotoActivity.this.finish();
                    }
                });
            }
		}
	}
}
