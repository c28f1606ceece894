/*
 * Shows a vertical list of subjects, fetched one page at a time for the logged-in user; each
 * non-empty answer replaces the list and moves the page counter on. Each row shows a logo, title,
 * description, today's count and a follow toggle. The adapter handles clicks for both the row and
 * the toggle, and tells them apart by view id. A toggle click flips the icon at once and then
 * posts to the focus endpoint. A row click starts the subject screen for a result, passing the
 * subject and its position; updateFocus lets a caller write a follow status back to a row by that
 * position.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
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
import com.ixnetra.xkxsns.bean.FocusState;
import com.ixnetra.xkxsns.bean.HotSubject;
import com.ixnetra.xkxsns.prefs.UserPrefs;
import com.ixnetra.xkxsns.util.DensityUtil;
import com.ixnetra.xkxsns.util.ImageLoader;
import com.ixnetra.xkxsns.util.ToastHelper;
import com.ixnetra.xkxsns.ui.activity.TopicSubjectActivity;

import java.util.ArrayList;
import java.util.List;

public class HotSubjectListView extends RecyclerView {

    private List<HotSubject.HotSubjectData> subjects;
    private SubjectAdapter adapter;
    private Context context;

    private int page = 1;
    private boolean isLoading = false;

    public HotSubjectListView(Context context) {
        this(context, null);
    }

    public HotSubjectListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotSubjectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        // 10dp converted to pixels, used both as the gap between rows and as an argument to the
        // layout manager.
        int space = DensityUtil.dp2px(context, 10.0F);
        addItemDecoration(new SpaceItemDecoration(space));
        LayoutManager layoutManager = new WrapContentLinearLayoutManager(context, space);
        setLayoutManager(layoutManager);
        setHasFixedSize(true);
        setItemAnimator(new DefaultItemAnimator());
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent.
        setNestedScrollingEnabled(false);
        subjects = new ArrayList<>();
        adapter = new SubjectAdapter(context);
        setAdapter(adapter);
        loadSubjects();
    }

    public void loadSubjects() {
        if (isLoading) return;
        isLoading = true;
        Ion.with(context).load(ApiUrls.indexTypesUrl)
                .setBodyParameter("page", page + "")
                .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId"))
                .as(HotSubject.class).setCallback(new FutureCallback<HotSubject>() {
            @Override
            public void onCompleted(Exception e, HotSubject hotSubject) {
                if (hotSubject != null) {
                    List<HotSubject.HotSubjectData> loaded = hotSubject.types;
                    if (loaded != null && loaded.size() > 0) {
                        // The page advances only after a non-empty answer, so a failed or empty
                        // load retries the same page on the next call.
                        page++;
                        subjects.clear();
                        subjects.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                }
                isLoading = false;
            }
        });
    }

    /**
     * The position must be a valid index into subjects. A null status, or one equal to the stored
     * status, changes nothing and causes no redraw.
     */
    public void updateFocus(int position, String focusStatus) {
        if (focusStatus != null && !focusStatus.equals(subjects.get(position).focusStatus)) {
            subjects.get(position).focusStatus = focusStatus;
            adapter.notifyDataSetChanged();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon1)
        ImageView ivIcon1;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.iv_add_attention)
        ImageView ivAddAttention;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class SubjectAdapter extends RecyclerView.Adapter<ViewHolder> implements OnClickListener {

        private Context context;

        public SubjectAdapter(Context context) {
            this.context = context;
        }

        public HotSubject.HotSubjectData getSubject(int position) {
            return subjects.get(position);
        }


        @Override
        public int getItemCount() {
            return subjects.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(context).inflate(R.layout.list_item_hot_subject, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            // The adapter listens for both the row and its follow button, and onClick tells them
            // apart by view id.
            holder.itemView.setOnClickListener(this);
            holder.ivAddAttention.setOnClickListener(this);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HotSubject.HotSubjectData subject = getSubject(position);
            // The position is stored at bind time, and onClick reads it back from the tag of the
            // clicked view.
            holder.itemView.setTag(position);
            // A focusStatus of "1" means followed, and the selected state drives the follow icon.
            holder.ivAddAttention.setSelected("1".equals(subject.focusStatus));

            holder.ivAddAttention.setTag(position);

            ImageLoader.loadImage(context, subject.logo, holder.ivIcon1);
            holder.tvType.setText(subject.title);
            holder.tvDesc.setText(subject.typeDesc);
            holder.tvCount.setText("今日：" + subject.bbsCount);
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            final HotSubject.HotSubjectData subject = getSubject(position);
            if (v.getId() == R.id.iv_add_attention) {
                // The icon flips at once. The server's reply then sets the final state; a failure
                // or an error answer flips it back and is told.
                v.setSelected(!v.isSelected());

                Ion.with(context).load(ApiUrls.indexFocusUrl)
                        .setBodyParameter("typeId", subject.typeId)
                        .setBodyParameter("loginUserId", UserPrefs.getString("loginUserId")).as(FocusState.class)
                        .setCallback(new FutureCallback<FocusState>() {
                            @Override
                            public void onCompleted(Exception e, FocusState focusState) {
                                // On a valid answer, the server's status is also stored on the
                                // subject, so a later rebind shows the same state.
                                if (focusState != null && focusState.checkData()) {
                                    subject.focusStatus = focusState.focusStatus;
                                    if ("1".equals(focusState.focusStatus)) {
                                        v.setSelected(true);
                                        ToastHelper.show("添加关注成功");
                                    } else {
                                        v.setSelected(false);
                                        ToastHelper.show("取消关注成功");
                                    }
                                } else {
                                    // Undoes the earlier optimistic flip. The message is the
                                    // server's resmsg, or the network error text when no response
                                    // was parsed.
                                    v.setSelected(!v.isSelected());
                                    ToastHelper.show(focusState != null ? focusState.resmsg : context.getString(R.string.network_error));
                                }
                            }
                        });
            } else {
                // The list must be created with an Activity context, or this cast throws a
                // ClassCastException.
                Activity activity = (Activity) context;
                // The extras carry the whole subject and its row position to the subject screen.
                activity.startActivityForResult(new Intent(activity, TopicSubjectActivity.class)
                        .putExtra("data", subject)
                        .putExtra("position", position), 350);
            }
        }
    }

    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public SpaceItemDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // getChildAdapterPosition returns NO_POSITION (-1) for a view with no adapter
            // position. Every other row, including the first, gets the top gap.
            if (parent.getChildAdapterPosition(view) >= 0) {
                outRect.top = offset;
            }
        }
    }
}
