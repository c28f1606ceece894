/*
 * Lists a user's topics in a RecyclerView with two row kinds: a one-image row for topics with at
 * most one image and a three-image row for the rest. getItemViewType picks the kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Every bind
 * writes the row's position into its tag, and the adapter's own onClick reads that tag back for
 * the TopicItemClickListener.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

public class UserSpaceTopicListAdapter extends RecyclerView.Adapter
        implements View.OnClickListener{

    private Context context;
    /**
     * Held by reference, so the caller's list and this adapter's rows are the same data.
     */
    private List<TopicListDetail> topics;

    public UserSpaceTopicListAdapter(Context context, List<TopicListDetail> topics) {
        this.context = context;
        this.topics = topics;
    }

    /**
     * Appends to the list given to the constructor, then redraws every row, because
     * notifyDataSetChanged does not say which rows are new.
     */
    public void addTopics(List<TopicListDetail> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TopicListDetail topic = topics.get(position);
        int count = topic.imgCount;
        // An imgCount of 0 or 1 gives type 0, the one-image row. An imgCount of 2 or more gives
        // type 1, the three-image row.
        return count <= 1 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.userspace_item_topic_1pic, parent, false);
                // Every row shares this adapter as its click listener; rows are told apart by the
                // position tag set at bind time.
                view.setOnClickListener(this);
                holder = new ViewHolder1(view);
                break;
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.userspace_item_topic_3pics, parent, false);
                view.setOnClickListener(this);
                holder = new ViewHolder3(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was supplied.
        return topics != null ? topics.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicListDetail topic = topics.get(position);
        String title = topic.title;
        String contentSub = topic.topicDesc;
        String releaseTime = topic.topicTime;
        int commentCount = topic.commentCount;
        String img1 = topic.imgUrl1;
        String img2 = topic.imgUrl2;
        String img3 = topic.imgUrl3;
        // Uses the same view type that chose the holder in onCreateViewHolder, so the cast in each
        // branch matches the holder's class.
        switch (getItemViewType(position)) {
            case 0:
                ViewHolder1 holder1 = (ViewHolder1) holder;
                // Rewritten on every bind because recycled rows keep the tag of their previous
                // position.
                holder1.itemView.setTag(position);
                // INVISIBLE hides the icon, level and location but keeps their space, so rows line
                // up the same way.
                holder1.ivIcon.setVisibility(View.INVISIBLE);
                holder1.tvTitle.setText(title);
                // An empty description collapses with GONE. Showing it again must set VISIBLE,
                // because a recycled row may have been hidden.
                if (TextUtils.isEmpty(contentSub)) {
                    holder1.tvDesc.setVisibility(View.GONE);
                } else {
                    holder1.tvDesc.setVisibility(View.VISIBLE);
                    holder1.tvDesc.setText(contentSub);
                }
                holder1.tvLv.setVisibility(View.INVISIBLE);
                holder1.tvLocation.setVisibility(View.INVISIBLE);
                holder1.tvPostTime.setText(releaseTime);
                holder1.tvNumComments.setText(String.valueOf(commentCount));
                if (!TextUtils.isEmpty(img1)) {
                    ImageLoader.loadImage(context, img1, holder1.ivTopic);
                    holder1.ivTopic.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the bitmap as well as hiding the view stops a recycled row from
                    // keeping the previous topic's picture.
                    holder1.ivTopic.setImageBitmap(null);
                    holder1.ivTopic.setVisibility(View.GONE);
                }
                break;
            case 1:
                ViewHolder3 holder3 = (ViewHolder3) holder;
                holder3.itemView.setTag(position);
                holder3.ivIcon.setVisibility(View.INVISIBLE);
                holder3.tvTitle.setText(title);

                if (TextUtils.isEmpty(contentSub)) {
                    holder3.tvDesc.setVisibility(View.GONE);
                } else {
                    holder3.tvDesc.setVisibility(View.VISIBLE);
                    holder3.tvDesc.setText(contentSub);
                }

                holder3.tvLv.setVisibility(View.INVISIBLE);
                holder3.tvLocation.setVisibility(View.INVISIBLE);
                holder3.tvPostTime.setText(releaseTime);
                holder3.tvNumComments.setText(String.valueOf(commentCount));
                // Each of the three slots is checked on its own. Empty slots become INVISIBLE
                // rather than GONE, so the remaining images keep their places; a topic with two
                // URLs shows two images and a blank third slot.
                if (!TextUtils.isEmpty(img1)) {
                    holder3.img1.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, img1, holder3.img1);
                } else {
                    holder3.img1.setVisibility(View.INVISIBLE);
                    holder3.img1.setImageBitmap(null);
                }
                if (!TextUtils.isEmpty(img2)) {
                    holder3.img2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, img2, holder3.img2);
                } else {
                    holder3.img2.setVisibility(View.INVISIBLE);
                    holder3.img2.setImageBitmap(null);
                }
                if (!TextUtils.isEmpty(img3)) {
                    holder3.img3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(context, img3, holder3.img3);
                } else {
                    holder3.img3.setVisibility(View.INVISIBLE);
                    holder3.img3.setImageBitmap(null);
                }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows shift.
        return position;
    }

    static class ViewHolder1 extends RecyclerView.ViewHolder{
        @Bind(R.id.topic_title)
        TextView tvTitle;
        @Bind(R.id.topic_des)
        TextView tvDesc;
        @Bind(R.id.img_topic)
        ImageView ivTopic;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.user_lv)
        TextView tvLv;
        @Bind(R.id.user_location)
        TextView tvLocation;
        @Bind(R.id.post_time)
        TextView tvPostTime;
        @Bind(R.id.num_comments)
        TextView tvNumComments;

        ViewHolder1(View itemView) {
            super(itemView);
            // Must run in the constructor so the fields are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Layout with three image slots, img1 to img3; its fields are filled the same way as
     * ViewHolder1's.
     */
    static class ViewHolder3 extends RecyclerView.ViewHolder {
        @Bind(R.id.topic_title)
        TextView tvTitle;
        @Bind(R.id.topic_des)
        TextView tvDesc;
        @Bind(R.id.img_1)
        ImageView img1;
        @Bind(R.id.img_2)
        ImageView img2;
        @Bind(R.id.img_3)
        ImageView img3;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.user_lv)
        TextView tvLv;
        @Bind(R.id.user_location)
        TextView tvLocation;
        @Bind(R.id.post_time)
        TextView tvPostTime;
        @Bind(R.id.num_comments)
        TextView tvNumComments;

        ViewHolder3(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; when it is null, taps on rows are ignored.
     */
    private TopicItemClickListener itemClickListener;

    public interface TopicItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(TopicItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The Integer tag written in onBindViewHolder gives the tapped row's position.
            int position = (int) v.getTag();
            itemClickListener.onItemClick(position);
        }
    }
}
