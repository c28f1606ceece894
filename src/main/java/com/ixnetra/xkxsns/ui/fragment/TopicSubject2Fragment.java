/*
 * Shows the topics of one type, given by the typeId argument, in a RecyclerView and opens a
 * topic's details when its row is tapped. On first visibility it sets up the list and requests the
 * first page. Scrolling near the end then fetches older topics after the last loaded one, while
 * refresh() fetches newer topics before the first. Every request goes through loadTopics. The
 * refreshing and loadingMore flags keep to one request at a time and tell the shared callback
 * whether to put results at the front or the back of topics, the list the adapter reads.
 */
package com.ixnetra.xkxsns.ui.fragment;

import android.content.Intent;
import android.graphics.Rect;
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
import com.ixnetra.xkxsns.ui.activity.TopicDetailsActivity;
import com.ixnetra.xkxsns.ui.activity.TopicSubjectActivity;
import com.ixnetra.xkxsns.util.EndlessScrollListener;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshable supplies refresh(), the entry point for fetching topics newer than those shown.
 */
public class TopicSubject2Fragment extends BaseFragment implements TopicSubjectActivity.Refreshable {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private TopicAdapter adapter;

    /**
     * Newer topics sit at the front and older ones at the end; it stays null until onFirstVisible,
     * which is why the id helpers check for null.
     */
    private List<TopicListDetail> topics;

    /**
     * Read once in onFirstVisible and sent with every request.
     */
    private String typeId;

    /**
     * Set just before a request and cleared in its callback; while this or refreshing is true, no
     * other request starts, so at most one of them is ever true.
     */
    private boolean loadingMore = false;

