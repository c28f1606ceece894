/*
 * Shows recommended labels in a grid that grows to its full height, so it can sit inside a
 * scrolling parent. Labels are fetched one page at a time. Each non-empty answer replaces the
 * shown labels and moves the page counter on, so every call to loadLabels shows the next page.
 * Tapping a label opens the topic list for that label, using the label's id from the same list the
 * adapter reads.
 */
package com.ixnetra.xkxsns.ui.widget.home;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.api.ApiUrls;
import com.ixnetra.xkxsns.bean.HotLabel;
import com.ixnetra.xkxsns.util.LogUtils;
import com.ixnetra.xkxsns.ui.activity.TopicByLabelActivity;

import java.util.ArrayList;
import java.util.List;

public class HotLabelGridView extends GridView implements AdapterView.OnItemClickListener {

    /**
     * The next page to request. It advances only after a non-empty answer, so a call after an
     * empty or failed answer asks for the same page again.
     */
    private int page = 1;
    private List<HotLabel.HotLabelData> labels;
    private LabelAdapter adapter;

    private Context context;

    /**
     * Calls made while a request is in flight are dropped. The flag is cleared in the callback on
     * both success and failure.
     */
    private boolean isLoading = false;

    public HotLabelGridView(Context context) {
        this(context, null);
    }

    public HotLabelGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotLabelGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    // measure at full height so every item shows inside a scrolling parent
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
        // Integer.MAX_VALUE >> 2. AT_MOST with that size lets the grid take all the height its
        // rows need.
        int height_max = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height_max);
    }

    private void setup() {
        labels = new ArrayList<>();
        adapter = new LabelAdapter(context);
        // The adapter is attached before loading starts, so notifyDataSetChanged in the callback
        // redraws the grid.
        setAdapter(adapter);
        loadLabels();
        setOnItemClickListener(this);
    }

    public void loadLabels() {
        if (isLoading) return;
        isLoading = true;
        Ion.with(context).load(ApiUrls.labelRecommendUrl).setBodyParameter("page", "" + page)
                .as(HotLabel.class).setCallback(new FutureCallback<HotLabel>() {
            @Override
            public void onCompleted(Exception e, HotLabel hotLabel) {
                LogUtils.logError("" +hotLabel);
                if (hotLabel != null) {
                    List<HotLabel.HotLabelData> loaded = hotLabel.labels;
                    if (loaded != null && loaded.size() > 0) {
                        page ++;
                        // The list is replaced, not appended to, so only the latest page is shown.
                        labels.clear();
                        labels.addAll(loaded);
                        adapter.notifyDataSetChanged();
                    }
                }
                isLoading = false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position i indexes labels directly, because the adapter's rows map one-to-one onto
        // that list.
        context.startActivity(new Intent(context, TopicByLabelActivity.class)
                .putExtra("labelId", labels.get(i).labelId)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static class ViewHolder {
        @Bind(R.id.tv)
        TextView tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * The holder is cached in the view's tag, so the Butter Knife binding runs once per
         * inflated view even when the view is reused.
         */
        public static ViewHolder from(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    private class LabelAdapter extends BaseAdapter {

        private Context context;

        public LabelAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        public HotLabel.HotLabelData getLabel(int position) {
            return labels.get(position);
        }

        @Override
        public Object getItem(int i) {
            return getLabel(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A reused row view is refilled below; only a new row is inflated.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.gride_item_hot_label, null);
            }

            ViewHolder holder = ViewHolder.from(convertView);

            HotLabel.HotLabelData label = getLabel(i);
            holder.tv.setText(label.title);
            return convertView;
        }
    }
}
