/*
 * Loads the label's info first, and only a successful info response requests the first page of
 * topics, so a failed info load leaves the grid empty. Later pages load when scrolling stops with
 * the last topic visible, anchored on the adapter's last topic id. Each page is appended to
 * topics, which the adapter shares. The title-bar button toggles following after a login check and
 * shows the state the server returns.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.FocusLabelStatus;
import com.ixnetra.xkxsns.bean.LabelInfo;
import com.ixnetra.xkxsns.bean.TopicById;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.TopicByLabelAdapter;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签页：标签名称、关注按钮与带有该标签的帖子，滑到底部加载更多
 */
public class TopicByLabelActivity extends BaseTitleBarActivity {
    private String labelId;
    private TextView tvFocus;
    /**
     * This is the same list the adapter reads, and it is only ever appended to.
     */
    private List<TopicById.TopicByIdData> topics = new ArrayList<>();
    private TopicByLabelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_by_label);
        labelId = getIntent().getStringExtra("labelId");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        tvFocus = titleBar.setRightText("关注");
        tvFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focus();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.grid_view);
        adapter = new TopicByLabelAdapter(this, topics);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This grid has no header rows, so position indexes topics directly.
                startActivity(new Intent(TopicByLabelActivity.this, TopicDetailsActivity.class).putExtra("topicId", topics.get(position).topicId));
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Three conditions must hold: scrolling has stopped, topics is not empty and the
                // last visible position is the last topic. For example, with 20 topics, stopping
                // with position 19 visible requests the page after the adapter's last topic. The
                // empty check leaves the first page to the info callback.
                if (scrollState == SCROLL_STATE_IDLE && !topics.isEmpty() && view.getLastVisiblePosition() == topics.size() - 1) {
                    loadTopics(adapter.getLastTopicId());
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        Ion.with(this).load(ApiUrls.labelInfoUrl)
                .setBodyParameter("labelId", labelId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(LabelInfo.class).setCallback(new FutureCallback<LabelInfo>() {
            @Override
            public void onCompleted(Exception e, LabelInfo label) {
                if (label != null && label.checkData()) {
                    titleBar.setTitle(label.title);
                    tvFocus.setText("1".equals(label.focusLabelStatus) ? "已关注" : "关注");
                    // An empty anchor asks for the first page.
                    loadTopics("");
                } else {
                    ToastHelper.show(label != null ? label.resmsg : getString(R.string.network_error));
                }
            }
        });
    }

    /** The topics after the topic lastTopicId ("" for the first page). */
    private void loadTopics(String lastTopicId) {
        Ion.with(this).load(ApiUrls.labelTopicListUrl)
                .setBodyParameter("labelId", labelId)
                .setBodyParameter("operation", "0")
                .setBodyParameter("marked_topicId", lastTopicId)
                .as(TopicById.class).setCallback(new FutureCallback<TopicById>() {
            @Override
            public void onCompleted(Exception e, TopicById page) {
                // A failed request or a missing topicList adds nothing and shows no message.
                if (page != null && page.topicList != null) {
                    topics.addAll(page.topicList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void focus() {
        if (needLogin()) {
            return;
        }
        Ion.with(this).load(ApiUrls.labelFocusUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("token", UserPrefs.getString("token"))
                .setBodyParameter("labelId", labelId)
                .as(FocusLabelStatus.class).setCallback(new FutureCallback<FocusLabelStatus>() {
            @Override
            public void onCompleted(Exception e, FocusLabelStatus status) {
                if (status != null && status.checkData()) {
                    // The button text follows the server's returned focusLabelStatus, with "1"
                    // meaning followed, instead of flipping locally.
                    tvFocus.setText("1".equals(status.focusLabelStatus) ? "已关注" : "关注");
                }
                // The toast shows after success as well, using the server's resmsg.
                ToastHelper.show(status != null ? status.resmsg : getString(R.string.network_error));
            }
        });
    }
}
