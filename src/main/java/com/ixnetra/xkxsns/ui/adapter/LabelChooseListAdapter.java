/*
 * Shows label strings and filters them by typed text. items is the list on screen, and filtering
 * rewrites it in place, while allItems keeps a full copy for the filter to search. getFilter
 * returns one LabelFilter over allItems: performFiltering builds a list headed by the typed text
 * and followed by each matching label, and publishResults copies that list into items.
 * notifyDataSetChanged refreshes the copy from items only for changes that did not come from
 * filtering. It tells them apart by the filtering flag, which publishResults sets just before
 * calling it.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixnetra.xkxsns.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LabelChooseListAdapter extends BaseAdapter implements Filterable {


    private Context context;
    /**
     * Uses the caller's list directly. publishResults clears and refills it, so the caller sees
     * the filter results in it.
     */
    private List<String> items;
    /**
     * When non-empty, it is written into each row's title view. When empty, the title view keeps
     * whatever text it last held.
     */
    public String title;

    public LabelChooseListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        // Copies the starting items so that filtering, which empties items, can still search them.
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_autotext, null);
        }
        ViewHolder holder = ViewHolder.obtainHolder(convertView);
        String item = getItemAt(position);
        // The first row gets a fixed prompt before its text. After filtering with text, that row
        // is the typed text itself.
        if (position == 0) {
            item = "点击添加：" + item;
        }
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setText(title);
        }
        holder.tvText.setText(item);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_text)
        TextView tvText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public static ViewHolder obtainHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    private LabelFilter filter;
    private List<String> allItems;
    /**
     * Set by publishResults just before its notifyDataSetChanged call and cleared at the end of
     * that call, so it only affects that one call.
     */
    private boolean filtering;

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once over the unfiltered snapshot, so each filter searches all items.
            filter = new LabelFilter(allItems);
        }
        return filter;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only changes not made by publishResults refresh the allItems snapshot. The filter
        // thread reads the snapshot under its lock.
        if (!filtering) {
            synchronized (allItems) {
                allItems.clear();
                allItems.addAll(items);
            }
        }
        filtering = false;
    }

    private class LabelFilter extends Filter {

        List<String> source = null;

        public LabelFilter(List<String> source) {
            this.source = source;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (source == null) {
                // getFilter sets source to allItems, so this branch only runs if the filter was
                // built over a null list.
                source = new ArrayList<>();
            }

            if (constraint == null || constraint.length() == 0) {
                // With no text, the result is the snapshot list itself, and publishResults copies
                // it into items.
                filterResults.values = allItems;
                filterResults.count = allItems.size();
            } else {
                // Matching is a case-insensitive substring test; matches keep their own case. The
                // typed text itself stays first, as the row that adds it.
                ArrayList<String> matches = new ArrayList<>();
                matches.add(constraint.toString());
                constraint = constraint.toString().toLowerCase();
                synchronized (source) {
                    int l = source.size();
                    for (int i = 0; i < l; i++) {
                        String label = source.get(i);
                        if (label.toLowerCase().contains(constraint)) {
                            matches.add(label);
                        }
                    }
                }
                filterResults.values = matches;
                filterResults.count = matches.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread. items is refilled in place rather than replaced, so the
            // caller's list reference still points at the shown data.
            items.clear();
            items.addAll((Collection<? extends String>) results.values);
            // Non-empty text always gives at least one result, the typed text. Only empty text
            // with an empty snapshot reaches notifyDataSetInvalidated, and in that case filtering
            // stays false.
            if (results.count > 0) {
                filtering = true;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
