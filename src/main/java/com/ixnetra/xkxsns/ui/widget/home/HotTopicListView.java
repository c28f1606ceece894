/*
 * Shows a home feed as one RecyclerView: a single header row holding an UncoveredHeader, followed
 * by one row per recommended topic fetched from the server. init sets up spacing, layout and the
 * adapter, then starts the first fetch, and the endless-scroll listener starts later ones.
 * loadTopics sends the id of the last held topic and merges the returned page into the shared
 * topics list, which the adapter reads for its count, its rows and its click targets. A loading
 * flag lets only one request run at a time.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.TopicList;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.ui.adapter.SectionedAdapter;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.EndlessScrollListener;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HotTopicListView extends RecyclerView {
    /**
     * Set when a request starts and cleared in its callback whether it succeeded or not; while it
     * is true, loadTopics returns at once.
     */
    private boolean loading = false;
    private HotTopicListAdapter adapter;
    /**
     * Holds the topic rows in display order; the adapter reads it directly, so each change to it
     * is followed by notifyDataSetChanged.
     */
    private List<TopicListDetail> topics;
    private Context context;
    /**
     * Assigned only in createHeaderViewHolder, so it stays null until the adapter first creates
     * the header row; reloadBanners and updateHotSubjectFocus depend on that having happened.
     */
    private UncoveredHeader header;

    public void reloadBanners(BannerView.BannerLoadListener bannerListener) {
        header.getBannerView().loadBanners(bannerListener);
    }

    public void updateHotSubjectFocus(int position, String focusStatus) {
        header.getHotSubjectListView().updateFocus(position, focusStatus);
    }

    public HotTopicListView(Context context) {
        this(context, null);
    }

    public HotTopicListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotTopicListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        // 10dp converted to pixels for this screen's density, used as the gap above each topic row
        // after the first.
        int dp10 = DensityUtil.dp2px(context, 10.0F);
        addItemDecoration(new TopSpacingDecoration(dp10));
        setLayoutManager(new LinearLayoutManager(context));
        setItemAnimator(new DefaultItemAnimator());
        setNestedScrollingEnabled(false);

        // The list is created before the adapter, whose counts read it as soon as it is attached.
        topics = new ArrayList<>();
        adapter = new HotTopicListAdapter(context);
        setAdapter(adapter);

        setOnScrollListener(new EndlessScrollListener(((LinearLayoutManager) getLayoutManager())) {
            @Override
            public void onLoadMore(int currentPage) {
                LogUtils.logError("loadMore");
                // The page number from the listener is not used; every load-more request sends
                // operation "0", so its result is appended.
                loadTopics("0");
            }
        });

        // The first fetch runs on an empty list, so its anchor id is null.
        loadTopics("0");
    }

    public void loadTopics(final String operation) {
        if (loading) {
            return;
        }
        loading = true;

        // The anchor is the id of the last topic held, so with topics [A, B, C] the request sends
        // C's id.
        String markedTopicId = topics.size() > 0 ? topics.get(topics.size() - 1).topicId : null;
        // operation "0" appends the result, any other operation puts it in front
        final boolean append = "0".equals(operation);

        Ion.with(context).load(ApiUrls.indexRecommendTopicUrl)
                .setBodyParameter("marked_topicId", markedTopicId)
                .setBodyParameter("operation", operation)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {
                    @Override
                    public void onCompleted(Exception e, TopicList response) {
                        LogUtils.logError("" + response);
                        // A null response, as on a failed request, leaves the list unchanged, and
                        // an empty page skips the refresh too.
                        if (response != null) {
                            List<TopicListDetail> list = response.topicList;
                            if (list != null && list.size() > 0) {
                                if (append) {
                                    topics.addAll(list);
                                } else {
                                    // Inserting at index 0 keeps the page's own order in front of
                                    // the rows already held.
                                    topics.addAll(0, list);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Cleared on every completion, so a failed request does not block later
                        // loads.
                        loading = false;
                    }
                });
    }

    /**
     * Spaces rows by adapter position: the header at 0 gets no offset, the first topic at 1 gets
     * 4dp, and each later row gets the spacing passed in here.
     */
    private class TopSpacingDecoration extends ItemDecoration {

        private int topSpacing;
        private int firstTopSpacing;

        public TopSpacingDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
            firstTopSpacing = DensityUtil.dp2px(context, 4.0F);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position != 0) {
                if (position == 1) {
                    outRect.top = firstTopSpacing;
                } else {
                    outRect.top = topSpacing;
                }
            }
        }
    }

    /**
     * Gives SectionedAdapter one header and no footer, with the body count taken from topics; the
     * same instance is the click listener for every body row.
     */
    private class HotTopicListAdapter extends SectionedAdapter implements View.OnClickListener {
        private Context context;

        public HotTopicListAdapter(Context context) {
            this.context = context;
        }

        public TopicListDetail getItem(int position) {
            return topics.get(position);
        }

        @Override
        public int getBodyCount() {
            return topics.size();
        }

        @Override
        public int getHeaderCount() {
            return 1;
        }

        @Override
        public int getFooterCount() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_hot_topic, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_uncovered_headerview, parent, false);
            // Keeps the inflated header so reloadBanners and updateHotSubjectFocus can reach it;
            // the layout's root view has to be an UncoveredHeader for this cast.
            header = ((UncoveredHeader) view);
            return new UncoveredHeaderHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void bindBodyViewHolder(RecyclerView.ViewHolder vh, int position) {
            ViewHolder holder = (ViewHolder) vh;

            TopicListDetail detail = getItem(position);

            // The position is stored on the row so onClick can find the topic without keeping a
            // reference to it.
            holder.itemView.setTag(position);

            ImageLoader.loadRoundedImage(context, detail.imgUrl1, holder.ivIcon, 8);
            holder.tvTitle.setText(detail.title);
            holder.tvContent.setText(detail.topicDesc);
            holder.tvFrom.setText(detail.typeTitle);
        }

        @Override
        public void onClick(View v) {
            // Reads back the position set in bindBodyViewHolder and opens the details screen for
            // that topic's id.
            int position = ((int) v.getTag());
            Intent intent = new Intent(context, TopicDetailsActivity.class);
            intent.putExtra("topicId", topics.get(position).topicId);
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }


    /**
     * Holds a topic row's views; ButterKnife.bind fills the four fields through the generated
     * ViewBinder when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_from)
        TextView tvFrom;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain holder for the header row; the header's behaviour lives in the UncoveredHeader view
     * itself.
     */
    static class UncoveredHeaderHolder extends RecyclerView.ViewHolder {

        public UncoveredHeaderHolder(View itemView) {
            super(itemView);
        }
    }

}
