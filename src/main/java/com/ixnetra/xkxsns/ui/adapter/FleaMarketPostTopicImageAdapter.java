/*
 * Drives the photo grid of a flea-market post: one tile per picked image file with a delete
 * button, plus a trailing add tile while fewer than nine images are held. The adapter is the
 * delete buttons' listener. It reads the position stored in the tapped button's tag, removes that
 * entry from the caller's own list and redraws.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.SectionData;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.io.File;
import java.util.List;

public class FleaMarketPostTopicImageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;

    private List<SectionData> images;

    public FleaMarketPostTopicImageAdapter(Context context, List<SectionData> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * Positions inside the list are image tiles (type 0); the one position past the end is the add
     * tile (type 1).
     */
    @Override
    public int getItemViewType(int position) {
        return position < images.size() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // With nine images no add tile is counted. For example, 3 images give 4 tiles, the fourth
        // being the add tile; a null list gives 0.
        return images == null ? 0 : images.size() == 9 ? images.size() : images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return getItemPath(position);
    }

    public String getItemPath(int position) {
        return images.get(position).text;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_market_post_image, null);
        }

        ViewHolder holder = ViewHolder.fromView(convertView);

        int type = getItemViewType(position);

        switch (type) {
            case 0:
                holder.ivDel.setVisibility(View.VISIBLE);

                // Rewritten on every bind, so after recycling the tag names this tile's current
                // position.
                holder.ivDel.setTag(position);
                holder.ivDel.setOnClickListener(this);

                ImageLoader.loadImageFile(context, new File(getItemPath(position)), holder.iv);
                break;
            case 1:
                // Hiding the button and clearing its listener keeps a recycled image tile's button
                // from removing anything from the add tile.
                holder.ivDel.setVisibility(View.INVISIBLE);
                holder.ivDel.setOnClickListener(null);

                holder.iv.setImageResource(R.drawable.icon_add_picture);
                break;
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is the position boxed in getView, so removal is by index and later images shift
        // down one. notifyDataSetChanged then rebinds every tag to the new positions.
        int index = (int) view.getTag();
        images.remove(index);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @Bind(R.id.iv) ImageView iv;
        @Bind(R.id.iv_del) ImageView ivDel;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public static ViewHolder fromView(View view) {
            ViewHolder holder = ((ViewHolder) view.getTag());
            if (holder == null) {
                holder = new ViewHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
