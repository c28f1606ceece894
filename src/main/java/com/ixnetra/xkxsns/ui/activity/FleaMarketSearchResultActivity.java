/*
 * Shows flea market items that match a keyword in a pull-to-refresh list, and lets the user open
 * an item or change the keyword. The keyword arrives in the key extra, and onCreate starts a
 * refresh. onRefresh and onLoadMore both call requestTopics with the adapter's first or last item
 * id. Each Ion response is added to the results list shared with the adapter: at the top on
 * refresh, at the end on load more. Tapping the query bar opens the search screen for result under
 * request 349; a new key clears the list and refreshes.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.MarketList;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.base.BaseNoTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.FleaMarketListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场搜索结果页面 此页面有搜索条(FleaMarketSearchActivity)
 */
public class FleaMarketSearchResultActivity extends BaseNoTitleBarActivity implements View.OnClickListener, XListView
        .ListViewListener {
    @Bind(R.id.fl_title)
    FrameLayout flTitle;

    @Bind(R.id.list_view)
    XListView mListView;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.query)
    TextView tvQuery;

    private String keyword;
    private FleaMarketListAdapter listAdapter;
    private List<MarketList.MarketListDetail> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flea_market_search_result);
        ButterKnife.bind(this);
        // From API 19 the title bar gets top padding equal to the status bar height.
        if (Build.VERSION.SDK_INT >= 19) {
            flTitle.setPadding(0, DensityUtil.getStatusBarHeight(this), 0, 0);
        }

        keyword = getIntent().getStringExtra("key");

        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows are subtracted before indexing results; a negative value means a
                // header was tapped and is ignored.
                position = position - mListView.getHeaderViewsCount();
                if (position >= 0) {
                    startActivity(new Intent(FleaMarketSearchResultActivity.this, FleaMarketDetailsActivity
                            .class).putExtra("topicId", results.get(position).itemId));
                }
            }
        });

        // results is shared with the adapter, so it is only changed in place and then followed by
        // a notify call.
        results = new ArrayList<>();
        listAdapter = new FleaMarketListAdapter(this, results);
        mListView.setAdapter(listAdapter);
        mListView.startRefresh();

        tvQuery.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Operation "1" marks a refresh keyed on the first shown item; onLoadMore sends "0" with
        // the last item's id.
        requestTopics("1", listAdapter.getFirstItemId());
    }

    @Override
    public void onLoadMore() {
        requestTopics("0", listAdapter.getLastItemId());
    }

    private void requestTopics(final String operation, String topicId) {
        Ion.with(this).load(ApiUrls.findTopicListUrl)
                .setBodyParameter("operation", operation)
                .setBodyParameter("topicId", topicId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("key", keyword)
                .as(MarketList.class).setCallback(new FutureCallback<MarketList>() {

            private boolean isRefresh;

            @Override
            public void onCompleted(Exception error, MarketList marketList) {
                // operation is fixed for each request, so this records which of the two calls the
                // response answers.
                isRefresh = "1".equals(operation);

                LogUtils.logError(marketList + "");
                if (marketList != null) {
                    List<MarketList.MarketListDetail> items = marketList.topicList;
                    if (items != null && items.size() > 0) {
                        if (isRefresh) {
                            // Refresh items are inserted at index 0, so items already shown stay
                            // below them.
                            results.addAll(0, items);
                            mListView.stopRefresh();
                        } else {
                            results.addAll(items);
                            // stopLoadMore gets false after a page that held items and true after
                            // an empty page.
                            mListView.stopLoadMore(false);
                        }
                        listAdapter.notifyDataSetChanged();
                    } else {
                        if (isRefresh) {
                            mListView.stopRefresh();
                        } else {
                            mListView.stopLoadMore(true);
                        }
                    }
                } else {
                    // A null list, as on a failed request, ends a refresh quietly but marks a load
                    // more as failed.
                    if (mListView != null) {
                        if (isRefresh) {
                            mListView.stopRefresh();
                        } else {
                            mListView.loadFailed();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.query:
                startActivityForResult(new Intent(this, FleaMarketSearchActivity.class).putExtra("isStart",
                        false), 349);
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 349) {
                String key = data.getStringExtra("key");
                // A blank key leaves the current keyword and results as they are.
                if (!TextUtils.isEmpty(key)) {
                    keyword = key;
                    // Clearing first keeps the new keyword's refresh from prepending onto the
                    // previous keyword's results.
                    results.clear();
                    listAdapter.notifyDataSetChanged();
                    mListView.startRefresh();
                }
            }
        }
    }
}
