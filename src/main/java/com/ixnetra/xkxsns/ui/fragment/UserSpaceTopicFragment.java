/*
 * Shows one user's topics in a list that asks for the next page as it is scrolled. onFirstVisible
 * reads the user from the fragment arguments under "mData", sets up the adapter and scroll
 * listener and asks for page 1. loadPage sends the user id and page number and hands each answer
 * to the adapter. A tap on a topic opens its details screen.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.TopicList;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.bean.UserSpaceInfo;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.ui.adapter.UserSpaceTopicListAdapter;
import com.ixnetra.xkxsns.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人空间中用户的帖子，滑到底部加载下一页
 */
public class UserSpaceTopicFragment extends BaseFragment {

    private UserSpaceInfo userInfo;
    /**
     * Given to the adapter, and read by the click listener to find the tapped topic's id.
     */
    private List<TopicListDetail> topics = new ArrayList<>();
    private UserSpaceTopicListAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_userspace_topic, null);
    }

    @Override
    public void onFirstVisible() {
        // Read only when the fragment first becomes visible, so the arguments must hold the user
        // by then.
        userInfo = getArguments().getParcelable("mData");
        adapter = new UserSpaceTopicListAdapter(activity, topics);
        adapter.setOnItemClickListener(new UserSpaceTopicListAdapter.TopicItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topicId", topics.get(position).topicId));
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page number comes from EndlessScrollListener; this fragment keeps no count
                // of its own.
                loadPage(page);
            }
        });
        loadPage(1);
    }

    private void loadPage(int page) {
        Ion.with(activity).load(ApiUrls.personMyAllTopicUrl)
                .setBodyParameter("userId", userInfo.userId)
                .setBodyParameter("page", String.valueOf(page))
                .as(TopicList.class).setCallback(new FutureCallback<TopicList>() {
            @Override
            public void onCompleted(Exception e, TopicList list) {
                // A failed request or a missing list adds nothing, and the error is not shown.
                if (list != null && list.topicList != null) {
                    adapter.addTopics(list.topicList);
                }
            }
        });
    }
}
