/*
 * Shows system notices as a scrolling list. onCreate sets up the title bar, a pull-to-refresh
 * container and a recycler view, then posts the page number to the notice endpoint with Ion and
 * appends the returned rows to notifyList. The inner adapter reads that same list for its count
 * and rows, tags each row's container with its position, and on tap opens TopicDetailsActivity
 * with that row's topicId. Pulling to refresh only stops the spinner and sends no request.
 */
package com.ixnetra.xkxsns.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.Notify;
import com.ixnetra.xkxsns.ui.activity.base.BaseTitleBarActivity;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemNotifyActivity extends BaseTitleBarActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared by the request callback, which appends to it, and the adapter, which reads it; it is
     * created before the request is sent so the callback never sees null.
     */
    private List<Notify.NotifyData> notifyList;
    private SystemNotifyAdapter adapter;

    /**
     * Sent as the "page" body parameter; the only value the shown code gives it is 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notify);
        // Must follow setContentView so the bound ids exist in the inflated layout; the view
        // fields are null until this call.
        ButterKnife.bind(this);

        titleBar.setTitle("通知");
        titleBar.setLeftIcon(R.drawable.icon_title_back);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);

        notifyList = new ArrayList<>();
        adapter = new SystemNotifyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that item changes never alter the view's own size, so it can skip
        // remeasuring itself on each notify.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Request the notice list for the current page and append the results
        Ion.with(this).load(ApiUrls.messageNoticeUrl).setBodyParameter("page", "" + page)
                .as(Notify.class)
                .setCallback(new FutureCallback<Notify>() {
                    // Results are appended to earlier rows, never replacing them; a null response
                    // or a null or empty bbsNotices list leaves the list unchanged, and a null
                    // response (the request failed) shows the network error.
                    @Override
                    public void onCompleted(Exception e, Notify response) {
                        LogUtils.logError("" + response);
                        if (response != null) {
                            List<Notify.NotifyData> list = response.bbsNotices;
                            if (list != null && list.size() > 0) {
                                notifyList.addAll(list);
                                // A full data-set change redraws every row, including those
                                // already shown, because the inserted range is not reported.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastHelper.show(getString(R.string.network_error));
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Only hides the spinner the pull started; no request is made, so the list stays as it
        // was.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Static, so a holder keeps no reference to the activity; the constructor binds the three row
     * views through the holder's binder.
     */
    static class SystemNotifyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rl1)
        LinearLayout llItem;
        @Bind(R.id.iv1)
        ImageView ivImg;
        @Bind(R.id.tv1)
        TextView tvTitle;

        public SystemNotifyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class SystemNotifyAdapter extends RecyclerView.Adapter<SystemNotifyViewHolder>
            implements View.OnClickListener{

        @Override
        public SystemNotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_item_system_notify, parent, false);
            SystemNotifyViewHolder holder = new SystemNotifyViewHolder(view);
            // The adapter itself is the single listener for every row; onClick tells rows apart by
            // the tag set in onBindViewHolder.
            holder.llItem.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(SystemNotifyViewHolder holder, int position) {
            Notify.NotifyData data = notifyList.get(position);
            // Reset on every bind because holders are recycled across positions, and stored as a
            // boxed Integer that onClick unboxes.
            holder.llItem.setTag(position);
            ImageLoader.loadImage(getContext(),data.topicImg,holder.ivImg);
            holder.tvTitle.setText(data.topicTitle);
        }

        @Override
        public int getItemCount() {
            // Zero until the first response adds rows, so the list starts empty.
            return notifyList.size();
        }


        @Override
        public void onClick(View v) {
            // The tag is the position from the last bind. For example, tapping the third row reads
            // 2 and passes the topicId of notifyList.get(2).
            int position = (Integer) v.getTag();
            startActivity(new Intent(getContext(), TopicDetailsActivity.class)
                    .putExtra("topicId", notifyList.get(position).topicId));
        }
    }
}
