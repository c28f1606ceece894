/*
 * Shows the replies under one comment, each as a single text row built from styled, clickable
 * spans. The reply list is the comment's own commentsList, so addComments appends to that same
 * list and the last-reply getters read its end. Rows are display-only because isEnabled is false
 * everywhere; interaction comes from the spans, where tapping a name opens that user's space and
 * tapping the text calls the registered OnCommentClickListener. Colours are read once in the
 * constructor and reused on every bind.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.util.SpannableBuilder;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;

import java.util.List;

public class CommentReplyListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Same list object as commentData.commentsList, so changes made here show through commentData
     * too.
     */
    private List<Comment.CommentData2> comments;
    private Comment.CommentData commentData;
    private int grayColor;
    private int blackColor;
    /**
     * Compared with the reply author's and reply target's ids to decide when to add the flag tag.
     */
    private String currentUserId;
    private int flagTextColor;
    private int flagBgColor;
    private OnCommentClickListener clickListener;

    public CommentReplyListAdapter(Context context, Comment.CommentData commentData, String currentUserId) {
        this.context = context;
        this.commentData = commentData;
        // commentsList must not be null: getCount, addComments and the getters use it without
        // checks.
        comments = this.commentData.commentsList;
        this.currentUserId = currentUserId;
        blackColor = this.context.getResources().getColor(R.color.my_black);
        grayColor = this.context.getResources().getColor(R.color.my_gray);
        flagBgColor = this.context.getResources().getColor(R.color.user_flag_bg);
        flagTextColor = this.context.getResources().getColor(R.color.user_flag_text_color);
    }

    public void addComments(List<Comment.CommentData2> comments) {
        // Appends in order with no duplicate check; a null argument throws.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    public String getLastCommentId() {
        int index = comments.size() - 1;
        // Returns null when there are no replies, so callers must check.
        return index >= 0 ? comments.get(index).commentId : null;
    }

    public Comment.CommentData2 getLastComment() {
        int index = comments.size() - 1;
        return index >= 0 ? comments.get(index) : null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Rows never take list clicks or focus; taps are handled by the spans inside the text.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    public Comment.CommentData2 getComment(int position) {
        return comments.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_comment_reply, null);
        }
        ViewHolder holder = ViewHolder.fromView(convertView);
        Comment.CommentData2 cmtData = getComment(position);
        bindContent(cmtData, holder.tvContent);
        return convertView;
    }

    private void bindContent(final Comment.CommentData2 data, TextView contentView) {
        String commentUserName = data.userName;

        // Nothing is built when the reply's author name is null, and the row is emptied.
        if (commentUserName != null) {
            final int mySize = context.getResources().getDimensionPixelSize(R.dimen.dp12);
            final int flagTextSize = context.getResources().getDimensionPixelSize(R.dimen.dp10);

            final String currentUserId = this.currentUserId;
            final String publisherId = commentData.userId;
            final String userId = data.userId;
            final int type = data.commentType;
            SpannableBuilder builder = new SpannableBuilder();

            // The author's name opens their UserSpaceActivity; NEW_TASK lets the start work when
            // context is not an activity.
            builder.addBoldClickable(commentUserName, mySize, blackColor, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, UserSpaceActivity.class)
                            .putExtra("userId", userId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            // userId must not be null; when the author is the current user, a flag tag follows the
            // name after an indent.
            if (userId.equals(currentUserId)) {
                builder.addIndent();
                builder.addBackgroundTag(" " + context.getString(R.string.user_flag) + " ", flagTextSize, flagTextColor, flagBgColor);
            }

            final String replyUserId = data.parentUserId;
            // Type 2 adds a reply-to part naming the parent author and linking to that user,
            // flagged the same way when it is the current user; parentUserId must then be
            // non-null.
            if (type == 2) {
                builder.addClickable(String.format(context.getString(R.string.reply_to), data.parentUserName), mySize, blackColor, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, UserSpaceActivity.class)
                                .putExtra("userId", replyUserId)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                if (replyUserId.equals(currentUserId)) {
                    builder.addIndent();
                    builder.addBackgroundTag(" " + context.getString(R.string.user_flag) + " ", flagTextSize, flagTextColor, flagBgColor);
                }
            }

            // The colon separator is added with no listener.
            builder.addBoldClickable("：", mySize, blackColor, null);
            String content = data.title;
            // Null or empty text adds nothing after the colon; clickListener is read at tap time,
            // so a listener set later still applies.
            if (!TextUtils.isEmpty(content)) {
                builder.addClickable(content, mySize, grayColor, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onCommentClick(data);
                        }
                    }
                });
            }

            builder.applyTo(contentView);
        } else {
            contentView.setText(null);
        }
    }

    public void setOnCommentClickListener(OnCommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static class ViewHolder {
        @Bind(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }

        public static ViewHolder fromView(View rootView) {
            ViewHolder holder = (ViewHolder) rootView.getTag();
            if (holder == null) {
                holder = new ViewHolder(rootView);
                rootView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Receives the tapped reply; only the text span calls it, and only when a listener is set.
     */
    public interface OnCommentClickListener {

        void onCommentClick(Comment.CommentData2 commentData2);

    }
}
