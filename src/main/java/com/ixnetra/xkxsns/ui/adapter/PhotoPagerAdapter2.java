/*
 * Shows a swipeable set of zoomable images, one PhotoView page per entry in sources, each loaded
 * as an HTTP URL or as a local file path according to the single source type fixed at
 * construction. instantiateItem inflates a page, sets a tap that closes the hosting Activity,
 * starts the image load and returns the page view itself as the key object, and isViewFromObject
 * and destroyItem rely on that identity.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.io.File;
import java.util.List;

/**
 * 图片浏览
 *
 */
public class PhotoPagerAdapter2 extends PagerAdapter {

    /**
     * Decides how every entry in sources is read: HTTP_URL passes the string to loadImage, while
     * FILE wraps it in a File first.
     */
    public enum ImageSource {
        HTTP_URL, FILE
    }

    private Context context;
    private List<String> sources;
    private ImageSource sourceType;

    public PhotoPagerAdapter2(Context context, List<String> sources, ImageSource sourceType) {
        this.context = context;
        this.sources = sources;
        this.sourceType = sourceType;
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.pager_item_photo_page, null);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
        // The context must be an Activity, because a tap casts it and finishes it.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() { // 单击关闭当前Activity
            @Override
            public void onPhotoTap(View view, float x, float y) {
                LogUtils.logError("x: " + x + " ,y: " + y);
                ((Activity) context).finish();
            }
        });
        if (sourceType == ImageSource.HTTP_URL) {
            ImageLoader.loadImage(context, sources.get(position), photoView);
        } else {
            ImageLoader.loadImageFile(context, new File(sources.get(position)), photoView);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
