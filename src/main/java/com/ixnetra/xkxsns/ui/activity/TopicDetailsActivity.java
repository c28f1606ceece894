/*
 * Shows one topic with its poster and body as two list headers above a paged list of comments, and
 * lets the member report it, collect it and comment on it. onCreate sets up the title bar actions
 * and both headers, then loadTopic fetches the topic. The comment adapter is created and the first
 * page requested only after that fetch succeeds. The comments list is the same instance the
 * adapter reads: paging appends to it, a new comment goes to its front, and results from a
 * comment's details screen (request 334) edit an entry in place, each followed by
 * notifyDataSetChanged.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.CollectStatus;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.Topic;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetails;
import com.ixnetra.xkxsns.bean.TopicReply;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.TopicCommentListAdapter;
import com.ixnetra.xkxsns.ui.widget.TopicDetailsHeader;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：帖子内容在列表头部，下面是分页的评论，底部可以发表评论
 */
public class TopicDetailsActivity extends BaseTitleBarActivity implements XListView.ListViewListener {
    /**
     * Read from the "topicId" extra and sent with every request this screen makes; if the extra is
     * absent it is null and is sent as such.
     */
    private String topicId;
    private TopicDetails topicDetails;
    private XListView listView;
    private View userHeader;
    private TopicDetailsHeader header;
    private EditText etComment;
    private TextView tvCollect;
    /**
     * Handed by reference to the adapter in loadTopic, so any change here reaches the list only
     * once notifyDataSetChanged is called.
     */
    private List<Comment.CommentData> comments = new ArrayList<>();
    private TopicCommentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        topicId = getIntent().getStringExtra("topicId");

