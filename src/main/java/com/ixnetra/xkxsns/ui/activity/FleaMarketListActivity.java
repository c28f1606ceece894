/*
 * Keeps one items list that it shares with FleaMarketListAdapter. Refresh and load-more both go
 * through requestTopics, whose callback puts the page at the top or bottom of that list according
 * to the operation string it captured. A local broadcast on CommonUtils.ACTION_TOPIC_POSTED
 * restarts a refresh. Its receiver is registered in onCreate, after the list view exists, and
 * unregistered in onDestroy. Tapping a row opens FleaMarketDetailsActivity with that item's
 * itemId.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.MarketList;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.FleaMarketListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场 The market's items, newest first; the title bar leads to the search and to posting an
 * item. A posted item (CommonUtils.notifyTopicPosted) is fetched by a refresh.
 */
public class FleaMarketListActivity extends BaseTitleBarActivity implements XListView.ListViewListener {
    private XListView mListView;
    private FleaMarketListAdapter listAdapter;
    /**
     * This is the same list object the adapter holds, and it is assigned only in onCreate. Pages
     * are added into it in place, and notifyDataSetChanged makes them visible.
     */
    private List<MarketList.MarketListDetail> items;

    /**
     * Calls mListView.startRefresh when a broadcast arrives, so it must not be registered before
     * mListView is assigned.
     */
    private BroadcastReceiver postedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListView.startRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market_list);
        titleBar.setTitle("跳蚤市场");
        titleBar.setLeftIcon(R.drawable.icon_title_back);
        titleBar.setPreRightAction("搜索").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FleaMarketListActivity.this, FleaMarketSearchActivity.class));
            }
        });
        titleBar.setRightText("发布").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FleaMarketListActivity.this, FleaMarketPostTopicActivity.class));
            }
        });

        mListView = (XListView) findViewById(R.id.list_view);
        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns a list position into an index in items. Taps
                // on header or footer rows fall outside the range and do nothing.
                position = position - mListView.getHeaderViewsCount();
                if (position >= 0 && position < items.size()) {
                    startActivity(new Intent(FleaMarketListActivity.this, FleaMarketDetailsActivity.class)
                            .putExtra("topicId", items.get(position).itemId));
                }
            }
        });

        items = new ArrayList<>();
        listAdapter = new FleaMarketListAdapter(this, items);
        mListView.setAdapter(listAdapter);
        LocalBroadcastManager.getInstance(this).registerReceiver(postedReceiver,
                new IntentFilter(CommonUtils.ACTION_TOPIC_POSTED));
        mListView.startRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so a later broadcast cannot start a refresh on a
        // destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(postedReceiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The anchor comes from the adapter's first item, and the load-more anchor comes from its
        // last.
        requestTopics("1", listAdapter.getFirstItemId());
    }

    @Override
    public void onLoadMore() {
        requestTopics("0", listAdapter.getLastItemId());
    }

    /**
     * Refresh ("1") asks for the items newer than the first shown and puts them on top; load-more
     * ("0") asks for those older than the last shown and appends them.
     */
    private void requestTopics(final String operation, String topicId) {
        Ion.with(this).load(ApiUrls.findTopicListUrl)
                .setBodyParameter("operation", operation)
                .setBodyParameter("topicId", topicId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(MarketList.class).setCallback(new FutureCallback<MarketList>() {
            @Override
            public void onCompleted(Exception error, MarketList marketList) {
                // operation is captured as final, so each response takes the branch of its own
                // request, even when a refresh and a load-more overlap.
                boolean isRefresh = "1".equals(operation);
                // On a failed request nothing is added. A refresh only stops its spinner, while a
                // load-more reports loadFailed.
                if (marketList == null) {
                    if (isRefresh) {
                        mListView.stopRefresh();
                    } else {
                        mListView.loadFailed();
                    }
                    return;
                }
                List<MarketList.MarketListDetail> page = marketList.topicList;
                boolean empty = page == null || page.isEmpty();
                if (!empty) {
                    // The insert index is 0 for a refresh and items.size() for load-more. For
                    // example, with 10 items a load-more page of 5 lands at 10..14. A refresh page
                    // of 3 lands at 0..2 and moves the old items to 3..12.
                    items.addAll(isRefresh ? 0 : items.size(), page);
                    listAdapter.notifyDataSetChanged();
                }
                if (isRefresh) {
                    mListView.stopRefresh();
                } else {
                    // A successful empty page still ends load-more, with empty set to true.
                    mListView.stopLoadMore(empty);
                }
            }
        });
    }
}
