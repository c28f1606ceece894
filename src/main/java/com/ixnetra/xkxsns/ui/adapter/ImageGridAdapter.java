/*
 * Shows each topic's first image in a grid cell. The cell's image height is computed once in the
 * constructor and read by every GridViewHolder through the static itemSize field. Binding stores
 * the adapter position in the cell's tag, and the shared onClick reads that tag back to tell the
 * GridItemClickListener which item was tapped.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.global.GlobalApplication;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter implements
        View.OnClickListener{

    private Context context;
    private List<TopicListDetail> topics;
    /**
     * Static so that the static nested GridViewHolder can read it. Building a second adapter
     * overwrites it for every holder created after that.
     */
    private static int itemSize;

    public ImageGridAdapter(Context context, List<TopicListDetail> topics) {
        this.context = context;
        this.topics = topics;
        // Density times 24 turns 24 dp into pixels: density 3.0 gives 72 px, and a 1080 px wide
        // screen then gives (1080 - 72) / 3 = 336 px per cell.
        int paddings = (int) (context.getResources().getDisplayMetrics().density * 24);
        itemSize = (GlobalApplication.getInstance().getScreenWidth() - paddings) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGridViewHolder(parent, viewType);
    }

    private GridItemClickListener itemClickListener;

    public interface GridItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(GridItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The tag is the Integer set in onBindViewHolder, so it is always present by the time
            // a cell can be tapped.
            int position = (int) v.getTag();
            itemClickListener.onItemClick(position);
        }
    }

    public TopicListDetail getItem(int position) {
        return topics.get(position);
    }

    static class GridViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        public GridViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv);
            // Changes the inflated layout params before the first layout pass, so every cell image
            // gets the same height.
            image.getLayoutParams().height = itemSize;
        }
    }

    public GridViewHolder createGridViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gride_item_simple_img, parent, false);
        // A single listener, the adapter itself, serves every cell and tells them apart by tag.
        view.setOnClickListener(this);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GridViewHolder gridHolder = (GridViewHolder) holder;
        // Set on every bind because a recycled view may still carry the tag of another position.
        gridHolder.itemView.setTag(position);

        TopicListDetail topic = getItem(position);

        if (!TextUtils.isEmpty(topic.imgUrl1)) {
            ImageLoader.loadImage(context, topic.imgUrl1, gridHolder.image);
        } else {
            Glide.with(context).load(ImageLoader.errorResId).into(gridHolder.image);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
