/*
 * Shows the topics of one type in a RecyclerView, with pinned topics as header rows above a body
 * list that grows on scrolling and refreshing. onFirstVisible reads typeId, creates both lists and
 * the adapter, installs an endless scroll listener, then starts the pinned-topics request and the
 * first page request. The adapter and a spacing decoration are attached only when the
 * pinned-topics response arrives, so the decoration's header count is fixed at that moment. The
 * flags refreshing and loadingMore are checked before every list request, so list requests never
 * overlap.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ixnetra.xkxsns.bean.TopicTop;
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.ui.activity.TopicSubjectActivity;
import com.ixnetra.xkxsns.ui.adapter.SectionedAdapter;
import com.ixnetra.xkxsns.util.EndlessScrollListener;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSubjectAllFragment extends BaseFragment implements TopicSubjectActivity.Refreshable {

    /**
     * Sent as typeId with every request; null until onFirstVisible reads it from the arguments.
     */
    private String typeId;
    /**
     * Body rows in display order; its last topicId is the marker for loading more and its first
     * topicId the marker for refreshing.
     */
    private List<TopicListDetail> topicList;
    private List<TopicListDetail> topTopicList;
    private TopicSubjectAdapter topicAdapter;
    /**
     * Each request path returns early if either flag is set and then sets one; the list callback
     * clears the one that was set.
     */
    private boolean loadingMore = false, refreshing = false;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    public String getLastTopicId() {
        return topicList != null && topicList.size() > 0 ? topicList.get(topicList.size() - 1).topicId : null;
    }

    public String getFirstTopicId() {
        return topicList != null && topicList.size() > 0 ? topicList.get(0).topicId : null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_topic_subject, null);
    }

    /**
     * The fragment must carry arguments. Lists and adapter are created before any request is sent,
     * because both callbacks write into them.
     */
    @Override
    public void onFirstVisible() {
        Bundle args = getArguments();
        typeId = args.getString("typeId");

        topTopicList = new ArrayList<>();
        topicList = new ArrayList<>();
        topicAdapter = new TopicSubjectAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Scrolling near the end requests topics after the last loaded topicId; paging goes by
        // that id rather than by the page number.
        recyclerView.setOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                // Skipping while a request runs keeps repeated scroll callbacks from appending the
                // same page twice.
                if (TopicSubjectAllFragment.this.refreshing || loadingMore)
                    return;
                LogUtils.logError("onLoad");
                loadingMore = true;
                loadTopics("0", getLastTopicId());
            }
        });
        // The pinned request and the first page run side by side; if the page arrives first, its
        // rows appear once the pinned callback attaches the adapter, which reads topicList
        // directly.
        loadTopTopics();
        if (TopicSubjectAllFragment.this.refreshing || loadingMore)
            return;
        LogUtils.logError("onLoad");
        loadingMore = true;
        loadTopics("0", getLastTopicId());
    }

    @Override
    public void refresh() {
        if (TopicSubjectAllFragment.this.refreshing || loadingMore)
            return;
        LogUtils.logError("onRefresh");
        refreshing = true;
        loadTopics("1", getFirstTopicId());
    }

    /**
     * The callback runs whatever the outcome: when data or its list is null or empty, topTopicList
     * keeps its contents and the adapter is still attached, with that many header rows.
     */
    private void loadTopTopics() {
        // 查询置顶的话题
        Ion.with(activity).load(ApiUrls.typeTopicTopListUrl).setBodyParameter("typeId", typeId)
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(TopicTop.class)
                .setCallback(new FutureCallback<TopicTop>() {
                    @Override
                    public void onCompleted(Exception e, TopicTop data) {
                        LogUtils.logError("" + data);
                        if (data != null) {
                            List<TopicListDetail> topTopics = data.topicTopList;
                            if (topTopics != null && topTopics.size() > 0) {
                                topTopicList.clear();
                                topTopicList.addAll(topTopics);
                            }
                        }
                        // 设置置顶的话题
                        if (recyclerView != null) {
                            // The decoration copies the header count now. Spacing is 30 pixels:
                            // with 2 pinned topics, positions 0, 2 and later get a top gap and
                            // position 1 does not.
                            recyclerView.addItemDecoration(new TopicSpaceDecoration(30, topTopicList.size()));
                            recyclerView.setAdapter(topicAdapter);
                        }
                    }
                });
    }

    /**
     * operation and markedTopicId select the page: onFirstVisible and onLoadMore send 0 with the
     * last topicId, refresh sends 1 with the first; type is always sent as 0.
     */
    private void loadTopics(String operation, String markedTopicId) {
        // 查询话题列表
        Ion.with(activity).load(ApiUrls.typeTopicListUrl).setBodyParameter("typeId", typeId)
                .setBodyParameter("marked_topicId", markedTopicId).setBodyParameter("operation", operation).setBodyParameter("type", "0")
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {
                    @Override
                    public void onCompleted(Exception e, TopicList data) {
                        LogUtils.logError("" + data);
                        if (data != null) {
                            List<TopicListDetail> topics = data.topicList;
                            if (topics != null && topics.size() > 0) {
                                if (refreshing) {
                                    // Refreshed topics go above the existing ones: [A, B] plus [X,
                                    // Y] becomes [X, Y, A, B], so getFirstTopicId then returns X's
                                    // id.
                                    topicList.addAll(0, topics);
                                } else {
                                    topicList.addAll(topics);
                                }
                                // A full rebind is used because a prepend shifts every body
                                // position, and the rows' index tags must follow.
                                topicAdapter.notifyDataSetChanged();
                            }
                        }
                        // Reached also for a null or empty response, so a failed or empty load
                        // still clears its flag and the next scroll or refresh can try again.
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
     * Gives SectionedAdapter the row counts and holders for three sections: header rows from
     * topTopicList, body rows from topicList and no footer rows. Each bind method uses its
     * position directly as an index into the matching list, and the adapter is the click listener
     * of every row it creates.
     */
    private class TopicSubjectAdapter extends SectionedAdapter implements View.OnClickListener {

        @Override
        public int getBodyCount() {
            return topicList.size();
        }

        @Override
        public int getHeaderCount() {
            return topTopicList.size();
        }

        @Override
        public int getFooterCount() {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
            TopicSubjectViewHolder h = new TopicSubjectViewHolder(
                    LayoutInflater.from(activity).inflate(R.layout.list_item_topic_subject, parent, false));
            h.itemView.setOnClickListener(this);
            return h;
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
            HeaderViewHolder h = new HeaderViewHolder(
                    LayoutInflater.from(activity).inflate(R.layout.item_topic_subject_top, parent, false));
            h.itemView.setOnClickListener(this);
            return h;
        }

        @Override
        public RecyclerView.ViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The keyed tag marks the row as a header and stores its index into topTopicList; body
            // rows get only the plain tag, so onClick can tell the two kinds apart.
            holder.itemView.setTag(Integer.MAX_VALUE, position);
            HeaderViewHolder h = (HeaderViewHolder) holder;
            TopicListDetail data = topTopicList.get(position);
            h.tvTitle.setText(data.title);
        }

        @Override
        public void bindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public void bindBodyViewHolder(RecyclerView.ViewHolder holder, int position) {
            TopicSubjectViewHolder h = (TopicSubjectViewHolder) holder;
            TopicListDetail data = topicList.get(position);
            h.itemView.setTag(position);
            // A switch on a String throws NullPointerException when data.type is null, so every
            // topic must carry a type.
            switch (data.type) {
                case "0":
                    // Rows are recycled, so each branch sets both visibility and image; otherwise
                    // a badge from an earlier topic could remain.
                    h.ivType.setVisibility(View.GONE);
                    h.ivType.setImageBitmap(null);
                    break;
                case "1":
                    h.ivType.setVisibility(View.VISIBLE);
                    h.ivType.setImageResource(R.drawable.ic_recommend);
                    break;
                case "2":
                    h.ivType.setVisibility(View.VISIBLE);
                    h.ivType.setImageResource(R.drawable.ic_essence);
                    break;
                default:
                    h.ivType.setVisibility(View.GONE);
                    h.ivType.setImageBitmap(null);
                    break;
            }
            // Each image slot is either loaded or cleared, so a recycled row whose topic has no
            // URL for a slot shows no image there instead of the previous topic's.
            if (!TextUtils.isEmpty(data.imgUrl1)) {
                ImageLoader.loadImage(activity, data.imgUrl1, h.ivImg1);
            } else {
                h.ivImg1.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(data.imgUrl2)) {
                ImageLoader.loadImage(activity, data.imgUrl2, h.ivImg2);
            } else {
                h.ivImg2.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(data.imgUrl3)) {
                ImageLoader.loadImage(activity, data.imgUrl3, h.ivImg3);
            } else {
                h.ivImg3.setImageBitmap(null);
            }
            ImageLoader.loadCircleImage(activity, data.photo, h.ivIcon);
            h.tvTitle.setText(data.title);
            h.tvDesc.setText(data.topicDesc);
            h.tvNickname.setText(data.userName);
            h.tvPraiseCount.setText(data.goodCount + "");
            h.tvCommentCount.setText(data.commentCount + "");
            h.tvReadCount.setText(data.readCount + "");
        }

        @Override
        public void onClick(View v) {
            // A header row carries the keyed tag with its index; on a body row it is null, so the
            // plain tag indexes topicList. Both tags are set at bind time and so follow the latest
            // bind.
            Integer position = (Integer) v.getTag(Integer.MAX_VALUE);
            String topicId = null;
            if (position == null) {
                position = (Integer) v.getTag();
                TopicListDetail data = topicList.get(position);
                topicId = data.topicId;
            } else {
                TopicListDetail data = topTopicList.get(position);
                topicId = data.topicId;
            }
            activity.startActivity(new Intent(activity, TopicDetailsActivity.class).putExtra("topicId", topicId));
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class TopicSubjectViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_type)
        ImageView ivType;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.iv_img1)
        ImageView ivImg1;
        @Bind(R.id.iv_img2)
        ImageView ivImg2;
        @Bind(R.id.iv_img3)
        ImageView ivImg3;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.tv_praise_count)
        TextView tvPraiseCount;
        @Bind(R.id.tv_comment_count)
        TextView tvCommentCount;
        @Bind(R.id.tv_read_count)
        TextView tvReadCount;

        public TopicSubjectViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }


    /**
     * Adds a top gap before the first row and before every row from position headerCount on,
     * leaving the other header rows flush.
     */
    public class TopicSpaceDecoration extends RecyclerView.ItemDecoration {
        private int topSpacing;
        private int headerCount;

        public TopicSpaceDecoration(int topSpacing, int headerCount) {
            this.topSpacing = topSpacing;
            this.headerCount = headerCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition gives -1 for a view with no adapter position; -1 minus the
            // header count is negative, so such a view gets no gap.
            int i = parent.getChildAdapterPosition(view);
            if (i == 0) {
                // 第一个条目
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = topSpacing;
                outRect.bottom = 0;
                return;
            }
            // With headerCount 0 every row gets the gap; with 3, positions 1 and 2 get none and
            // positions 3 and later get topSpacing.
            if (i - headerCount >= 0) {
                // 加入置顶话题之后的条目全部留出空隙
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = topSpacing;
                outRect.bottom = 0;
            } else {
                // 不留空隙
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

}
