/*
 * Backs the list of members the logged-in member follows. Each row shows an avatar, a name, a
 * sign, and a mark for mutual follows. It shares list_item_focus_user with the fans list, and its
 * data list is the one the screen passed in.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Focus;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

/**
 * The members I follow: avatar, name, sign and a mark when we follow each other.
 */
public class MyFocusListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied: the screen and the adapter hold the same list, and addItems writes to it.
     */
    private List<Focus.FocusData> users;

    public MyFocusListAdapter(Context context, List<Focus.FocusData> users) {
        this.context = context;
        this.users = users;
    }

    /** Appends to the list the adapter was given, which the screen reads on a tap. */
    public void addItems(List<Focus.FocusData> items) {
        // Appends at the end, then asks for one redraw, so a page of ten adds ten rows at once.
        users.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_focus_user, null);
        }
        Focus.FocusData data = users.get(position);
        ImageLoader.loadCircleImage(context, data.photo, (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.userName);
        ((TextView) convertView.findViewById(R.id.tv_sign)).setText(data.sign);
        // Set on every bind, not only when true, since rows are recycled between members.
        convertView.findViewById(R.id.tv_mutual).setVisibility(data.isMutualFocus() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
