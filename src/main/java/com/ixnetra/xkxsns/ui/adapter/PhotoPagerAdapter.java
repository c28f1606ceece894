/*
 * Pages through a list of photo URLs, one image view per page. Tapping a page opens
 * PhotoViewActivity with the whole URL list and the tapped index, so the viewer can start at that
 * photo.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.PhotoViewActivity;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.ArrayList;

public class PhotoPagerAdapter extends PagerAdapter
        implements View.OnClickListener {
    private Context context;
    private ArrayList<String> photoUrls;

    public PhotoPagerAdapter(Context context, ArrayList<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        // The page count follows the list passed in, so the list must not be null.
        return photoUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.list_item_simple_image, null);
        // The position is stored on the page so that onClick can send it as the start index.
        view.setTag(position);
        view.setOnClickListener(this);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv);
        ImageLoader.loadImage(context, photoUrls.get(position), imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an Activity.
        // setFlags replaces any other flags on this intent.
        context.startActivity(new Intent(context, PhotoViewActivity.class)
                .putStringArrayListExtra("photoList", photoUrls)
                .putExtra("index", (int) v.getTag())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
