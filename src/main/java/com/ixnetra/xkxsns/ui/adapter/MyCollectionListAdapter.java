/*
 * Backs a grid of the member's collected topics. Each cell shows the topic's imgUrl1 image and its
 * title, and the data list is held by reference.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Collection;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

/**
 * A collected topic's cell: its first photo and its title.
 */
public class MyCollectionListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, used directly as it is and not copied.
     */
    private List<Collection.CollectionData> collections;

    public MyCollectionListAdapter(Context context, List<Collection.CollectionData> collections) {
        this.context = context;
        this.collections = collections;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Its image and title are both rebound below, so it
        // shows none of its earlier content.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_item_collection, null);
        }
        Collection.CollectionData data = collections.get(position);
        // Only the first image URL is shown for each topic.
        ImageLoader.loadImage(context, data.imgUrl1, (ImageView) convertView.findViewById(R.id.iv));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.title);
        return convertView;
    }
}
