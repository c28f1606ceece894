/*
 * Shows a list of topics from the index topic list endpoint that can be pulled to refresh and
 * extended with load-more. onCreate wires the XListView to this activity and starts a refresh.
 * onRefresh and onLoadMore both call loadTopics with an operation flag and a marker topic id from
 * the adapter. The callback prepends or appends the results to the shared topicList that backs the
 * adapter. Tapping a row opens TopicDetailsActivity for a result, and a returned comment count is
 * written back into that row.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.TopicList;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.HomeTopicListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class Home$Activity  extends BaseTitleBarActivity  implements AdapterView.OnItemClickListener, XListView.ListViewListener {

    @Bind(R.id.sns_list)
    XListView      mListView;
    private HomeTopicListAdapter adapter;
    /**
     * Taken when a refresh starts and shown as the list's refresh time once that refresh ends.
     */
    private String                   refreshTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        ButterKnife.bind(this);
        titleBar.setLogo(R.drawable.logo);
        titleBar.setRightIcon(R.drawable.ic_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Home$Activity.this, PostTopicActivity.class));
            }
        });
        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(this);
        topicList = new ArrayList<TopicListDetail>();
        adapter = new HomeTopicListAdapter(this, topicList);
        mListView.setAdapter(adapter);
        mListView.startRefresh();
        refreshTime = DensityUtil.getCurrentTime();
        mListView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        refreshTime = DensityUtil.getCurrentTime();
        // Operation "1" is paired with the first shown topic id, and the callback puts these
        // results at the front of the list.
        loadTopics("1", adapter.getFirstTopicId());
    }

    @Override
    public void onLoadMore() {
        // Operation "0" is paired with the last topic id, and the callback appends these results.
        loadTopics("0", adapter.getLastTopicId());
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift the adapter positions, so subtracting them maps a tap to a topicList
        // index. A tap on a header gives a negative index and is ignored.
        position -= mListView.getHeaderViewsCount();
        if (position >= 0) {
            // The index is sent as "position" so that onActivityResult can find the same row when
            // request 346 returns.
            startActivityForResult(new Intent(this, TopicDetailsActivity.class).putExtra("topicId", topicList.get(position).topicId).putExtra("position", position), 346);
        }
    }

    /**
     * The adapter is built on this list, and loadTopics and onActivityResult change it in place,
     * so it must stay the same instance.
     */
    private List<TopicListDetail> topicList;

    private void loadTopics(final String operation, String markedId) {
        Ion.with(this).load(ApiUrls.indexTopicListUrl).setBodyParameter("marked_topicId", markedId)
                .setBodyParameter("operation", operation).setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {
            private boolean isRefresh;

            @Override
            public void onCompleted(Exception e, TopicList response) {
                // Only the exact string "1" counts as a refresh; any other operation takes the
                // load-more paths below.
                isRefresh = "1".equals(operation);
                LogUtils.logError("" + response);
                if (response != null) {
                    List<TopicListDetail> topicLists = response.topicList;
                    if (topicLists != null && topicLists.size() > 0) {
                        if (isRefresh) {
                            // Refresh results go to the front of the shared list and load-more
                            // results go to its end.
                            topicList.addAll(0, topicLists);
                            mListView.setRefreshTime(refreshTime);
                            mListView.stopRefresh();
                        } else {
                            topicList.addAll(topicLists);
                            mListView.stopLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isRefresh) {
                            mListView.setRefreshTime(refreshTime);
                            mListView.stopRefresh();
                        } else {
                            // An empty page passes true to stopLoadMore, while a page that added
                            // rows passes false.
                            mListView.stopLoadMore(true);
                        }
                    }
                } else {
                    if (mListView != null) {
                        if (isRefresh) {
                            mListView.setRefreshTime(refreshTime);
                            mListView.stopRefresh();
                        } else {
                            // Only a failed load-more calls loadFailed. A failed refresh is closed
                            // like an empty one, and its time is still updated.
                            mListView.loadFailed();
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logError("SNS onActivityResult");
        // Only an OK result for request 346 that carries data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 346 && data != null) {
            int pos = data.getIntExtra("position", -1);
            if (pos >= 0) {
                // A -1 default marks a missing extra, and either one stops the update. Example:
                // position 2 with commentCount 5, against a stored 3, sets row 2 to 5 and redraws;
                // an equal count skips the redraw.
                int commentCount = data.getIntExtra("commentCount", -1);
                if (commentCount >= 0) {
                    TopicListDetail detail = topicList.get(pos);
                    if (commentCount != detail.commentCount) {
                        detail.commentCount = commentCount;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
