/*
 * Wraps Glide requests that load images into ImageViews, with a shared default drawable for the
 * placeholder and the error image. Remote paths are joined to ApiUrls.imgHost by plain
 * concatenation, so callers pass the path relative to that host; local files load directly. The
 * circle and rounded variants load a Bitmap with centerCrop. They then override setResource so the
 * result is wrapped in a RoundedBitmapDrawable before it is set on the view.
 */
package com.ixnetra.xkxsns.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;

import java.io.File;

/**
 * 加载图片工具类
 *
 */
public class ImageLoader {
    /**
     * Public and mutable: changing either field affects every later load that uses it, but not
     * requests already started.
     */
    public static int errorResId = R.drawable.ic_default;
    public static int placeholderResId = R.drawable.ic_default;
    /**
     * 加载普通图片
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(ApiUrls.imgHost + url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * 加载本地图片
     */
    public static void loadImageFile(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(final Context context, String url, final ImageView imageView) {
        Glide.with(context)
                .load(ApiUrls.imgHost + url)
                .asBitmap()
                .placeholder(R.drawable.shape_circle)
                .error(R.drawable.shape_circle)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        Bitmap roundedBitmap;
                        // Cuts the largest centred square from the bitmap. For a 300x200 image, x
                        // = 150 - 100 = 50 and the side is 200, so the crop covers x 50 to 250. A
                        // 200x300 portrait image gives y = 50 in the else branch.
                        if (resource.getWidth() >= resource.getHeight()) {
                            roundedBitmap = Bitmap.createBitmap(resource, resource.getWidth() / 2 - resource.getHeight() / 2, 0, resource.getHeight(), resource.getHeight());
                        } else {
                            roundedBitmap = Bitmap.createBitmap(resource, 0, resource.getHeight() / 2 - resource.getWidth() / 2, resource.getWidth(), resource.getWidth());
                        }
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), roundedBitmap);
                        // A corner radius of half the square's side turns the square into a
                        // circle.
                        circularBitmapDrawable.setCornerRadius(roundedBitmap.getWidth() / 2);
                        circularBitmapDrawable.setAntiAlias(true);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(final Context context, String url, final ImageView imageView, final int radius) {
        Glide.with(context)
                .load(ApiUrls.imgHost + url)
                .asBitmap()
                .placeholder(placeholderResId)
                .error(errorResId)
                .centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // radius is applied as given, in the bitmap's pixels, after centerCrop has
                        // sized the bitmap for the view.
                        roundedBitmapDrawable.setCornerRadius(radius);
                        roundedBitmapDrawable.setAntiAlias(true);
                        imageView.setImageDrawable(roundedBitmapDrawable);
                    }
                });
    }

}
