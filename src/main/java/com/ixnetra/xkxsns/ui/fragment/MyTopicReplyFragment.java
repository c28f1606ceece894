/*
 * Lists the logged-in user's replies, one page at a time. onFirstVisible builds the list, its
 * adapter and a scroll listener, then asks for the first page; each later page is asked for by the
 * scroll listener through loadNextPage. Tapping a reply opens the details screen of its topic.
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
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.PostReply;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.ui.adapter.PostReplyAdapter;
import com.ixnetra.xkxsns.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的回帖列表
 */
public class MyTopicReplyFragment extends BaseFragment {

    /** Next page to request; it advances only when a page brings replies. */
    private int page = 1;
    private List<PostReply.PostReplyData> replies;
    private PostReplyAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_topic_subject, null);
    }

    @Override
    public void onFirstVisible() {
        // The list is shared with the adapter, so replies added in loadNextPage show after
        // notifyDataSetChanged.
        replies = new ArrayList<>();
        adapter = new PostReplyAdapter(activity, replies);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PostReplyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the reply at the clicked position from the same list the adapter was
                // given.
                startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topicId", replies.get(position).topicId));
            }
        });
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener's page number is not used; the page field decides which page is
                // asked for.
                loadNextPage();
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        Ion.with(activity)
                .load(ApiUrls.personMyCommentsUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("page", String.valueOf(page))
                .as(PostReply.class)
                .setCallback(new FutureCallback<PostReply>() {
                    @Override
                    public void onCompleted(Exception e, PostReply bean) {
                        // A failed request, an empty body or an empty list leaves page and the
                        // list unchanged, so the next scroll asks for the same page again; after
                        // pages 1 and 2 arrived page is 3, and an empty answer keeps it at 3.
                        if (bean != null && bean.commentsList != null && bean.commentsList.size() > 0) {
                            page++;
                            replies.addAll(bean.commentsList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
