package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;

import java.util.List;

/**
 * Search keys: the hot keys, then a title row (at hotKeys.size()), then the search history. Both
 * lists are the screen's own, so the history cleared here is the one the screen saves.
 */
public class TopicSearchKeyAdapter extends BaseAdapter {
    private Context context;
    private List<String> hotKeys;
    private List<String> history;

    public TopicSearchKeyAdapter(Context context, List<String> hotKeys, List<String> history) {
        this.context = context;
        this.hotKeys = hotKeys;
        this.history = history;
    }

    public void clearHistory() {
        history.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hotKeys.size() + 1 + history.size();
    }

    /** A key, or null for the title row. */
    @Override
    public Object getItem(int position) {
        if (position < hotKeys.size()) {
            return hotKeys.get(position);
        }
        return position == hotKeys.size() ? null : history.get(position - hotKeys.size() - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        TextView textView = (TextView) convertView;
        String key = (String) getItem(position);
        textView.setText(key == null ? "搜索历史" : key);
        textView.setTextColor(context.getResources().getColor(key == null ? R.color.text_minor : R.color.text_main));
        return convertView;
    }
}
