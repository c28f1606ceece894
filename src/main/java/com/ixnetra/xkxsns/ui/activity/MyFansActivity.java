/*
 * Lists the users who follow the logged-in user, one page per load-more request, in an XListView.
 * Pull-to-refresh is off and onRefresh is empty, so loading runs only through onLoadMore.
 * onLoadMore posts loginUserId and the current pageIndex with Ion, and each callback tells the
 * list how the load ended. pageIndex advances only when a page brings items.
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
import com.ixnetra.xkxsns.bean.Fans;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.MyFansListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseTitleBarActivity implements XListView.ListViewListener {


    @Bind(R.id.lv_fans_list)
    XListView lvFansList;

    private MyFansListAdapter adapter;
    private List<Fans.FansData> fans;
    /**
     * Starts at 1 and rises only after a page with items. For example, if pages 1 and 2 return
     * users, the next request asks for page 3. An empty or failed page leaves it unchanged, so
     * that page is requested again.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        initList();
    }

    private void initList() {
        titleBar.setTitle(getString(R.string.my_fans));
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        // Only the load-more footer is enabled, matching the empty onRefresh.
        lvFansList.setPullLoadEnable(true);
        lvFansList.setPullRefreshEnable(false);
        lvFansList.setHeaderDividersEnabled(false);
        lvFansList.setFooterDividersEnabled(false);
        lvFansList.setXListViewListener(this);
        fans = new ArrayList<>();
        adapter = new MyFansListAdapter(getApplicationContext(), fans);
        lvFansList.setAdapter(adapter);
        lvFansList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list can hold header rows, so their count is subtracted first; a tap on a
                // header gives a negative position and is ignored.
                position = position - lvFansList.getHeaderViewsCount();
                if (position >= 0) {
                    startActivity(new Intent(MyFansActivity.this, UserSpaceActivity.class).putExtra("userId", fans.get(position).userId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        // Starts the first page through the list's load-more state instead of calling loadFans
        // directly.
        lvFansList.startLoadMore();
    }

    private void loadFans(String page) {
        Ion.with(this).load(ApiUrls.personFocusMyUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).setBodyParameter("page", page).as(Fans.class).setCallback(new FutureCallback<Fans>() {
            @Override
            public void onCompleted(Exception e, Fans response) {
                LogUtils.logError(response + "");
                // A null response, for example on a network error, calls loadFailed. An empty
                // userList calls stopLoadMore(true), and a page with users calls
                // stopLoadMore(false).
                if (response != null) {
                    List<Fans.FansData> data = response.userList;
                    if (data != null && data.size() > 0) {
                        adapter.addItems(response.userList);
                        pageIndex++;
                        lvFansList.stopLoadMore(false);
                    } else {
                        lvFansList.stopLoadMore(true);
                    }
                } else if (lvFansList != null) {
                    lvFansList.loadFailed();
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page number is sent as a string body parameter.
        loadFans(pageIndex + "");

    }
}
