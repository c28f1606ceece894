/*
 * Binds a list of post replies into RecyclerView rows and reports row taps by position. The
 * adapter itself is the click listener for every row: bindViewHolder stores the row's position as
 * the item view's tag, and onClick reads it back and forwards it to the listener set through
 * setOnItemClickListener. Each row's text comes from the reply data, while its avatar and nickname
 * come from UserPrefs, so every row shows the same stored user.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.PostReply;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;

import java.util.List;

public class PostReplyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private OnItemClickListener listener;
    private List<PostReply.PostReplyData> postReplies;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ReplyViewHolder instances.
        bindViewHolder((ReplyViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public PostReplyAdapter(Context context, List<PostReply.PostReplyData> postReplies) {
        this.context = context;
        this.postReplies = postReplies;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Unboxes the Integer tag set in bindViewHolder, so a row must be bound before it can
            // be clicked.
            int pos = (int) v.getTag();
            listener.onItemClick(pos);
        }
    }

    public int getItemCount() {
        return postReplies.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids simply mirror positions, so an id follows the position rather than the reply.
        return position;
    }

    public PostReply.PostReplyData getItem(int position) {
        return postReplies.get(position);
    }

    public ReplyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_topic_reply, parent, false);
        // One listener, this adapter, is shared by all rows; the tag set at bind time tells them
        // apart.
        view.setOnClickListener(this);
        return new ReplyViewHolder(view);
    }

    public void bindViewHolder(ReplyViewHolder holder, int position) {
        // Re-tagged on every bind, since recycled views move to new positions.
        holder.itemView.setTag(position);
        PostReply.PostReplyData data = getItem(position);
        UserPrefs.loadIcon(context, holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the space of the logged-in user, keyed by the stored loginUserId;
                // FLAG_ACTIVITY_NEW_TASK lets the start work even when context is not an Activity.
                context.startActivity(new Intent(context, UserSpaceActivity.class)
                        .putExtra("userId", UserPrefs.getString("loginUserId"))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        String userName = UserPrefs.getString("userName");
        holder.nickname.setText(userName);
        holder.time.setText(data.topicTime);
        holder.content.setText(data.comment);
        holder.praise.setText(data.goodCount);
        // The post title is shown after a full-width colon.
        holder.replyContent.setText("：" + data.title);

    }

    public static interface OnItemClickListener {
        public abstract void onItemClick(int position);
    }

    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView time;
        TextView content;
        TextView praise;
        TextView replyContent;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_icon);
            nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            praise = (TextView) itemView.findViewById(R.id.tv_praise);
            replyContent = (TextView) itemView.findViewById(R.id.tv_reply_content);
        }
    }
}
