/*
 * Backs the comment list under a topic. Each row shows the comment through bindComment, a flag
 * when the commenter is the topic's poster, and up to three replies built by
 * CommentReplyListAdapter. Tapping a row opens the comment's details for a result under request
 * code 334 and passes the row's position. The comments list is the caller's, so what the caller
 * changes shows after notifyDataSetChanged.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.CommentReplyDetailsActivity;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

/**
 * 帖子的评论列表：评论用户、时间、内容、点赞数与前几条回复，点击进入评论详情（请求码 334）
 */
public class TopicCommentListAdapter extends BaseAdapter {
    /**
     * The cap on replies inlined in a row: five replies show three, and two replies show both.
     */
    private static final int SHOWN_REPLIES = 3;
    private Activity activity;
    private List<Comment.CommentData> comments;
    /**
     * The topic poster's userId, compared with each comment's userId to show the flag.
     */
    private String topicUserId;

    public TopicCommentListAdapter(Activity activity, List<Comment.CommentData> comments, String topicId, String topicUserId) {
        this.activity = activity;
        this.comments = comments;
        this.topicUserId = topicUserId;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.list_item_comment, null);
        }
        final Comment.CommentData data = comments.get(position);
        bindComment(activity, convertView, data);
        // The flag shows only when this comment's author is the topic's poster.
        convertView.findViewById(R.id.tv_flag).setVisibility(data.userId.equals(topicUserId) ? View.VISIBLE : View.GONE);
        // 显示前几条回复
        LinearLayout replies = (LinearLayout) convertView.findViewById(R.id.ll_replies);
        // Recycled rows still hold the reply views of their previous comment, so they are cleared
        // before the new ones are added.
        replies.removeAllViews();
        // A reply adapter is built for each bind from this comment and the logged-in id. Its views
        // are made fresh, with null convertView, and placed straight into the layout, not into a
        // list.
        CommentReplyListAdapter replyAdapter = new CommentReplyListAdapter(activity, data, UserPrefs.getString("loginUserId"));
        for (int i = 0; i < Math.min(SHOWN_REPLIES, replyAdapter.getCount()); i++) {
            replies.addView(replyAdapter.getView(i, null, replies));
        }
        // The listener is replaced on every bind so it captures this row's current position and
        // data.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent here is the one TopicDetailsActivity.onActivityResult reads
                // back to find which comment to update.
                activity.startActivityForResult(new Intent(activity, CommentReplyDetailsActivity.class)
                        .putExtra("commentsId", data.commentId).putExtra("position", position), 334);
            }
        });
        return convertView;
    }

    /** Fills a list_item_comment view with the comment's author, time, text and like count. */
    public static void bindComment(final Activity activity, View view, final Comment.CommentData data) {
        ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
        ImageLoader.loadCircleImage(activity, data.photo, icon);
        // Tapping the avatar opens the commenter's space with their userId.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, UserSpaceActivity.class).putExtra("userId", data.userId));
            }
        });
        ((TextView) view.findViewById(R.id.tv_name)).setText(data.userName);
        ((TextView) view.findViewById(R.id.tv_time)).setText(data.commentTime);
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.title);
        TextView good = (TextView) view.findViewById(R.id.tv_good);
        good.setText(String.valueOf(data.goodCount));
        // The like count shows as selected only when commentsGoodStatus is "1".
        good.setSelected("1".equals(data.commentsGoodStatus));
    }
}
