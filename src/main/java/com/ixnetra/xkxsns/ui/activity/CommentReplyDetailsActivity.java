/*
 * Loads one comment and its replies using the commentsId extra, shows the comment as the list
 * header and shows the replies through CommentReplyListAdapter. The replyTo field picks the target
 * of the next reply. Tapping the header clears it, tapping a reply sets it, and a successful send
 * clears it again. Sending and liking both check login first, and on success each calls
 * updateResult, which rewrites the activity result every time. comment and adapter are assigned
 * only when the load succeeds, and replyTo, sendReply, like and updateResult all read them.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.BaseBean;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.bean.CommentReply;
import com.ixnetra.xkxsns.bean.TopicReply;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.CommentReplyListAdapter;
import com.ixnetra.xkxsns.ui.adapter.TopicCommentListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;

/**
 * 评论详情：评论与它的回复，可以回复评论或其中的回复，可以给评论点赞。
 * 返回新增的回复（newAddCommentsList）、评论在列表中的位置（position）与点赞数（commentsGoodCount）
 */
public class CommentReplyDetailsActivity extends BaseTitleBarActivity implements CommentReplyListAdapter.OnCommentClickListener {
    /**
     * Comes from the launching intent and is sent with the load, the reply and the like requests.
     */
    private String commentsId;
    private Comment.CommentData comment;
    private XListView listView;
    private View header;
    private EditText etComment;
    private CommentReplyListAdapter adapter;
    // 正在回复的回复，null 时回复评论本身
    private Comment.CommentData2 replyTo;
    /**
     * Holds every reply the server confirms during this visit, in order. It goes back whole in
     * each result, so a later update still carries the earlier replies.
     */
    private ArrayList<Comment.CommentData2> added = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        commentsId = getIntent().getStringExtra("commentsId");
        titleBar.setTitle("评论详情");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        listView = (XListView) findViewById(R.id.lv_comments);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // Passing the list as parent with attachToRoot false gives the header layout params
        // generated by the list, and addHeaderView then attaches it.
        header = getLayoutInflater().inflate(R.layout.list_item_comment, listView, false);
        listView.addHeaderView(header);
        header.findViewById(R.id.tv_good).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyTo(null);
            }
        });
        etComment = (EditText) findViewById(R.id.et_comment);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });

        Ion.with(this).load(ApiUrls.topicSubCommentsUrl)
                .setBodyParameter("commentsId", commentsId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(TopicReply.class).setCallback(new FutureCallback<TopicReply>() {
            @Override
            public void onCompleted(Exception e, TopicReply reply) {
                // Only a non-null response that passes checkData is shown. Otherwise the toast
                // shows the server's resmsg, or the network-error string when the request itself
                // failed.
                if (reply != null && reply.checkData()) {
                    comment = reply.comments;
                    // The header is filled by the same static binder the topic comment list uses
                    // for its rows.
                    TopicCommentListAdapter.bindComment(CommentReplyDetailsActivity.this, header, comment);
                    adapter = new CommentReplyListAdapter(CommentReplyDetailsActivity.this, comment, UserPrefs.getString("loginUserId"));
                    adapter.setOnCommentClickListener(CommentReplyDetailsActivity.this);
                    listView.setAdapter(adapter);
                } else {
                    ToastHelper.show(reply != null ? reply.resmsg : getString(R.string.network_error));
                }
            }
        });
    }

    /** 点击回复内容，回复这条回复的用户 */
    @Override
    public void onCommentClick(Comment.CommentData2 commentData2) {
        replyTo(commentData2);
    }

    private void replyTo(Comment.CommentData2 reply) {
        replyTo = reply;
        // With no reply chosen, the hint names the comment's author. Otherwise it names the author
        // of the chosen reply.
        etComment.setHint(reply == null ? "回复" + comment.userName : "回复" + reply.userName);
    }

    private void sendReply() {
        if (needLogin()) {
            return;
        }
        // parentUserId is "" when replying to the comment itself and the chosen reply's user id
        // otherwise. topicId comes from the loaded comment.
        Ion.with(this).load(ApiUrls.topicPostCommentNoJsonUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("topicId", comment.topicId)
                .setBodyParameter("commentsId", commentsId)
                .setBodyParameter("parentUserId", replyTo == null ? "" : replyTo.userId)
                .setBodyParameter("content", etComment.getText().toString())
                .as(CommentReply.class).setCallback(new FutureCallback<CommentReply>() {
            @Override
            public void onCompleted(Exception e, CommentReply reply) {
                if (reply != null && reply.checkData()) {
                    etComment.setText("");
                    // Confirmed replies go both to added, for the result, and to the adapter, for
                    // the screen. replyTo(null) then points the next reply back at the comment.
                    added.addAll(reply.commentsList);
                    adapter.addComments(reply.commentsList);
                    replyTo(null);
                    updateResult();
                }
                // The toast shows on success as well, using the server's resmsg.
                ToastHelper.show(reply != null ? reply.resmsg : getString(R.string.network_error));
            }
        });
    }

    /** 给评论点赞或取消点赞 */
    private void like() {
        if (needLogin()) {
            return;
        }
        Ion.with(this).load(ApiUrls.topicCommentsGoodUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("commentsId", commentsId)
                .as(BaseBean.class).setCallback(new FutureCallback<BaseBean>() {
            @Override
            public void onCompleted(Exception e, BaseBean bean) {
                if (bean != null && bean.checkData()) {
                    // The new state is flipped locally, not read from the response. Status "1"
                    // becomes "0" and goodCount drops by one, and any other status becomes "1" and
                    // goodCount rises by one. For example, status "0" with count 5 becomes "1"
                    // with count 6.
                    boolean liked = !"1".equals(comment.commentsGoodStatus);
                    comment.commentsGoodStatus = liked ? "1" : "0";
                    comment.goodCount += liked ? 1 : -1;
                    TopicCommentListAdapter.bindComment(CommentReplyDetailsActivity.this, header, comment);
                    updateResult();
                } else {
                    ToastHelper.show(bean != null ? bean.resmsg : getString(R.string.network_error));
                }
            }
        });
    }

    private void updateResult() {
        // position echoes the caller's extra, or -1 if it was absent, so the caller can tell which
        // comment row to update with the new replies and count.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("newAddCommentsList", added)
                .putExtra("position", getIntent().getIntExtra("position", -1))
                .putExtra("commentsGoodCount", comment.goodCount));
    }
}
