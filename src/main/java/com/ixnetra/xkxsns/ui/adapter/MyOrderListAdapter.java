/*
 * Backs the order list. There is one row per element in the list it is given, and every row is the
 * same inflated list_item_order layout.
 */
package com.ixnetra.xkxsns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixnetra.xkxsns.R;
import com.ixnetra.xkxsns.bean.Fans;

import java.util.List;

/**
 * The rows of the placeholder order list; an order has no fields yet, so each row is the same.
 */
public class MyOrderListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Only the size of this list affects what is shown; its elements are returned by getItem but
     * never bound to a view.
     */
    private List<Fans> orders;

    public MyOrderListAdapter(Context context, List<Fans> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is returned unchanged and a new one is inflated otherwise; nothing is
        // bound to it.
        return convertView != null ? convertView : View.inflate(context, R.layout.list_item_order, null);
    }
}
