/*
 * Shows the user's praise notifications in a pull-to-refresh list and opens the praised topic on
 * tap. Pulling down sends operation 1 with the adapter's first id and prepends the reply. Loading
 * more sends operation 0 with the last id and appends it. Both go through loadPraises, and the
 * refreshing flag set in onRefresh tells the shared callback which end of the list to update and
 * which indicator to stop.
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
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.NewPraise;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.PraiseMessageListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PraiseMessageActivity extends BaseTitleBarActivity implements XListView.ListViewListener {

    @Bind(R.id.list_view)
    XListView mListView;
    private PraiseMessageListAdapter adapter;
    /**
     * True from onRefresh until its reply arrives; false means the pending reply belongs to a load
     * more.
     */
    private boolean refreshing;
    private String refreshTime;
    /**
     * Passed to the adapter. Each page is added to it directly, and then the adapter is notified.
     */
    private List<NewPraise.NewPraiseData> praiseList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_message);
        ButterKnife.bind(this);

        titleBar.setTitle("新的赞");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        mListView.setPullEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        praiseList = new ArrayList<>();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions count header rows, so they are subtracted: with one header,
                // position 1 is praiseList index 0. The range check ignores taps on headers and
                // footers.
                int index = position - mListView.getHeaderViewsCount();
                if (index >= 0 && index < praiseList.size()) {
                    startActivity(new Intent(getContext(), TopicDetailsActivity.class).putExtra("topicId", praiseList.get(index).topicId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        // The list and adapter are set up before startRefresh, so a refresh reply finds them
        // ready.
        adapter = new PraiseMessageListAdapter(this, praiseList);
        mListView.setAdapter(adapter);
        mListView.startRefresh();
        refreshTime = DensityUtil.getCurrentTime();
        mListView.setRefreshTime(refreshTime);
    }

    @Override
    public void onRefresh() {
        refreshTime = DensityUtil.getCurrentTime();
        refreshing = true;
        // Operation 1 is paired with the first item's id.
        loadPraises("1", adapter.getFirstUserId());
    }

    @Override
    public void onLoadMore() {
        // Operation 0 is paired with the last item's id; the reply is appended.
        loadPraises("0", adapter.getLastUserId());
    }

    private void loadPraises(String operation, String itemId) {
        Ion.with(this).load(ApiUrls.messageGoodUrl).
                setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).
                setBodyParameter("itemId", itemId).
                setBodyParameter("operation", operation).as(NewPraise.class).setCallback(new FutureCallback<NewPraise>() {
            @Override
            public void onCompleted(Exception e, NewPraise newPraise) {
                LogUtils.logError("" + newPraise);
                if (newPraise != null) {
                    List<NewPraise.NewPraiseData> page = newPraise.goodList;
                    // A non-empty page is prepended on refresh and appended on load more.
                    if (page != null && page.size() > 0) {
                        if (refreshing) {
                            praiseList.addAll(0, page);
                            mListView.setRefreshTime(refreshTime);
                            mListView.stopRefresh();
                            refreshing = false;
                        } else {
                            praiseList.addAll(page);
                            // false follows a non-empty page, while an empty page on load more
                            // passes true.
                            mListView.stopLoadMore(false);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page still stops whichever indicator is running.
                        if (refreshing) {
                            mListView.setRefreshTime(refreshTime);
                            mListView.stopRefresh();
                            refreshing = false;
                        } else
                            mListView.stopLoadMore(true);
                    }
                } else {
                    // With no reply object, a refresh simply stops, while a load more is marked as
                    // failed.
                    if (refreshing) {
                        mListView.setRefreshTime(refreshTime);
                        mListView.stopRefresh();
                        refreshing = false;
                    } else
                        mListView.loadFailed();
                }
            }
        });
    }
}