    private boolean refreshing = false;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_topic_subject, null);
    }

    @Override
    public void onFirstVisible() {
        // Needs arguments to be set on the fragment, or getArguments() returns null here.
        typeId = getArguments().getString("typeId");
        topics = new ArrayList<>();
        adapter = new TopicAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Item decoration offsets are in pixels, so each row gets a 30-pixel gap above it.
        recyclerView.addItemDecoration(new SpacingItemDecoration(30));
        recyclerView.setAdapter(adapter);
        // The page counter passed to onLoadMore is ignored; the next page is keyed by the id of
        // the last loaded topic instead.
        recyclerView.setOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int current_page) {
                if (refreshing || loadingMore) {
                    return;
                }
                LogUtils.logError("onLoad");
                loadingMore = true;
                loadTopics("0", getLastTopicId());
            }
        });
        // topics is still empty here, so the first request goes out with a null marker.
        if (!refreshing && !loadingMore) {
            LogUtils.logError("onLoad");
            loadingMore = true;
            loadTopics("0", getLastTopicId());
        }
    }

    /**
     * With topics [A, B, C] this returns C's id, the marker for loading older topics.
     */
    public String getLastTopicId() {
        if (topics == null || topics.size() <= 0) {
            return null;
        }
        return topics.get(topics.size() - 1).topicId;
    }

    /**
     * With topics [A, B, C] this returns A's id, the marker refresh uses for newer topics.
     */
    public String getFirstTopicId() {
        if (topics == null || topics.size() <= 0) {
            return null;
        }
        return topics.get(0).topicId;
    }

    @Override
    public void refresh() {
        // Ignored while any request is running, so a refresh during a load-more is dropped rather
        // than queued.
        if (refreshing || loadingMore) {
            return;
        }
        LogUtils.logError("onRefresh");
        refreshing = true;
        loadTopics("1", getFirstTopicId());
    }

    // operation "1" fetches topics newer than the marked one (prepended), "0" older ones (appended)
    private void loadTopics(String operation, String markedTopicId) {
        // The request also sends the type value "2" and the loginUserId stored in UserPrefs.
        Ion.with(activity)
                .load(ApiUrls.typeTopicListUrl)
                .setBodyParameter("typeId", typeId)
                .setBodyParameter("marked_topicId", markedTopicId)
                .setBodyParameter("operation", operation)
                .setBodyParameter("type", "2")
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(TopicList.class)
                .setCallback(new FutureCallback<TopicList>() {

                    @Override
                    public void onCompleted(final Exception e, final TopicList result) {
                        // On failure result is null, so nothing is added, but the flag below is
                        // still cleared so the next scroll or refresh can try again.
                        LogUtils.logError("" + result);
                        if (result != null) {
                            List<TopicListDetail> topicList = result.topicList;
                            if (topicList != null && topicList.size() > 0) {
                                // Example: topics [C, D] and a refresh returning [A, B] gives [A,
                                // B, C, D]; a load-more returning [E] would give [C, D, E].
                                if (refreshing) {
                                    topics.addAll(0, topicList);
                                } else {
                                    topics.addAll(topicList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Only one flag is set while a request is running, so clearing whichever
                        // one is set frees the guard for both paths.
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
     * One adapter instance acts as the click listener for every row and finds the tapped topic
     * from the row's tag.
     */
    private class TopicAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTopicViewHolder((TopicSubjectViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTopicViewHolder(parent, viewType);
        }

        public TopicSubjectViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(activity).inflate(R.layout.list_item_topic_subject, parent, false);
            final TopicSubjectViewHolder holder = new TopicSubjectViewHolder(view);
            holder.itemView.setOnClickListener(this);
            return holder;
        }

        public void bindTopicViewHolder(TopicSubjectViewHolder holder, int position) {
            final TopicListDetail topic = topics.get(position);
            // Type "1" shows the recommend badge and "2" the essence badge; "0" and any other
            // value hide the badge and clear its image so a recycled row does not keep an old
            // badge.
            switch (topic.type) {
                case "0":
                    holder.ivType.setVisibility(View.GONE);
                    holder.ivType.setImageBitmap(null);
                    break;
                case "1":
                    holder.ivType.setVisibility(View.VISIBLE);
                    holder.ivType.setImageResource(R.drawable.ic_recommend);
                    break;
                case "2":
                    holder.ivType.setVisibility(View.VISIBLE);
                    holder.ivType.setImageResource(R.drawable.ic_essence);
                    break;
                default:
                    holder.ivType.setVisibility(View.GONE);
                    holder.ivType.setImageBitmap(null);
                    break;
            }
            // The adapter position is stored as the tag that onClick reads back; every change to
            // topics is followed by a full notifyDataSetChanged, which rebinds rows and keeps
            // these tags current.
            holder.itemView.setTag(position);
            // An empty url clears the slot so a recycled holder does not keep the previous topic's
            // picture.
            if (!TextUtils.isEmpty(topic.imgUrl1)) {
                ImageLoader.loadImage(activity, topic.imgUrl1, holder.ivImg1);
            } else {
                holder.ivImg1.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(topic.imgUrl2)) {
                ImageLoader.loadImage(activity, topic.imgUrl2, holder.ivImg2);
            } else {
                holder.ivImg2.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(topic.imgUrl3)) {
                ImageLoader.loadImage(activity, topic.imgUrl3, holder.ivImg3);
            } else {
                holder.ivImg3.setImageBitmap(null);
            }
            ImageLoader.loadCircleImage(activity, topic.photo, holder.ivIcon);
            holder.tvTitle.setText(topic.title);
            holder.tvDesc.setText(topic.topicDesc);

            holder.tvNickname.setText(topic.userName);
            // Joining with "" turns each count into text whatever its type; an int passed straight
            // to setText would be treated as a resource id.
            holder.tvPraiseCount.setText("" + topic.goodCount);
            holder.tvCommentCount.setText("" + topic.commentCount);
            holder.tvReadCount.setText("" + topic.readCount);
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        @Override
        public void onClick(View v) {
            final int pos = (Integer) v.getTag();
            activity.startActivity(
                    new Intent(activity, TopicDetailsActivity.class)
                            .putExtra("topicId", topics.get(pos).topicId)
            );
        }
    }

    /**
     * Static so it holds no reference to the fragment; ButterKnife.bind fills its fields from the
     * row view.
     */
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

        public TopicSubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition gives a negative position for a view no longer in the
            // adapter, and such a view gets no gap; every other row, the first included, gets
            // spacing pixels on top.
            int pos = parent.getChildAdapterPosition(view);
            if (pos >= 0) {
                outRect.top = spacing;
            }
        }
    }
}
