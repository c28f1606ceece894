/*
 * Shows the logged-in user's own topics as a three-column grid that loads more pages as it
 * scrolls. onFirstVisible sets up the topics list, adapter, spacing and an endless-scroll
 * listener, then requests the first page; later pages come from the scroll listener through
 * loadNextPage. Each non-empty response appends to the shared list and advances page.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.TopicList;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.ui.adapter.ImageGridAdapter;
import com.ixnetra.xkxsns.util.EndlessScrollListener;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子列表
 *
 */
public class MyTopicAllFragment extends BaseFragment {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Next page to ask for, starting at 1 and raised only when a non-empty topic list arrives; an
     * empty or failed reply leaves it unchanged, so the next scroll repeats that page.
     */
    private int page = 1;

    private List<TopicListDetail> topics;
    private ImageGridAdapter adapter;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_topic_subject, null);
    }

    @Override
    public void onFirstVisible() {
        topics = new ArrayList<TopicListDetail>();
        adapter = new ImageGridAdapter(activity, topics);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // Spacing of 10 px between three columns, with no outer edge and no header rows.
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 10, false,0));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ImageGridAdapter.GridItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topicId", String.valueOf(topics.get(position).topicId)));
            }
        });
        // The cast works because GridLayoutManager extends LinearLayoutManager; current_page is
        // ignored in favour of the fragment's own page counter.
        recyclerView.setOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                loadNextPage();
                LogUtils.logError("onLoadMore");
            }
        });

        loadNextPage();
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        loadPage(String.valueOf(page));
    }

    private void loadPage(final String page) {

        // The request is tied to the Activity, not to this fragment.
        Ion.with(activity)
                .load(ApiUrls.personMyTopicUrl)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .setBodyParameter("page", page)
                .as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {
                    @Override
                    public void onCompleted(Exception e, TopicList bean) {
                        LogUtils.logError("" + bean);
                        if (bean != null) {
                            List<TopicListDetail> topicList = bean.topicList;
                            if (topicList != null && topicList.size() > 0) {
                                MyTopicAllFragment.this.page++;
                                topics.addAll(topicList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * 设置间距
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Column count; it must match the layout manager's span count for the column math to line
         * up.
         */
        private int spanCount;
        private int spacing;
        /**
         * When true, the outer edges also get the full spacing and the first row gets a top gap.
         */
        private boolean includeEdge;
        /**
         * Adapter positions below this count are treated as headers and get no offset.
         */
        private int headerOffset;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge, int headerOffset) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
            this.headerOffset = headerOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view) - headerOffset; // item position
            if (position >= 0) {
                int column = position % spanCount; // item column

                if (includeEdge) {
                    // With spanCount 3 and spacing 10: column 0 gets left 10 and right 3, column 1
                    // gets left 7 and right 6, and column 2 gets left 4 and right 10, so outer
                    // edges and inner gaps are all 10.
                    outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                    outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                    if (position < spanCount) { // top edge
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing; // item bottom
                } else {
                    // With integer division, spanCount 3 and spacing 10: column 0 gets left 0 and
                    // right 7, column 1 gets left 3 and right 4, and column 2 gets left 6 and
                    // right 0, so each inner gap is 7+3 or 4+6, that is 10.
                    outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                    outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                    // Only rows after the first get a top gap here, so the top of the grid stays
                    // flush.
                    if (position >= spanCount) {
                        outRect.top = spacing; // item top
                    }
                }
            } else {
                // Header positions, and a view no longer in the adapter, whose position comes back
                // as -1, get no spacing.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }
}
