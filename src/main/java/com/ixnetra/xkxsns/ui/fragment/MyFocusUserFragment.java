/*
 * Lists the users the logged-in user follows, paged through an XListView with pull-up loading
 * only. On first visibility, initListView creates the users list and adapter and starts loading.
 * Each onLoadMore posts the current page and the stored loginUserId, hands any returned users to
 * the adapter and advances page. Tapping a row opens UserSpaceActivity for that user's userId.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.Focus;
import com.ixnetra.xkxsns.ui.activity.UserSpaceActivity;
import com.ixnetra.xkxsns.ui.adapter.MyFocusListAdapter;
import com.ixnetra.xkxsns.ui.widget.xlistview.XListView;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的人
 */
public class MyFocusUserFragment extends BaseFragment implements XListView.ListViewListener {


    /**
     * Next page number to request, starting at 1; it moves on only after a non-empty response, so
     * an empty or failed page is asked for again.
     */
    private int page = 1;
    private List<Focus.FocusData> users;

    @Bind(R.id.lv_focus_list)
    XListView lvFocusList;
    private MyFocusListAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_my_focus, null);
    }

    @Override
    public void onFirstVisible() {
        initListView();
    }

    private void initListView() {

        lvFocusList.setPullLoadEnable(true);
        lvFocusList.setPullRefreshEnable(false);
        lvFocusList.setHeaderDividersEnabled(false);
        lvFocusList.setFooterDividersEnabled(false);
        lvFocusList.setXListViewListener(this);
        users = new ArrayList<Focus.FocusData>();
        // The adapter is built over users, which the click handler also reads by index.
        adapter = new MyFocusListAdapter(activity, users);
        lvFocusList.setAdapter(adapter);
        lvFocusList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count maps list positions to users indices; a negative
                // result means a header was tapped, and the tap is skipped.
                position = position - lvFocusList.getHeaderViewsCount();
                if (position >= 0) {
                    startActivity(new Intent(activity, UserSpaceActivity.class).putExtra("userId", users.get(position).userId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
        // Runs after the adapter and listener are in place.
        lvFocusList.startLoadMore();
    }

    /**
     * Does nothing; initListView disables pull-to-refresh.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadPage(String.valueOf(page));
    }

    private void loadPage(String page) {
        // Ion.with(this) binds the POST request to the fragment; the JSON response is parsed into
        // a Focus.
        Ion.with(MyFocusUserFragment.this)
                .load(ApiUrls.personMyFocusUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("page",page)
                .as(Focus.class)
                .setCallback(new FutureCallback<Focus>() {
                    @Override
                    public void onCompleted(Exception e, Focus bean) {
                        LogUtils.logError("" + bean);
                        if (bean != null && lvFocusList != null) {
                            List<Focus.FocusData> userList = bean.userList;
                            if (userList != null && userList.size() > 0) {
                                // New users go through the adapter's addItems rather than being
                                // added to users here.
                                adapter.addItems(bean.userList);
                                MyFocusUserFragment.this.page++;
                                lvFocusList.stopLoadMore(false);
                            } else {
                                // An empty or missing userList passes true and keeps page as it
                                // is.
                                lvFocusList.stopLoadMore(true);
                            }
                        } else {
                            // Failed, or the view is gone: the field is nulled on unbind, so a
                            // late response must not touch it.
                            if (lvFocusList != null) {
                                lvFocusList.loadFailed();
                            }
                        }
                    }
                });
    }
}
