/*
 * Shows the topics of one type, given by the typeId argument, in a RecyclerView and fetches them
 * from the server with Ion. onFirstVisible builds the list and starts the first load. Scrolling
 * toward the end loads older topics after the last shown id. refresh, called through the
 * activity's Refreshable interface, loads newer topics before the first id. The refreshing and
 * loadingMore flags let only one request run at a time. The callback reads refreshing to decide
 * whether to prepend or append and which flag to clear. TopicAdapter renders topicDetails, and
 * tapping a row opens that topic's detail screen.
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
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class TopicSubject3Fragment extends BaseFragment implements TopicSubjectActivity.Refreshable{

    /**
     * Set by TopicSubject3Fragment$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    private TopicAdapter adapter;
    private String typeId;
    /**
     * Backing list that the adapter reads and both load paths extend; it stays null until
     * onFirstVisible creates it.
     */
    private List<TopicListDetail> topicDetails;
    /**
     * At most one of these two flags is true, because every path that sets one first returns if
     * either is set.
     */
    private boolean loadingMore = false;
    private boolean refreshing = false;

    /**
     * Returns null while the list is empty or not yet created, so the first load sends a null
     * marked_topicId.
     */
    public String getLastTopicId() {
        return topicDetails != null && topicDetails.size() > 0 ? topicDetails.get(topicDetails.size() - 1).topicId : null;
    }

    public String getFirstTopicId() {
        return topicDetails != null && topicDetails.size() > 0 ? topicDetails.get(0).topicId : null;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_topic_subject, null);
    }

    @Override
    public void onFirstVisible() {
        // The fragment must be created with arguments holding "typeId"; every later request sends
        // this value.
        typeId = getArguments().getString("typeId");
        topicDetails = new ArrayList<>();
        adapter = new TopicAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row gets 30 px of space above it; see SpacingItemDecoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration(30));
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new EndlessScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            // The page number is ignored, because paging is keyed on the last loaded topic id
            // instead.
            @Override
            public void onLoadMore(int page) {
                if(refreshing || loadingMore) return;
                LogUtils.logError("onLoad");
                loadingMore = true;
                requestTopicList("0", getLastTopicId());
            }
        });

        // On the first visit both flags are still false, so this starts the initial load:
        // operation "0" with an empty list, which means a null marker.
        if(!refreshing && !loadingMore){
            LogUtils.logError("onLoad");
            loadingMore = true;
            requestTopicList("0", getLastTopicId());
        }
    }

    @Override
    public void refresh() {
        // A refresh asked for while any request is pending is dropped, not queued.
        if(refreshing || loadingMore) return;
        LogUtils.logError("onRefresh");
        refreshing = true;
        requestTopicList("1", getFirstTopicId());
    }

    // operation "0" loads older topics after the marked one, "1" loads newer ones before it
    private void requestTopicList(String operation, String markedTopicId) {
        Ion.with(activity)
            .load(ApiUrls.typeTopicListUrl)
                .setBodyParameter("typeId", typeId)
                .setBodyParameter("marked_topicId", markedTopicId)
                .setBodyParameter("operation", operation)
                .setBodyParameter("type", "1")
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
            .as(TopicList.class)
            .setCallback(new FutureCallback<TopicList>() {
                @Override
                public void onCompleted(Exception e, TopicList topicList) {
                    LogUtils.logError("" + topicList);
                    // A null response or an empty list leaves the data untouched, but the flags
                    // are still reset below so later loads can run; a null response (the request
                    // failed) shows the network error.
                    if(topicList != null) {
                        List<TopicListDetail> loadedTopics = topicList.topicList;
                        if(loadedTopics != null && loadedTopics.size() > 0) {
                            // A refreshed batch goes in front in its own order. Example: with
                            // [A,B] shown, a refresh returning [X,Y] gives [X,Y,A,B], and a later
                            // load-more returning [C] gives [X,Y,A,B,C].
                            if(refreshing) topicDetails.addAll(0,loadedTopics);
                            else topicDetails.addAll(loadedTopics);
                            // A full data-set change rebinds every visible row, which also
                            // refreshes the position tags the click handler relies on.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastHelper.show(activity.getString(R.string.network_error));
                    }

                    // Deciding which flag to clear by refreshing alone works only because the two
                    // flags are never set together.
                    if(refreshing) {
                        refreshing = false;
                        LogUtils.logError("onRefreshComplete");
                    }else {
                        loadingMore = false;
                        LogUtils.logError("onLoadComplete");
                    }
                }
            });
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

        public TopicSubjectViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the inflated row through the holder's ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    private class TopicAdapter extends RecyclerView.Adapter<TopicSubjectViewHolder> implements View.OnClickListener {

        @Override
        public TopicSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_topic_subject, parent, false);
            TopicSubjectViewHolder viewHolder = new TopicSubjectViewHolder(view);
            // The adapter itself is the single click listener for all rows; it identifies the row
            // by the position tag set in onBindViewHolder.
            viewHolder.itemView.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TopicSubjectViewHolder holder, int position) {
            TopicListDetail topic = topicDetails.get(position);
            // The tag is rewritten on every bind, so a recycled row always points at the item it
            // currently shows.
            holder.itemView.setTag(position);

            // topic.type must be non-null, since a switch on a null String throws. Unknown values
            // are handled like "0": the badge is hidden.
            switch (topic.type) {
                case "0":
                    holder.ivType.setVisibility(View.GONE);
                    // Clearing the image keeps a recycled row from keeping the previous item's
                    // badge.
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

            // Each of the three picture slots is cleared when its URL is null or empty, so a
            // recycled row shows no stale picture.
            if(!TextUtils.isEmpty(topic.imgUrl1)) {
                ImageLoader.loadImage(activity, topic.imgUrl1, holder.ivImg1);
            }else {
                holder.ivImg1.setImageBitmap(null);
            }

            if(!TextUtils.isEmpty(topic.imgUrl2)) {
                ImageLoader.loadImage(activity, topic.imgUrl2, holder.ivImg2);
            }else {
                holder.ivImg2.setImageBitmap(null);
            }

            if(!TextUtils.isEmpty(topic.imgUrl3)) {
                ImageLoader.loadImage(activity, topic.imgUrl3, holder.ivImg3);
            }else {
                holder.ivImg3.setImageBitmap(null);
            }

            // The avatar is loaded without an empty check; ImageLoader receives whatever photo
            // holds.
            ImageLoader.loadCircleImage(activity, topic.photo, holder.ivIcon);

            holder.tvTitle.setText(topic.title);
            holder.tvDesc.setText(topic.topicDesc);
            holder.tvNickname.setText(topic.userName);
            // Concatenating with "" turns the count into text; passing an int to setText would be
            // read as a string resource id.
            holder.tvPraiseCount.setText("" + topic.goodCount);
            holder.tvCommentCount.setText("" + topic.commentCount);
            holder.tvReadCount.setText("" + topic.readCount);
        }

        @Override
        public int getItemCount() {
            return topicDetails.size();
        }

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder and indexes topicDetails
            // directly.
            int position = (Integer) v.getTag();
            activity.startActivity(new Intent(activity, TopicDetailsActivity.class)
                .putExtra("topicId", topicDetails.get(position).topicId));
        }

    }

    /**
     * Adds a fixed gap above each item view, including the first one.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // A view with no adapter position, which getChildAdapterPosition reports as a negative
            // value, gets no offset.
            if (position < 0) return;
            outRect.top = spacing;
        }
    }

}
