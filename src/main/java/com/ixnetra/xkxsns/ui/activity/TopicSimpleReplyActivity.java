/*
 * Shows one reply, looked up by the comments id in the intent, with its parent topic's title above
 * it. onCreate starts a spinning loader and requests the reply. On success, showCommentHeader adds
 * the title header, wires the title bar's right text to open the full topic, and gives the comment
 * adapter a one-item list. onActivityResult merges new sub-replies and like-count changes returned
 * under request code 334 into that item and redraws the list.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.Comment;
import com.ixnetra.xkxsns.bean.TopicDetailsBean.TopicDetails;
import com.ixnetra.xkxsns.bean.TopicReply;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.TopicCommentListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子回复列表
 */
public class TopicSimpleReplyActivity extends BaseTitleBarActivity {
    /**
     * Intent key the caller must fill with the reply id; without it, none of the setup below runs.
     */
    public static final String EXTRA_COMMENTS_ID = "commentsId";
    @Bind(R.id.lv_simple_details)   XListView lvSimpleDetails;
    @Bind(R.id.progress_bar)   ImageView pb;
    @Bind(R.id.tv_error)   TextView tvError;
    /**
     * Built from the loaded reply only to hand its topic id and parent user id to the adapter.
     */
    private TopicDetails topicDetails;
    /**
     * Holds the one loaded reply; onActivityResult indexes it by the returned position.
     */
    private List<Comment.CommentData> commentList;
    private TopicCommentListAdapter adapter;
    private String commentsId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both early returns stop before setContentView and the request, and neither one finishes
        // the activity.
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        commentsId = intent.getStringExtra(EXTRA_COMMENTS_ID);
        if(TextUtils.isEmpty(commentsId)){
            return;
        }
        setContentView(R.layout.activity_topic_simple);
        ButterKnife.bind(this);
        initTitleBar();

        // Load-more and refresh are both off, since the list only ever shows one reply.
        lvSimpleDetails.setPullEnable(true);
        lvSimpleDetails.setPullLoadEnable(false);
        lvSimpleDetails.setPullRefreshEnable(false);
        lvSimpleDetails.setHeaderDividersEnabled(false);
        lvSimpleDetails.setFooterDividersEnabled(false);

        // The loader's parent container is shown along with the spinning image, and the error text
        // stays hidden until the request settles.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        ((View) pb.getParent()).setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.INVISIBLE);
        pb.startAnimation(animation);

        Builders.Any.B request = Ion.with(this).load(ApiUrls.positionFloorUrl);
        // Posts the comments id and the stored user id, and parses the response as TopicReply.
        request.setBodyParameter("commentsId", commentsId).setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(TopicReply.class).setCallback(new FutureCallback<TopicReply>() {
            @Override public void onCompleted(Exception e, TopicReply topicReply) {
                LogUtils.logError("" + topicReply);
                // The spinner and its container are hidden on every outcome before the code
                // chooses what to show.
                pb.clearAnimation();
                pb.setVisibility(View.INVISIBLE);
                ((View) pb.getParent()).setVisibility(View.INVISIBLE);
                // A missing response, or one without comments, shows the not-found text in its
                // container instead of the list.
                if(topicReply != null && topicReply.comments != null){
                    showCommentHeader(topicReply.comments);
                } else{
                    tvError.setText("帖子找不到了");
                    ((View) tvError.getParent()).setVisibility(View.VISIBLE);
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showCommentHeader(Comment.CommentData data) {
        if(data != null){
            final String topicId = data.topicId;
            // Replaces the right text set in initTitleBar with one that has a click handler,
            // because the topic id is only known after loading.
            TextView tvRight = titleBar.setRightText(getString(R.string.right_text));
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    startActivity(new Intent(TopicSimpleReplyActivity.this, TopicDetailsActivity.class)
                            .putExtra("topicId", topicId));
                }
            });
            View headerView = View.inflate(this, R.layout.topic_simple_header, null);
            TextView textView = (TextView) headerView.findViewById(R.id.tv_title);
            textView.setText(data.parentTitle);

            // Added before setAdapter so the header is in place when the adapter is attached.
            lvSimpleDetails.addHeaderView(headerView);

            commentList = new ArrayList<>();
            commentList.add(data);
            topicDetails = new TopicDetails();
            topicDetails.userId = data.parentUserId;
            topicDetails.topicId = topicId;

            adapter = new TopicCommentListAdapter(this, commentList, topicDetails.topicId, topicDetails.userId);
            lvSimpleDetails.setAdapter(adapter);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 334){
                ArrayList newCommentsList = data.getParcelableArrayListExtra("newAddCommentsList");
                // A missing position defaults to -1, which skips the whole merge; a missing like
                // count of -1 skips only the like update.
                int position = data.getIntExtra("position", -1);
                int commentsGoodCount = data.getIntExtra("commentsGoodCount", -1);
                LogUtils.logError("position ：" + position + "，commentsGoodCount ：" + commentsGoodCount);
                if(position >= 0){
                    boolean needRefresh = false;
                    Comment.CommentData commentData = commentList.get(position);
                    if(newCommentsList != null && newCommentsList.size() > 0){
                        // New sub-replies are appended to the reply's own nested list.
                        commentData.commentsList.addAll(newCommentsList);
                        needRefresh = true;
                    }
                    // 这里修改数据源中的点赞数
                    if(commentsGoodCount >= 0){
                        // The like status follows the direction of change: with goodCount 5, a
                        // returned 4 sets status "0" and count 4, a returned 6 sets status "1" and
                        // count 6, and an equal count changes nothing.
                        if(commentData.goodCount > commentsGoodCount){// 点赞数减少了
                            commentData.commentsGoodStatus = "0";
                            commentData.goodCount = commentsGoodCount;// 修改其真实值
                            needRefresh = true;
                        } else if(commentData.goodCount < commentsGoodCount){
                            commentData.commentsGoodStatus = "1";
                            commentData.goodCount = commentsGoodCount;// 修改其真实值
                            needRefresh = true;
                        }
                    }
                    // The list is redrawn only when replies were added or the like count changed.
                    if(needRefresh){/*更新列表*/
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void initTitleBar() {
        titleBar.setTitle("我的回帖");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        // Shown without a click handler until showCommentHeader replaces it after a successful
        // load.
        titleBar.setRightText(getString(R.string.right_text));
    }
}
