/*
 * Backs the new-fans message list. Each row shows the follower's avatar, name and postTime. It
 * also exposes the userIds at both ends of the shown list.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.NewFans;
import com.ixnetra.xkxsns.util.ImageLoader;

import java.util.List;

/**
 * 新的粉丝：关注我的用户的头像、昵称与关注时间
 */
public class NewFansMessageListAdapter extends BaseAdapter {
    private Context context;
    private List<NewFans.NewFansData> fans;

    public NewFansMessageListAdapter(Context context, List<NewFans.NewFansData> fans) {
        this.context = context;
        this.fans = fans;
    }

    /**
     * The first item's userId, or null when the list is empty.
     */
    public String getFirstItemId() {
        // For example, with three fans this returns fans.get(0).userId.
        return fans.isEmpty() ? null : fans.get(0).userId;
    }

    /**
     * The other end of the list: with three fans it returns the userId at index 2, and null when
     * the list is empty.
     */
    public String getLastItemId() {
        return fans.isEmpty() ? null : fans.get(fans.size() - 1).userId;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_new_fans, null);
        }
        // Every field is rebound here, so a recycled row never shows the previous fan.
        NewFans.NewFansData data = fans.get(position);
        ImageLoader.loadCircleImage(context, data.photo, (ImageView) convertView.findViewById(R.id.iv_icon));
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(data.userName);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(data.postTime);
        return convertView;
    }
}
