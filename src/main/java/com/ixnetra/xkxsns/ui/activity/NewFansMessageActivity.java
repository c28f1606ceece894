/*
 * Lists new-fan entries from the server in a pull-to-refresh list. onCreate sets up the list and
 * an adapter over the shared fansList, then starts a refresh. onRefresh and onLoadMore both call
 * loadFans, which posts to messageFansListUrl and parses a NewFans reply. The callback uses
 * isRefreshing to tell the two apart: it prepends refreshed items or appends loaded ones, then
 * ends the matching list state. Tapping an entry opens UserSpaceActivity with that entry's userId.
 */
package com.ixnetra.xkxsns.ui.activity;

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
import com.ixnetra.xkxsns.bean.NewFans;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.NewFansMessageListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增粉丝消息
 */

public class NewFansMessageActivity extends BaseTitleBarActivity implements XListView.ListViewListener {

    @Bind(R.id.list_view)
    XListView mListView;

    /**
     * Shared by the adapter, the callback and the click handler: replies are added to this same
     * list, the adapter is then told to redraw, and taps read entries from it by index.
     */
    private List<NewFans.NewFansData> fansList;
    private NewFansMessageListAdapter fansAdapter;

    /**
     * Time taken when a refresh starts, shown on the list once that refresh's reply arrives.
     */
    private String refreshTime;
    /**
     * Set only by onRefresh and cleared when its reply arrives; while it is false, any reply is
     * handled as a load-more.
     */
    private boolean isRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_fans_message);
        ButterKnife.bind(this);

        titleBar.setTitle("新的粉丝");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        fansList = new ArrayList<>();
        fansAdapter = new NewFansMessageListAdapter(this, fansList);
        mListView.setAdapter(fansAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                position -= mListView.getHeaderViewsCount();//列表带有头部,position需要减去头部数量,否则集合越界
                // A tap on a header gives a negative index, e.g. position 0 with one header
                // becomes -1, and is skipped.
                if (position >= 0) {
                    Intent intent = new Intent(NewFansMessageActivity.this, UserSpaceActivity.class);
                    intent.putExtra("userId", fansList.get(position).userId);
                    startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        mListView.startRefresh();
        // Records the opening time and shows it on the list as the refresh time.
        refreshTime = DensityUtil.getCurrentTime();
        mListView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        refreshTime = DensityUtil.getCurrentTime();
        isRefreshing = true;
        // A refresh sends operation "1" with the first item's id, anchored on the top of the list.
        loadFans("1", fansAdapter.getFirstItemId());
    }

    @Override
    public void onLoadMore() {
        // A load-more sends operation "0" with the last item's id and leaves isRefreshing false.
        loadFans("0", fansAdapter.getLastItemId());
    }

    /**
     * operation为加载更多时itemId为最后一个item
     */
    private void loadFans(String operation, String itemId) {
        Ion.with(this)
                .load(ApiUrls.messageFansListUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("itemId", itemId)
                .setBodyParameter("operation", operation)
                .as(NewFans.class)
                .setCallback(new FutureCallback<NewFans>() {
                    @Override
                    public void onCompleted(Exception e, NewFans response) {
                        // Logs the reply even when it is null, in which case the logged string is
                        // "null".
                        LogUtils.logError("" + response);
                        if (response != null) {
                            List<NewFans.NewFansData> items = response.fansList;
                            // An empty or missing fansList still ends the pending refresh or
                            // load-more below, without changing the list.
                            if (items != null && items.size() > 0) {
                                if (isRefreshing) {
                                    // Refreshed items go in front: with [A, B] shown and [C, D]
                                    // returned, the list becomes [C, D, A, B].
                                    fansList.addAll(0, items);
                                    mListView.setRefreshTime(refreshTime);
                                    mListView.stopRefresh();
                                    isRefreshing = false;
                                } else {
                                    // Loaded items go at the end, so [A, B] plus [E] becomes [A,
                                    // B, E]. stopLoadMore gets false here and true when a page
                                    // comes back empty.
                                    fansList.addAll(items);
                                    mListView.stopLoadMore(false);
                                }
                                fansAdapter.notifyDataSetChanged();
                            } else {
                                if (isRefreshing) {
                                    mListView.setRefreshTime(refreshTime);
                                    mListView.stopRefresh();
                                    isRefreshing = false;
                                } else {
                                    mListView.stopLoadMore(true);
                                }
                            }
                        } else { // 暂时没有返回值
                            // A null response (the request failed) ends a refresh like an empty
                            // page, but a load-more shows the failure, which a tap retries.
                            if (isRefreshing) {
                                mListView.setRefreshTime(refreshTime);
                                mListView.stopRefresh();
                                isRefreshing = false;
                            } else {
                                mListView.loadFailed();
                            }
                        }
                    }
                });
    }
}
