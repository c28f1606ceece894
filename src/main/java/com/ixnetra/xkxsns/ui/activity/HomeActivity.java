/*
 * Shows a titled home screen whose hot-topic list reloads its banners when the user pulls the
 * swipe layout. The refreshing flag stays set from a pull until the list calls onLoaded. A result
 * from request 350 passes a position and a focus status to the list so it can update one hot
 * subject.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.widget.home.BannerView;
import com.ixnetra.xkxsns.ui.widget.home.HotTopicListView;

public class HomeActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener, BannerView
        .BannerLoadListener {
    @Bind(R.id.lv_hot_topic)
    HotTopicListView  hotTopicListView;
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    private boolean                    refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        titleBar.setTitle("首页");
        swipeContainer.setColorSchemeResources(android.R.color.holo_red_light);
        swipeContainer.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // refreshing stays true until onLoaded clears it, so pulls made before then do not
        // reload the banners again.
        if (!refreshing) {
            refreshing = true;
            hotTopicListView.reloadBanners(this);
        }
        // The spinner is hidden at once rather than when loading ends, so only the refreshing flag
        // guards against repeat loads.
        swipeContainer.setRefreshing(false);
    }

    @Override
    public void onLoaded() {
        // This callback comes through the listener that onRefresh passes to reloadBanners.
        refreshing = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 350) {
            // A position of -1 means the extra is missing and leaves the list unchanged.
            // focusStatus is passed on as received.
            int pos = data.getIntExtra("position", -1);
            if (pos >= 0) {
                String focusStatus = data.getStringExtra("focusStatus");
                hotTopicListView.updateHotSubjectFocus(pos, focusStatus);
            }
        }
    }


}