        titleBar.setTitle("帖子详情");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        titleBar.setPreRightAction("举报").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TopicDetailsActivity.this, TopicReportActivity.class).putExtra("topicId", topicId));
            }
        });
        tvCollect = titleBar.setRightText("收藏");
        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collect();
            }
        });

        listView = (XListView) findViewById(R.id.lv_comments);
        userHeader = View.inflate(this, R.layout.topic_details_user, null);
        // The poster header is added first and with isSelectable false, so it sits above the body
        // header and does not react to taps as a list row.
        listView.addHeaderView(userHeader, null, false);
        // Inflated against the list but not attached, so the layout params from the XML are
        // resolved for a list child; the list adds it itself in the next line.
        header = (TopicDetailsHeader) getLayoutInflater().inflate(R.layout.topic_details_header, listView, false);
        listView.addHeaderView(header);
        // With pull-to-refresh off, onRefresh is left empty and comments only grow through
        // load-more paging.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);

        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }
        });
        loadTopic();
    }

    private void loadTopic() {
        Ion.with(this).load(ApiUrls.topicDetailUrl)
                .setBodyParameter("topicId", topicId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(Topic.class).setCallback(new FutureCallback<Topic>() {
            @Override
            public void onCompleted(Exception e, Topic topic) {
                // On failure the toast shows the server's resmsg when a response was parsed, and
                // the network_error string when topic is null.
                if (topic != null && topic.checkData()) {
                    topicDetails = topic.topicDetail;
                    showPoster();
                    header.setData(topicDetails);
                    // A collectStatus of "1" shows the collected label; any other value, including
                    // null, shows the plain label.
                    tvCollect.setText("1".equals(topicDetails.collectStatus) ? "已收藏" : "收藏");
                    // The adapter needs the poster's userId to flag the poster's own comments,
                    // which is why it can only be built here and not in onCreate.
                    adapter = new TopicCommentListAdapter(TopicDetailsActivity.this, comments, topicId, topicDetails.userId);
                    listView.setAdapter(adapter);
                    // Starts the first page through the list's load-more path. Because of this,
                    // comments are requested only after the topic has loaded.
                    listView.startLoadMore();
                } else {
                    ToastHelper.show(topic != null ? topic.resmsg : getString(R.string.network_error));
                }
            }
        });
    }

    /** The title, who posted the topic, when and where, as the preview shows them. */
    private void showPoster() {
        ((TextView) userHeader.findViewById(R.id.tv_title)).setText(topicDetails.title);
        ImageLoader.loadCircleImage(this, topicDetails.photo, (ImageView) userHeader.findViewById(R.id.iv_icon));
        ((TextView) userHeader.findViewById(R.id.tv_nickname)).setText(topicDetails.userName);
        TextView tvLevel = (TextView) userHeader.findViewById(R.id.tv_level);
        tvLevel.setText(String.format(getString(R.string.level), topicDetails.lv));
        // The selected state lets the level tag's drawable differ by sex: it is selected when sex
        // is 1 and not selected otherwise.
        tvLevel.setSelected(topicDetails.sex == 1);
        ((TextView) userHeader.findViewById(R.id.tv_time)).setText(topicDetails.topicTime);
        ((TextView) userHeader.findViewById(R.id.tv_nation)).setText(topicDetails.postCity);
    }

    @Override
    public void onRefresh() {
    }

    /** The comments older than the last one shown. */
    @Override
    public void onLoadMore() {
        // Paging cursor. The first request sends an empty itemId. After that it sends the
        // commentId of the last comment held, so with 20 comments loaded the next page starts
        // after comments.get(19).
        String last = comments.isEmpty() ? "" : comments.get(comments.size() - 1).commentId;
        Ion.with(this).load(ApiUrls.topicCommentsUrl)
                .setBodyParameter("topicId", topicId)
                .setBodyParameter("itemId", last)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(Comment.class).setCallback(new FutureCallback<Comment>() {
            @Override
            public void onCompleted(Exception e, Comment page) {
                // A null page or a null commentsList counts as a failed load. An empty but present
                // list counts as a page that came back empty.
                if (page != null && page.commentsList != null) {
                    comments.addAll(page.commentsList);
                    adapter.notifyDataSetChanged();
                    // Passes true only when the page came back with no comments.
                    listView.stopLoadMore(page.commentsList.isEmpty());
                } else {
                    listView.loadFailed();
                }
            }
        });
    }

    private void postComment() {
        // When nobody is logged in, the login screen opens and nothing is sent.
        if (needLogin()) {
            return;
        }
        Ion.with(this).load(ApiUrls.topicPostCommentNoJsonUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("topicId", topicId)
                .setBodyParameter("content", etComment.getText().toString())
                .as(TopicReply.class).setCallback(new FutureCallback<TopicReply>() {
            @Override
            public void onCompleted(Exception e, TopicReply reply) {
                if (reply != null && reply.checkData()) {
                    etComment.setText("");
                    // The new comment goes to index 0 so it shows first. The load-more cursor
                    // reads the last element, so it is not affected.
                    comments.add(0, reply.comments);
                    adapter.notifyDataSetChanged();
                    // The result set next carries the "position" extra this screen was opened with
                    // (-1 when absent) and the count read from topicDetails.commentCount.
                    header.increaseCommentCount();
                    // 返回列表页的评论数
                    setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1))
                            .putExtra("commentCount", topicDetails.commentCount));
                }
                // The toast is shown whether the post succeeded or not: the server's resmsg if a
                // reply was parsed, otherwise network_error.
                ToastHelper.show(reply != null ? reply.resmsg : getString(R.string.network_error));
            }
        });
    }

    private void collect() {
        if (needLogin()) {
            return;
        }
        // The label is taken from the collectStatus the server returns, not flipped locally, so a
        // failed request leaves it as it was.
        Ion.with(this).load(ApiUrls.personCollectUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("topicId", topicId)
                .as(CollectStatus.class).setCallback(new FutureCallback<CollectStatus>() {
            @Override
            public void onCompleted(Exception e, CollectStatus status) {
                if (status != null && status.checkData()) {
                    tvCollect.setText("1".equals(status.collectStatus) ? "已收藏" : "收藏");
                }
                ToastHelper.show(status != null ? status.resmsg : getString(R.string.network_error));
            }
        });
    }

    /** A comment's details screen (334) gives back the replies added there and its like count. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 334 && resultCode == Activity.RESULT_OK) {
            // "position" is the adapter position that TopicCommentListAdapter put into the click
            // intent; if it is missing, index 0 is used.
            Comment.CommentData comment = comments.get(data.getIntExtra("position", 0));
            ArrayList<Comment.CommentData2> added = data.getParcelableArrayListExtra("newAddCommentsList");
            // Replies added on the details screen are appended to this comment's reply list. The
            // row still shows at most the first few of them.
            comment.commentsList.addAll(added);
            int goodCount = data.getIntExtra("commentsGoodCount", comment.goodCount);
            // The like state is inferred from which way the count moved. With goodCount 5, a
            // returned 6 sets the status to "1" and the count to 6, a returned 4 sets "0" and 4,
            // and an unchanged 5 leaves both as they are.
            if (goodCount != comment.goodCount) {
                comment.commentsGoodStatus = goodCount > comment.goodCount ? "1" : "0";
                comment.goodCount = goodCount;
            }
            adapter.notifyDataSetChanged();
        }
    }
}
