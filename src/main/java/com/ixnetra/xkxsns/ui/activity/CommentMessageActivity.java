/*
 * Lists the comments the server returns for the logged-in user in a pull-to-refresh list, and a
 * tap on one opens its replies. Refresh and load-more both go through loadComments, which sends
 * the id of the first or last shown comment as its anchor. The shared callback then adds the page
 * to the top or bottom of commentList, which the adapter reads. The refreshing flag is set in
 * onRefresh and cleared in the callback, and it is how that callback tells which of the two
 * requests it is answering.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论我的：别人在我的帖子下的评论，点击打开该评论的回复
 */
public class CommentMessageActivity extends BaseTitleBarActivity implements XListView.ListViewListener {

    private XListView mListView;
    private CommentAdapter adapter;
    private boolean refreshing;
    /**
     * Captured when a refresh starts but shown only when its response arrives, so the label gives
     * the time of the request.
     */
    private String refreshTime;
    /**
     * Newest first, because refresh pages go to index 0 and load-more pages go to the end. The
     * adapter and the click handler both index into it directly.
     */
    private List<Comment.CommentData> commentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_message);
        mListView = (XListView) findViewById(R.id.list_view);

        titleBar.setTitle("新的评论");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count the header rows, so the header count is subtracted first.
                // For example, with one header the row at position 3 is commentList.get(2). Taps
                // on header or footer rows fall outside 0..size-1 and are ignored.
                position -= mListView.getHeaderViewsCount();
                if (position >= 0 && position < commentList.size()) {
                    startActivity(new Intent(CommentMessageActivity.this, TopicSimpleReplyActivity.class)
                            .putExtra(TopicSimpleReplyActivity.EXTRA_COMMENTS_ID, commentList.get(position).commentId));
                }
            }
        });
        adapter = new CommentAdapter();
        mListView.setAdapter(adapter);
        mListView.startRefresh();
        refreshTime = DensityUtil.getCurrentTime();
        mListView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        refreshTime = DensityUtil.getCurrentTime();
        refreshing = true;
        // The anchor is the id of the newest shown comment, or null while nothing is shown yet.
        loadComments("1", commentList.isEmpty() ? null : commentList.get(0).commentId);
    }

    @Override
    public void onLoadMore() {
        // Load-more anchors on the oldest shown comment, which is the last element.
        loadComments("0", commentList.isEmpty() ? null : commentList.get(commentList.size() - 1).commentId);
    }

    /**
     * operation 为 "1" 时取 itemId 之前（更新）的评论，为 "0" 时取其后的评论
     */
    private void loadComments(String operation, String itemId) {
        Ion.with(this).load(ApiUrls.commentsMeUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("itemId", itemId)
                .setBodyParameter("operation", operation)
                .as(Comment.class).setCallback(new FutureCallback<Comment>() {
            @Override
            public void onCompleted(Exception e, Comment comment) {
                LogUtils.logError("" + comment);
                // A failed request gives a null comment, and it is treated as "nothing to add",
                // the same as a missing or empty commentsList.
                List<Comment.CommentData> list = comment == null ? null : comment.commentsList;
                boolean empty = list == null || list.isEmpty();
                // On the refresh path stopRefresh runs whether or not the request succeeded.
                // Clearing the flag sends the next response that has no onRefresh before it into
                // the load-more branch.
                if (refreshing) {
                    if (!empty) {
                        commentList.addAll(0, list);
                    }
                    mListView.setRefreshTime(refreshTime);
                    mListView.stopRefresh();
                    refreshing = false;
                } else {
                    if (!empty) {
                        commentList.addAll(list);
                    }
                    // Only a null response counts as a load failure. A successful page that is
                    // empty still goes to stopLoadMore, with empty set to true.
                    if (comment == null) {
                        mListView.loadFailed();
                    } else {
                        mListView.stopLoadMore(empty);
                    }
                }
                // Runs on every response, even one that added nothing.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 一行：评论者的头像、昵称、时间，评论内容与所评论的帖子标题
     */
    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return commentList.size();
        }

        @Override
        public Object getItem(int position) {
            return commentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every text view is set on each call, so a reused row never
            // keeps the previous comment's text.
            if (convertView == null) {
                convertView = View.inflate(CommentMessageActivity.this, R.layout.list_item_new_praise, null);
            }
            Comment.CommentData data = commentList.get(position);
            ImageLoader.loadCircleImage(CommentMessageActivity.this, data.photo, (ImageView) convertView.findViewById(R.id.iv_icon));
            ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.userName);
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.commentTime);
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(data.title);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.parentTitle);
            return convertView;
        }
    }
}
