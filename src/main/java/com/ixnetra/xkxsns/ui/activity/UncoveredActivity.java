/*
 * Shows the discover screen: one header row with up to four hot subjects, followed by a pageable
 * list of topics fetched with Ion. onCreate wires the views and starts two requests, one for the
 * hot subjects and one for the first topic page. Scrolling asks for more topics after the last id,
 * and swipe-to-refresh asks with the first id. The loadingMore and refreshing flags are checked by
 * all three request starters, so only one topic request runs at a time, and its callback uses the
 * set flag to append or prepend. Clicks open other screens using the position stored in each
 * view's tag.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.bean.FindHotSubject;
import com.ixnetra.xkxsns.bean.HotSubject;
import com.ixnetra.xkxsns.bean.TopicList;
import com.ixnetra.xkxsns.bean.TopicListDetail;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.ui.adapter.SectionedAdapter;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.EndlessScrollListener;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页
 */
public class UncoveredActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.swipe_container) SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 话题
     */
    private List<TopicListDetail> topics;

    /**
     * Reads topics and hotSubjects directly, so each change to either list is followed by a notify
     * call on this adapter.
     */
    private TopicAdapter adapter;

    /**
     * 4个热门主题
     */
    private List<HotSubject.HotSubjectData> hotSubjects;

    /**
     * return 最后一个话题的id
     */
    public String getLastTopicId() {
        // Null when no topics are loaded, so the first page request in onCreate sends a null
        // marker.
        return topics != null && topics.size() > 0 ? topics.get(topics.size() - 1).topicId : null;
    }

    /**
     * return 第一个话题的id
     */
    public String getFirstTopicId() {
        // Marker sent with operation "1" by onRefresh; null when the list is empty.
        return topics != null && topics.size() > 0 ? topics.get(0).topicId : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncovered);
        // Must follow setContentView, since the bound ids are looked up in the inflated layout.
        ButterKnife.bind(this);
        titleBar.setTitle("发现");

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Created before setAdapter, so getBodyCount never reads a null list.
        topics = new ArrayList<>();
        adapter = new TopicAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 10 dp gap above topic rows; the 1 tells the decoration that one header row comes first.
        recyclerView.addItemDecoration(new TopSpacingItemDecoration(DensityUtil.dp2px(this, 10.0F), 1));
        recyclerView.setAdapter(adapter);
        // When onLoadMore is called, a request already in flight makes it do nothing, and
        // otherwise the oldest loaded topic id is the marker.
        recyclerView.setOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page) {
                if (!refreshing && !loadingMore) {
                    LogUtils.logError("onLoad");
                    loadingMore = true;
                    loadTopics("0", getLastTopicId());
                }
            }
        });

        // The header bind loops over this list, so while it is empty the four slots stay unfilled
        // and untagged.
        hotSubjects = new ArrayList<>();

        //加载4个热门主题
        Ion.with(this).load(ApiUrls.findTypeListUrl)
                .as(FindHotSubject.class)
                .setCallback(new FutureCallback<FindHotSubject>() {

                    @Override
                    public void onCompleted(Exception e, FindHotSubject findHotSubject) {
                        LogUtils.logError(findHotSubject + "");
                        // The exception argument is not read; only a non-null result with a
                        // non-empty typeList replaces the subjects, otherwise the current ones
                        // stay.
                        if (findHotSubject != null) {
                            List<HotSubject.HotSubjectData> typeList = findHotSubject.typeList;
                            if (typeList != null && typeList.size() > 0) {
                                hotSubjects.clear();
                                hotSubjects.addAll(typeList);
                                // A full data-set change redraws the header row with the new
                                // subjects.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

        // Both flags are still false here, so this first page request always starts, with a null
        // marker because topics is empty.
        if (!refreshing && !loadingMore) {
            LogUtils.logError("onLoad");
            loadingMore = true;
            loadTopics("0", getLastTopicId());
        }
    }

    /**
     * Field initializers run before onCreate, so both flags are false there despite being declared
     * below it; they are cleared only in the loadTopics callback.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    @Override
    public void onRefresh() {
        // A swipe during a load-more or another refresh is dropped, not queued.
        if (!refreshing && !loadingMore) {
            LogUtils.logError("onRefresh");
            refreshing = true;
            loadTopics("1", getFirstTopicId());
        }
        // Hides the spinner at once whether or not a request started; new topics show later when
        // the callback runs.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载热门话题
     */
    private void loadTopics(final String operation, String markedId) {
        // Callers pass "0" with the last topic id when paging and "1" with the first id when
        // refreshing; the logged-in user id comes from UserPrefs.
        Ion.with(this).load(ApiUrls.findHotTopicUrl)
                .setBodyParameter("marked_topicId", markedId)
                .setBodyParameter("operation", operation)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {
                    @Override
                    public void onCompleted(Exception e, TopicList topicList) {
                        LogUtils.logError(topicList + "");
                        // A null result or empty page changes no data, but the flags below are
                        // still cleared so later loads are not blocked.
                        if (topicList != null) {
                            List<TopicListDetail> page = topicList.topicList;
                            if (page != null && page.size() > 0) {
                                // Because only one request runs at a time, the set flag tells
                                // which caller started it: a refresh page [a,b] on list [c,d]
                                // gives [a,b,c,d], a load-more page gives [c,d,a,b].
                                if (refreshing) {
                                    topics.addAll(0, page);
                                } else {
                                    topics.addAll(page);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Exactly one flag was set by the starter, so clearing that one reopens
                        // the guard for both paths.
                        if (refreshing) {
                            refreshing = false;
                            LogUtils.logError("onRefreshComplete");
                        } else {
                            loadingMore = false;
                            LogUtils.logError("onLoadComplete");
                        }
                    }

                });
    }

    /**
     * 热门话题页面布局
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Index i of ivS, tvS and rlS is one header slot, matched to hotSubjects.get(i) in
         * bindHeaderViewHolder.
         */
        @Bind({R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4}) List<ImageView> ivS;
        @Bind({R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4}) List<TextView> tvS;
        @Bind({R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4}) List<RelativeLayout> rlS;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TopicSubjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_type) ImageView ivType;
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_desc) TextView tvDesc;

        @Bind(R.id.iv_img1) ImageView ivImg1;
        @Bind(R.id.iv_img2) ImageView ivImg2;
        @Bind(R.id.iv_img3) ImageView ivImg3;

        @Bind(R.id.iv_icon) ImageView ivIcon;

        @Bind(R.id.tv_nickname) TextView tvNickname;
        @Bind(R.id.tv_praise_count) TextView tvPraiseCount;
        @Bind(R.id.tv_comment_count) TextView tvCommentCount;
        @Bind(R.id.tv_read_count) TextView tvReadCount;

        public TopicSubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Serves one header row with the hot subjects and one body row per topic; body positions index
     * into topics both when binding and when clicked.
     */
    private class TopicAdapter extends SectionedAdapter implements View.OnClickListener {


        @Override
        public int getHeaderCount() {
            // One header row is counted even while hotSubjects is empty.
            return 1;
        }

        @Override
        public int getFooterCount() {
            return 0;
        }

        @Override
        public int getBodyCount() {
            // Follows topics directly, so the row count changes as soon as the callback adds a
            // page and notifies.
            return topics.size();
        }

        @Override
        public RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_topic_subject, parent, false);
            TopicSubjectViewHolder viewHolder = new TopicSubjectViewHolder(view);
            // The adapter is the one click listener for topic rows and header slots; onClick tells
            // them apart by view id.
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hot_subject_header, parent, false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);
            // Listeners are set on the slot views themselves, so they stay on the layout the
            // returned holder wraps.
            for (int i = 0; i < viewHolder.rlS.size(); i++) {
                viewHolder.rlS.get(i).setOnClickListener(this);
            }
            return new HeaderViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            // getFooterCount returns 0, so no footer rows are counted for this method to serve.
            return null;
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            LogUtils.logError("onBindHeaderViewHolder");
            // Slots are filled only for the subjects present; with two subjects, slots 3 and 4 get
            // no tag and no data.
            for (int i = 0; i < hotSubjects.size(); i++) {
                HotSubject.HotSubjectData hotSubjectData = hotSubjects.get(i);
                // Tag i lets onClick look up hotSubjects.get(i) for this slot.
                viewHolder.rlS.get(i).setTag(i);
                ImageLoader.loadImage(getContext(), hotSubjectData.logo, viewHolder.ivS.get(i));
                viewHolder.tvS.get(i).setText(hotSubjectData.title);
            }
        }

        @Override
        public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void bindBodyViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopicSubjectViewHolder viewHolder = (TopicSubjectViewHolder) holder;
            TopicListDetail topicListDetail = topics.get(position);
            // Tag is the topic index that onClick reads back to find the topic id.
            viewHolder.itemView.setTag(position);
            // Empty URLs clear the image, so a recycled row does not keep a picture from the topic
            // it showed before.
            if (!TextUtils.isEmpty(topicListDetail.imgUrl1)) {
                ImageLoader.loadImage(getContext(), topicListDetail.imgUrl1, viewHolder.ivImg1);
            } else {
                viewHolder.ivImg1.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(topicListDetail.imgUrl2)) {
                ImageLoader.loadImage(getContext(), topicListDetail.imgUrl2, viewHolder.ivImg2);
            } else {
                viewHolder.ivImg2.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(topicListDetail.imgUrl3)) {
                ImageLoader.loadImage(getContext(), topicListDetail.imgUrl3, viewHolder.ivImg3);
            } else {
                viewHolder.ivImg3.setImageBitmap(null);
            }
            // The author photo is loaded with no empty check, unlike the three preview images.
            ImageLoader.loadCircleImage(getContext(), topicListDetail.photo, viewHolder.ivIcon);
            viewHolder.tvTitle.setText(topicListDetail.title);
            viewHolder.tvDesc.setText(topicListDetail.topicDesc);
            viewHolder.tvNickname.setText(topicListDetail.userName);
            // Concatenating with "" passes a String, so setText shows the count itself.
            viewHolder.tvPraiseCount.setText(topicListDetail.goodCount + "");
            viewHolder.tvCommentCount.setText(topicListDetail.commentCount + "");
            viewHolder.tvReadCount.setText(topicListDetail.readCount + "");
        }

        @Override
        public void onClick(View view) {
            //主题数据未加载时没有位置标签
            if (view.getTag() == null) {
                return;
            }
            // The cast unboxes the Integer tag set by the bind methods.
            int position = (int) view.getTag();
            LogUtils.logError("position:" + position);
            // rl1 to rl4 are the header slots, whose tags index hotSubjects; every other clicked
            // view is a topic row, whose tag indexes topics.
            switch (view.getId()) {
                case R.id.rl1:
                case R.id.rl2:
                case R.id.rl3:
                case R.id.rl4:
                    // The chosen subject goes as a Parcelable extra together with its slot index.
                    startActivity(new Intent(getContext(), TopicSubjectActivity.class).putExtra("data", (Parcelable) hotSubjects.get(position)).putExtra("position", position));
                    break;
                default:
                    startActivity(new Intent(getContext(), TopicDetailsActivity.class).putExtra("topicId", topics.get(position).topicId));
                    break;
            }
        }
    }

    /**
     * Adds space above topic rows except the first, and none around the header rows counted by
     * headerCount.
     */
    public class TopSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int topSpacing;
        private int headerCount;

        public TopSpacingItemDecoration(int spacing, int headerCount) {
            this.topSpacing = spacing;
            this.headerCount = headerCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // With headerCount 1 and 10 dp: position 0 (header) and 1 (first topic) get no offset,
            // position 2 and later get 10 dp on top.
            int position = parent.getChildAdapterPosition(view);
            //不处理header
            if (position == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else if (position - this.headerCount > 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = topSpacing;
                outRect.bottom = 0;
            } else {
                // Also covers RecyclerView.NO_POSITION (-1), returned for a view with no adapter
                // position.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }


}
